/*
 * Diagnostic program that prints every network interface, then every address the local host name
 * resolves to.
 */
package my.com.talreza.p2p;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class Network {
	  public static void main(String[] args) throws Exception {
	         Enumeration e1 = NetworkInterface.getNetworkInterfaces();
	         while(e1.hasMoreElements()) {
	             NetworkInterface i = (NetworkInterface) e1.nextElement();
	             System.out.println(i.toString());
	         }
	         InetAddress localHost = InetAddress.getLocalHost();
	         // Resolving the host name again returns all of its addresses, not only the single one
	         // getLocalHost gives.
	         InetAddress[] localip = InetAddress.getAllByName(localHost.getHostName());
	         
	         for(int i=0 ; i < localip.length ; i++) {
	             System.out.println("IP address = " + localip[i]);
	         }
	  }
}
