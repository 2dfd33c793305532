package com.kinvey.java;

import com.kinvey.android.Client;
import com.kinvey.android.callback.KinveyUserCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Kinvey user on the device: the logged-in user's fields, read and changed here
 * and saved to the backend by updateBlocking().
 */
public class User {

	final Client.Backend backend;
	final Map<String, Object> fields = new HashMap<String, Object>();
	String id;

	public User(Client.Backend backend) {
		this.backend = backend;
		if (backend.activeUser != null)
			become(backend.activeUser);
	}

	public String getId() {
		return id;
	}

	public boolean isUserLoggedIn() {
		return id != null;
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	/** Logs in a new implicit user. */
	public void login(KinveyUserCallback callback) {
		String newId = backend.newId();
		backend.users.put(newId, new HashMap<String, Object>());
		become(newId);
		callback.onSuccess(this);
	}

	/** Logs in the user tied to that Facebook identity, made on its first login. */
	public void loginFacebook(String accessToken, KinveyUserCallback callback) {
		String found = null;
		for (Map.Entry<String, Map<String, Object>> user : backend.users.entrySet())
			if (accessToken.equals(user.getValue().get("_socialIdentity")))
				found = user.getKey();
		if (found == null) {
			found = backend.newId();
			Map<String, Object> user = new HashMap<String, Object>();
			user.put("_socialIdentity", accessToken);
			backend.users.put(found, user);
		}
		become(found);
		callback.onSuccess(this);
	}

	public Request<User> updateBlocking() {
		return () -> {
			if (id == null)
				throw new IOException("no user is logged in");
			backend.users.put(id, new HashMap<String, Object>(fields));
			return this;
		};
	}

	public Logout logout() {
		return () -> {
			id = null;
			fields.clear();
			backend.activeUser = null;
		};
	}

	public interface Logout {
		void execute();
	}

	void become(String userId) {
		id = userId;
		backend.activeUser = userId;
		fields.clear();
		fields.putAll(backend.users.get(userId));
	}
}
