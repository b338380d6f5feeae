/*
 * Reads a Reader to the end and returns its text. It goes line by line and ends each line with
 * CRLF. An IOException is passed to ExceptionCenter, and whatever was read up to that point is
 * returned.
 */
package com.talreza.anaconda.jstl.util;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class ReaderUtil {
		
		int BUFF_SIZE = 2048;
			
		public ReaderUtil(){}
		
		public String bufferedReaderToString(BufferedReader bufferedReader, boolean isClose) throws Exception{
			String strLine = null;
			StringBuffer stringBuffer = new StringBuffer();
			try {
				// readLine removes \n, \r or \r\n, and each line gets "\r\n" added. So "a\nb"
				// becomes "a\r\nb\r\n", and empty input gives "".
				while((strLine = bufferedReader.readLine()) != null){
					stringBuffer.append(strLine);
					stringBuffer.append("\r\n");
				}
			} catch (IOException e) {
				ExceptionCenter.catchException(e);
			}finally{
				if(isClose){
					try{
						bufferedReader.close();
						bufferedReader = null;
					}catch(Exception e){}
				}
			}
			
			
			
			return stringBuffer.toString();
		}
		

		public String ObjectToString(Reader reader, boolean isClose) throws Exception{
			
			StringBuffer stringBuffer = new StringBuffer();
			BufferedReader br = null;
			try {
				br = new BufferedReader(reader);
				stringBuffer.append(bufferedReaderToString(br, isClose));
			} catch (Exception e) {
				ExceptionCenter.catchException(e);
			}finally{
				// bufferedReaderToString has already closed br when isClose is set. These further
				// closes repeat that, and any exception they raise is ignored.
				if(isClose){
					try{
						br.close();
						br = null;
					}catch(Exception e){}
					try{
						reader.close();
						br = null;
					}catch(Exception e){}
				}
			}
			
			return stringBuffer.toString();
		}
		
}
