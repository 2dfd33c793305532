package com.kinvey.android;

import android.content.Context;

import com.kinvey.java.Query;
import com.kinvey.java.User;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the Kinvey backend and its Android client: a small in-memory backend per
 * application (its users, its collections of records and the user logged in on the device),
 * shared by every Client built on that application.
 */
public class Client {

	static final Map<Context, Backend> backends = new WeakHashMap<Context, Backend>();

	final Backend backend;
	final User user;

	Client(Backend backend) {
		this.backend = backend;
		user = new User(backend);
	}

	/** The backend of the application the context belongs to. */
	public static Backend backend(Context context) {
		synchronized (backends) {
			Context application = context.getApplicationContext();
			Backend backend = backends.get(application);
			if (backend == null)
				backends.put(application, backend = new Backend());
			return backend;
		}
	}

	public User user() {
		return user;
	}

	public Query query() {
		return new Query();
	}

	public <T> AsyncAppData<T> appData(String collection, Class<T> type) {
		return new AsyncAppData<T>(backend, backend.collection(collection), type);
	}

	public static class Builder {

		final Context context;

		public Builder(String appKey, String appSecret, Context context) {
			this.context = context;
		}

		public Client build() {
			return new Client(backend(context));
		}
	}

	/** What the backend holds: records by id, as field name and value. */
	public static class Backend {

		public final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
		public final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<String, Map<String, Map<String, Object>>>();
		/** The user whose session the device keeps, or null. */
		public String activeUser;
		int lastId;

		/** A new id, 24 hex digits as the backend gives them. */
		public String newId() {
			return String.format("%024x", ++lastId);
		}

		public Map<String, Map<String, Object>> collection(String name) {
			Map<String, Map<String, Object>> records = collections.get(name);
			if (records == null)
				collections.put(name, records = new LinkedHashMap<String, Map<String, Object>>());
			return records;
		}
	}
}
