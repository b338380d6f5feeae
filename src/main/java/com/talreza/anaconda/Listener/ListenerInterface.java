/*
 * Declares one callback, accept, which receives an event as an untyped Object.
 */
package com.talreza.anaconda.Listener;

public interface ListenerInterface {
	void accept(Object event);
   }
