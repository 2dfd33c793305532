package com.kinvey.java;

import java.io.IOException;

/** Stand-in for a Kinvey blocking request: execute() does the call. */
public interface Request<T> {

	T execute() throws IOException;
}
