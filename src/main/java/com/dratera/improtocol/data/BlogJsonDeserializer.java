package com.dratera.improtocol.data;

/**
 * Turns the JSON kept in a blog-style message's attachment into the app's object for it.
 * IMMessage lives in the protocol package and cannot name the app's classes, so the app passes
 * its deserializer in.
 */
public interface BlogJsonDeserializer {
	Object deserialize(String jsonString);
}
