/*
 * Declares a callback that accepts one message as a String.
 */
package com.talreza.trinity.kafka.executor;

public interface Receiver {
	public void receive(String message);
}
