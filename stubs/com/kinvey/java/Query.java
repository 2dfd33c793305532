package com.kinvey.java;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** Stand-in for a Kinvey query: fields that must hold the given values. */
public class Query {

	final Map<String, Object> equal = new LinkedHashMap<String, Object>();

	public Query equals(String key, Object value) {
		equal.put(key, value);
		return this;
	}

	public boolean matches(Map<String, Object> record) {
		for (Map.Entry<String, Object> condition : equal.entrySet())
			if (!Objects.equals(record.get(condition.getKey()), condition.getValue()))
				return false;
		return true;
	}
}
