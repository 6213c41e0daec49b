import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

/**
 * Matches the record whose first UTF string (its key) equals the given key.
 */
public final class RecordNameFilter implements RecordFilter {
	public String key;

	public RecordNameFilter(String key) {
		this.key = key;
	}

	public final boolean matches(byte[] candidate) {
		try {
			// readUTF fails on records that are too short or malformed, and those count as no
			// match.
			DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(candidate));
			return key.equals(dataStream.readUTF());
		} catch (Exception ex) {
			return false;
		}
	}
}
