/*
 * Listener contract with setup, per-request and release callbacks, each able to throw
 * WebActionListenerException.
 */
package com.talreza.anaconda.bi;

import com.talreza.anaconda.Exception.WebActionListenerException;

public abstract interface WebActionListener {
	public abstract void requestReceived(WebActionEvent event) throws WebActionListenerException;
	public abstract void initWebActionListener() throws WebActionListenerException;
	public abstract void releaseWebActionListener() throws WebActionListenerException;
}
