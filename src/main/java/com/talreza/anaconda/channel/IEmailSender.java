/*
 * Contract for emailing a title, body and sender to one or several receivers, returning success.
 */
package com.talreza.anaconda.channel;

public interface IEmailSender {
	public boolean sendEmail(String receiver, String title, String content, String from) throws Exception;
	public boolean sendEmail(String receivers[], String title, String content, String from) throws Exception;
}
