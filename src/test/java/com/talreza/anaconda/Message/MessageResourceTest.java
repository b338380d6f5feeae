/*
 * Checks message lookup against the message file shipped with the web application.
 */
package com.talreza.anaconda.Message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.talreza.anaconda.Exception.NoPropertyException;
import com.talreza.anaconda.util.InitClass;

import org.junit.jupiter.api.Test;

class MessageResourceTest {

	@Test
	void readsShippedMessageFile() throws Exception {
		// The resource location is registered before getInstance is called.
		InitClass.getInstance().add(InitClass.MESSAGE_RESOURCE, "src/main/webapp/WEB-INF/conf/message.properties");
		MessageResource messages = MessageResource.getInstance();
		assertEquals("OK", messages.getMessage("default.ok"));
		// A null key gives an empty string, and an unknown key throws an exception.
		assertEquals("", messages.getMessage(null));
		assertThrows(NoPropertyException.class, () -> messages.getMessage("default.none"));
	}
}
