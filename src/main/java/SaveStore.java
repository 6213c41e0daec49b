/*
 * Stores string values under string keys in a record store named "hyju_" plus the namespace. Each
 * record holds the key and then the value, both written with writeUTF. Each public operation opens
 * the store, finds the record with findRecordId, and finally calls closeStore, which sets store
 * back to null. findRecordId therefore needs an open store from its caller.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key-value store backed by RecordStore.
 */
public final class SaveStore {
	public RecordStore store = null;
	public String storeName;

	public SaveStore(String namespace) {
		storeName = new StringBuffer().append("hyju_").append(namespace).toString();
		System.out.println(storeName);
	}

	/**
	 * Save a key-value pair to the record store.
	 */
	public final void save(String key, String value) throws Exception {
		try {
			// An open failure is swallowed here; store stays null and findRecordId then returns
			// -1.
			store = RecordStore.openRecordStore(storeName, true);
		} catch (Exception ex) {
		}

		int recordId = findRecordId(key);

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);
		dataStream.writeUTF(key);
		dataStream.writeUTF(value);

		byte[] data = byteStream.toByteArray();
		byteStream.close();
		dataStream.close();

		// A missing key gives recordId -1, and getRecord throws for an invalid ID. That exception
		// sends control to addRecord, so a new key is appended and an existing one is overwritten
		// in place.
		try {
			store.getRecord(recordId);
			store.setRecord(recordId, data, 0, data.length);
		} catch (Exception ex) {
			try {
				store.addRecord(data, 0, data.length);
			} catch (Exception ex2) {
				// A failed add is only printed, and the value is not saved.
				ex2.printStackTrace();
			}
		}

		closeStore();
	}

	/**
	 * Load value by key from the record store.
	 */
	public final String load(String key) throws Exception {
		try {
			store = RecordStore.openRecordStore(storeName, true);
		} catch (Exception ex) {
		}

		String value = null;
		int recordId = findRecordId(key);

		// A missing key leaves value null, and null is what the caller gets.
		if (recordId > -1) {
			byte[] data = store.getRecord(recordId);
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			DataInputStream dataStream = new DataInputStream(byteStream);
			dataStream.readUTF(); // skip key
			value = dataStream.readUTF();
			dataStream.close();
			byteStream.close();
		}

		closeStore();
		return value;
	}

	/**
	 * Find the record ID for a given key.
	 */
	public final int findRecordId(String key) {
		RecordEnumeration enumeration = null;
		RecordNameFilter filter = new RecordNameFilter(key);
		int result = -1;
		try {
			// No comparator is given, so the enumeration order is not defined; only the first
			// matching record is used.
			enumeration = store.enumerateRecords(filter, null, false);
			if (enumeration.hasNextElement()) {
				result = enumeration.nextRecordId();
			}
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Delete a record by key.
	 */
	public final void delete(String key) throws Exception {
		// Unlike save and load, an open failure here reaches the caller.
		store = RecordStore.openRecordStore(storeName, true);
		int recordId = findRecordId(key);
		// For a missing key the ID is -1 and deleteRecord throws; the exception reaches the caller
		// before closeStore runs.
		store.deleteRecord(recordId);
		closeStore();
	}

	/**
	 * Close the record store.
	 */
	public final void closeStore() throws Exception {
		store.closeRecordStore();
		store = null;
	}
}
