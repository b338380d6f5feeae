/*
 * Serializable record of public string, object and int fields.
 */
package my.com.talreza.p2p;

import java.io.Serializable;

public class Telegram implements Serializable{
	public String MSG;
	public Object OBJ;
	public int CODE;
	public String SIP;
	public String DIP;
	public int CNT;
}
