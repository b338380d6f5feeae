/*
 * Declares a source whose read call returns a message as a String.
 */
package com.talreza.trinity.kafka.executor;

public interface Sender {
	public String read();
}
