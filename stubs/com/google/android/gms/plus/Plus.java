/*
 * Answers from the client's fields instead of asking Google+.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

/** Stand-in for Google+: the signed-in player's account name and person. */
public class Plus {

	public static class AccountApi {

		public static String getAccountName(GoogleApiClient client) {
			if (!client.signedIn)
				throw new IllegalStateException("not signed in");
			return client.accountName;
		}
	}

	public static class PeopleApi {

		public static Person getCurrentPerson(GoogleApiClient client) {
			return client.signedIn ? new Person(client.givenName) : null;
		}
	}
}
