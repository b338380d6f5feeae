/*
 * Builds a transfer for one file and address, sets its root path, then sends it.
 */
package my.com.talreza.p2p.cm;

import java.io.File;

public class TrinityFileTransferClient {

	public void send(String ip,int port,String path,String file){
	
		TrinityFileTransfer ft = new TrinityFileTransfer(new File(file), ip, port);
		ft.setRootPath(path);
		ft.fileTransfer();

	}
}
