/*
 * Event contract exposing its EventMessage, which may throw WebActionListenerException.
 */
package com.talreza.anaconda.bi;

import com.talreza.anaconda.Exception.WebActionListenerException;

public abstract interface WebActionEvent {
	EventMessage getMessage() throws WebActionListenerException ;
	
}
