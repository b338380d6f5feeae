/*
 * Sends a file to a peer through the inherited FileTransfer logic, supplying through writeRootPath
 * a 500-byte root-path block that matches the server's fixed path field.
 */
package my.com.talreza.p2p.cm;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import my.com.talreza.p2p.FileTransfer;

public class TrinityFileTransfer extends FileTransfer {


	private String rootPath;
	
	
    public TrinityFileTransfer(File file, String strAddr, int intPort) {
        super(file, strAddr, intPort);
    }
   

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}
	
	@Override
	public void writeRootPath(OutputStream out, File file) throws IOException{
    	byte[] destBuf = new byte[500];
        // getBytes uses the platform charset; a null root path fails here, and one over 500 bytes
        // fails in arraycopy.
        byte[] srcBuf = this.getRootPath().getBytes();
        System.arraycopy(srcBuf, 0, destBuf, 0, srcBuf.length);
        out.write(destBuf);
    }
	
	 public static void main(String[] args)
	    {
		 TrinityFileTransfer ft = new TrinityFileTransfer(new File("e:/workspace/Anaconda-BRMS.zip"), "transfer.example", 9091);
		 ft.setRootPath("/WEB-INF/classes");
		 ft.fileTransfer();
	    }
    
    

}
