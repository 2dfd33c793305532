package com.google.android.gms.plus.model.people;

/** Stand-in for a Google+ person: only the given name. */
public class Person {

	final Name name;

	public Person(String givenName) {
		name = new Name(givenName);
	}

	public Name getName() {
		return name;
	}

	public static class Name {

		final String givenName;

		Name(String givenName) {
			this.givenName = givenName;
		}

		public String getGivenName() {
			return givenName;
		}
	}
}
