/*
 * Fetches a URL's content as one string through the inherited line reader, which ends each line
 * with CRLF and closes the stream.
 */
package com.talreza.anaconda.TagLib.Util;

import java.io.InputStreamReader;
import java.net.URL;

public class NetUtil extends ReaderUtil {
	
	public NetUtil() {
		
	}

	public String urlToString(URL url)  {
		StringBuffer buffer = new StringBuffer();
		try {
			InputStreamReader inputStreamReader;

			// This InputStreamReader constructor decodes with the platform default charset.
			inputStreamReader = new InputStreamReader(url.openStream());			
			buffer.append(ObjectToString(inputStreamReader, true));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If opening the stream fails, the trace is printed and an empty string is returned.
		return buffer.toString();

	}
}
