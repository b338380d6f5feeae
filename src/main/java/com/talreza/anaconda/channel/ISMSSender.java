/*
 * Contract for sending an SMS message to receivers, returning success.
 */
package com.talreza.anaconda.channel;

public interface ISMSSender {
	public boolean sendSMS(String receivers[], String from, String to, String msg) throws Exception;
}
