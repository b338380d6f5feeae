/*
 * Do-nothing WebActionListener and Runnable: the constructor ignores its target, and every
 * callback returns without acting.
 */
package com.talreza.anaconda.bi;

import com.talreza.anaconda.Exception.WebActionListenerException;

public class WebActionAdapter implements WebActionListener, Runnable  {
	
	public WebActionAdapter(Object target) {
	}
	
	public void requestReceived(WebActionEvent event) throws WebActionListenerException {}
	public void initWebActionListener() throws WebActionListenerException {}
	public void releaseWebActionListener() throws WebActionListenerException {}
	public void run() {}

}
