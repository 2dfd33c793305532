/*
 * Works on maps held in memory, so every request returns as soon as execute() is called, with no
 * network.
 */
package com.kinvey.android;

import com.google.api.client.util.ClassInfo;
import com.google.api.client.util.FieldInfo;
import com.kinvey.java.Query;
import com.kinvey.java.Request;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Kinvey collection: saves and reads entities of a class whose fields carry
 * google-http-client's @Key, stored in the backend under their key names.
 */
public class AsyncAppData<T> {

	final Client.Backend backend;
	final Map<String, Map<String, Object>> records;
	final Class<T> type;
	final ClassInfo info;

	AsyncAppData(Client.Backend backend, Map<String, Map<String, Object>> records, Class<T> type) {
		this.backend = backend;
		this.records = records;
		this.type = type;
		info = ClassInfo.of(type);
	}

	/** Stores the entity, giving a new one its "_id". */
	public Request<T> saveBlocking(final T entity) {
		return () -> {
			Map<String, Object> record = new HashMap<String, Object>();
			for (String name : info.getNames())
				record.put(name, info.getFieldInfo(name).getValue(entity));
			if (record.get("_id") == null)
				record.put("_id", backend.newId());
			records.put((String) record.get("_id"), record);
			return entity(record);
		};
	}

	public Request<T> getEntityBlocking(final String id) {
		return () -> {
			Map<String, Object> record = records.get(id);
			if (record == null)
				throw new IOException("EntityNotFound: " + id);
			return entity(record);
		};
	}

	/** The entities that match the query. */
	@SuppressWarnings("unchecked")
	public Request<T[]> getBlocking(final Query query, String[] resolves) {
		// The resolves argument is ignored, so referenced entities are not fetched here.
		return () -> {
			List<T> found = new ArrayList<T>();
			for (Map<String, Object> record : records.values())
				if (query.matches(record))
					found.add(entity(record));
			return found.toArray((T[]) Array.newInstance(type, found.size()));
		};
	}

	T entity(Map<String, Object> record) throws IOException {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			for (String name : info.getNames()) {
				FieldInfo field = info.getFieldInfo(name);
				if (record.get(name) != null)
					field.setValue(entity, record.get(name));
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IOException(e);
		}
	}
}
