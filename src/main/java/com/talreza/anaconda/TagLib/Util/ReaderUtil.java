package com.talreza.anaconda.TagLib.Util;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class ReaderUtil {

	int BUFF_SIZE = 2048;

	/**
	 * 문자열의 Reader객체로 읽어들인다
	 * 
	 * @param bufferedReader
	 *            java.io.BufferedReader
	 * @param isClose
	 *            reader를 닫는 옵션 true 닫음, false 안닫음
	 * @return 문자열
	 */
	public String ObjectToString(BufferedReader bufferedReader, boolean isClose) {

		String strLine = null;
		StringBuffer stringBuffer = new StringBuffer();

		try {
			// Every line is re-terminated with "\r\n", whatever the original line ending was. A
			// last line with no terminator also gains one.
			while ((strLine = bufferedReader.readLine()) != null) {
				stringBuffer.append(strLine);
				stringBuffer.append("\r\n");
			}
		} catch (IOException e) {
			// On an IOException, the text read up to that point is still returned.
			ExceptionCenter.catchException(e);
		}finally {
			// The reader is closed in finally, so with isClose true it is released even after a
			// read error.
			if(isClose) {
				try {
					bufferedReader.close();
				}catch(Exception e) {
				}
			}
		}

		return stringBuffer.toString();
	}

	/**
	 * 문자열의 Reader객체로 읽어들인다
	 * 
	 * @param reader
	 *            java.io.Reader
	 * @param isClose
	 *            reader를 닫는 옵션 true 닫음, false 안닫음
	 * @return 문자열
	 */
	public String ObjectToString(Reader reader, boolean isClose) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(this.ObjectToString(new BufferedReader(reader), isClose));
		return stringBuffer.toString();
	}

}
