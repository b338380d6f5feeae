/*
 * Returns the tail or full text of the log file that InitClass reports. It does this by running an
 * operating-system command picked from the os.name property and capturing the command's standard
 * output as a string. On Linux or Unix it runs tail for the last 300 lines. Windows NT and 95 run
 * tail -20 through the shell, and Windows XP types the whole file. For any other OS name it
 * returns a message without starting a process.
 */
package com.talreza.bestmember.err.monitor;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.util.InitClass;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ErrorMonitor {

	public String getCurrentErrorLog() {

		StringBuffer sb = new StringBuffer();

		InputStream is = null;
		BufferedInputStream bis = null;

		InputStreamReader isr = null;
		BufferedReader br = null;
		byte[] tmpbuf = null;
		int iRead = -1;
		byte[] buf = null;
		Process process = null;

		try {

			File file = InitClass.getInstance().getFile();
			ExceptionCenter.debug("Monitoring file name is :" + file.getAbsolutePath());
			ExceptionCenter.debug("OS name is :"+System.getProperty("os.name"));
			String[] arrCmd = null;
			// Only linux and unix are matched ignoring case; the Windows names below must match
			// exactly.
			if (System.getProperty("os.name").equalsIgnoreCase("linux") || System.getProperty("os.name").equalsIgnoreCase("unix")) {
				arrCmd = new String[3];
				arrCmd[0] = "tail";
				arrCmd[1] = "-300";
				// Passing the path as its own array element keeps a path containing spaces as one
				// argument.
				arrCmd[2] = InitClass.getInstance().getFile().getAbsolutePath();
			} else {
				if (System.getProperty("os.name").equals("Windows NT")) {

					arrCmd = new String[3];
					arrCmd[0] = "cmd.exe";
					arrCmd[1] = "/C";
					arrCmd[2] = "tail -20 " + InitClass.getInstance().getFile().getAbsolutePath();

				} else if (System.getProperty("os.name").equals("Windows 95")) {

					arrCmd = new String[3];
					arrCmd[0] = "command.com";
					arrCmd[1] = "/C";
					arrCmd[2] = "tail -20 " + InitClass.getInstance().getFile().getAbsolutePath();

				}
				else if (System.getProperty("os.name").equals("Windows XP")){
					arrCmd = new String[3];
					arrCmd[0] = "cmd.exe";
					arrCmd[1] = "/C";
					// The path is quoted because cmd.exe parses this single string itself.
					arrCmd[2] = "type \"" + InitClass.getInstance().getFile().getAbsolutePath() + "\"";
					ExceptionCenter.debug(arrCmd[2]);
				}				
				else {
					sb.append("This OS[" + System.getProperty("os.name") + "] does not support");
					return sb.toString();
				}
			}

			int iTotalByte = 0;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			Runtime runTime = Runtime.getRuntime();

			process = runTime.exec(arrCmd);

			is = process.getInputStream();
			bis = new BufferedInputStream(is);

			tmpbuf = new byte[1024 * 1024];

			// Reads until read returns -1, meaning the command has closed its output. Each chunk
			// is copied into an array of exactly iRead bytes before it is appended.
			while ((iRead = bis.read(tmpbuf)) >= 0) {

				iTotalByte += iRead;

				buf = new byte[iRead];
				System.arraycopy(tmpbuf, 0, buf, 0, iRead);

				bos.write(buf, 0, buf.length);

				tmpbuf = new byte[1024 * 1024];
			}
			// The bytes are decoded with the platform default charset.
			sb.append(new String(bos.toByteArray()));

			bis.close();
			bis = null;

			is.close();
			is = null;
		} catch (IOException e) {
			// Only IOException is caught here; any text appended before the failure is still
			// returned.
			ExceptionCenter.catchException(e);
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (isr != null) {
					isr.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ignored) {
			}
			// Closing the process streams and destroying the process releases it even when reading
			// failed midway.
			if (process != null) {
				try {
					process.getErrorStream().close();
				} catch (Exception ignored) {
				}
				try {
					process.getOutputStream().close();
				} catch (Exception ignored) {
				}
				process.destroy();
			}
		}

		return sb.toString();
	}
}
