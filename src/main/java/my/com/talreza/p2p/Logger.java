/*
 * Three synchronized static methods, each taking a part label and a content string, all sharing
 * the class lock.
 */
package my.com.talreza.p2p;

public final class Logger {
	public synchronized static void writeFileLog(String l_sPart, String l_sContent) {
	}
	
	public synchronized static void writeDBLog(String l_sPart, String l_sContent) {
	}
	
	public synchronized static void writeErrLog( String l_sPart, String l_sContent) {
	}
}
