package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileConfiguration {

	/**
	 * Resolves strFileName against this class's location. URL escapes such as %20 are decoded with
	 * UTF-8, so the path can be opened as a File.
	 */
	public File getXmlConfigFile(String strFileName)
	{
		File file = null;
		
		try
		{
			file = new File(URLDecoder.decode(this.getClass().getResource(strFileName).getPath().replace("+", "%2B"),"UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			ExceptionCenter.catchException(e);
		}
		
		return file;
	}
	
	public static void main(String[] args)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
				
		ExceptionCenter.debug(sdf.format(new Date(System.currentTimeMillis())));
	}
}
