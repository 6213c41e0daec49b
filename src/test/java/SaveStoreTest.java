import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveStoreTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		// Starts the phone so record stores can be opened.
		Phone.start();
	}

	/**
	 * A record is the key, then the value, both as UTF.
	 */
	private static byte[] record(String key, String value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(key);
		out.writeUTF(value);
		return bytes.toByteArray();
	}

	@Test
	public void filterMatchesOnlyTheRecordWhoseKeyIsEqual() throws Exception {
		RecordNameFilter filter = new RecordNameFilter("xjoy");
		assertTrue(filter.matches(record("xjoy", "1300")));
		// The key must be equal. A longer key, or the key appearing as a value, does not match.
		assertFalse(filter.matches(record("xjoy_temp", "1301")));
		assertFalse(filter.matches(record("log", "xjoy")));
		// Bytes that do not hold a key give false.
		assertFalse(filter.matches(new byte[] { 0 }));
	}

	@Test
	public void valuesAreSavedOverwrittenFoundByKeyAndDeleted() throws Exception {
		SaveStore store = new SaveStore("test");
		assertNull(store.load("xjoy"));
		store.save("xjoy_temp", "1301");
		store.save("xjoy", "1");
		// Saving a key again overwrites its value.
		store.save("xjoy", "1300");
		assertEquals("1300", store.load("xjoy"));
		assertEquals("1301", store.load("xjoy_temp"));
		store.delete("xjoy");
		assertNull(store.load("xjoy"));
		// A new store under the same name sees the saved values.
		assertEquals("1301", new SaveStore("test").load("xjoy_temp"));
	}
}
