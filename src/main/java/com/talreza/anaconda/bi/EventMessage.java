/*
 * Message contract that stores and returns an arbitrary event source object.
 */
package com.talreza.anaconda.bi;

public abstract interface EventMessage {
	abstract void setEventSource(Object source);
	abstract Object getEventSource();
	
}
