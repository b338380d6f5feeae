/*
 * Accepts socket connections and writes each received byte stream to a file below a shared root
 * directory, which defaults to P2PShare in the user's home and can be replaced at any time.
 * startFileServer expects a 500-byte path field, then a 500-byte file-name field, then the file
 * content until the peer closes; startP2PServer expects only the name field. Both resolve the
 * target against FILE_ROOT and reject it unless isUnderRoot confirms it stays inside the root.
 * Both close the socket and streams in finally, and errors are printed or logged rather than
 * rethrown.
 */
package my.com.talreza.p2p.cm;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import my.com.talreza.p2p.ThreadServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrinityFileServer extends ThreadServer{

	static Logger logger = LoggerFactory.getLogger(TrinityFileServer.class);
	Thread m_TH; 										// Thread For Server
	String m_Res; 										// Result
	/**
	 * Kept with a trailing separator because startP2PServer and the status messages append names
	 * to it directly.
	 */
	String FILE_ROOT = System.getProperty("user.home")+System.getProperty("file.separator")+"P2PShare"+System.getProperty("file.separator"); // 폴더경로 

	public void startServer(int l_iPort)
	{
		try {
			// The file-server flag is set before the thread server starts listening on the port.
			this.setFileServer(true);
			
			// Start Thread server ..............
			this.ThreadServer_Start(l_iPort);

		} catch (Exception e) {
			printStatus("Main Execution Error !!!");
		}
	}

	/**
	 * Unlike changeSharedDir, stores the path as given without adding a trailing separator.
	 */
	public void setRootFilePath(String path){
		FILE_ROOT = path;
	}
	
	@Override
	public void run(Socket m_Socket)
	{
		ByteArrayOutputStream byteArrayOS = null;

		InputStream m_Input = null;
		OutputStream m_Output = null;
		FileOutputStream FOS = null;
		try
		{

			printStatus("Connected...");


			m_Input = m_Socket.getInputStream();


			//memory buffer byte type
			byte[] buf = new byte[1024];
			byte[] destBuf = null;

			printStatus("[Received] Reading");

			int intRead 		= 0;
			StringBuffer sBuf = new StringBuffer();
			int intSize = 0;


			// reading the whole stream .......!
			while ( (intRead=m_Input.read(buf)) > 0 )
			{
				destBuf = new byte[intRead];
				System.arraycopy(buf, 0, destBuf, 0, intRead);

				sBuf.append(new String(destBuf));
			}

			m_Input.close();
			m_Input = null;

		}
		catch (Exception e)
		{
			if(m_Input != null){
				m_Input = null;
			}
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(m_Input != null)
					m_Input.close();

				if(m_Socket != null)
					m_Socket.close();


			}
			catch(Exception _ee)
			{
				logger.error(_ee.toString(), _ee);
			}
		}

	}

	@Override
	public void startFileServer(Socket m_Socket)
	{
		ByteArrayOutputStream byteArrayOS = null;
		File F = null;
		InputStream m_Input = null;
		OutputStream m_Output = null;
		FileOutputStream FOS = null;
		try
		{

			printStatus("Connected...");


			m_Input = m_Socket.getInputStream();



			//memory buffer byte type
			byte[] buf = new byte[ 1024 ];

			printStatus("[Received] Reading");

			int intRead 		= 0 ;

			int intSize = 0;

			byte[] pathBuf = new byte[500];
			// readFully blocks until all 500 bytes arrive and throws EOFException if the peer
			// closes first; trim then strips the padding, e.g. "docs" followed by zero bytes
			// becomes "docs".
			new DataInputStream(m_Input).readFully(pathBuf);
			String path= new String(pathBuf).trim();
			File dir = new File(new File(FILE_ROOT),path);
			// keep received files inside the shared root
			if(!isUnderRoot(dir))
				throw new IOException("Invalid path : "+path);
			// Directories are created only after the path passed the root check, so a path such as
			// "../x" fails before anything is made.
			dir.mkdirs();

			byte[] fileNameBuf = new byte[500];
			// reading the file name .......!
			new DataInputStream(m_Input).readFully(fileNameBuf);
			String strFN = new String(fileNameBuf); 
			printStatus("[Received] FileName = "+strFN.trim());


			printStatus("File Receiving...");

			// write Destination File
			F = new File(dir,strFN.trim());
			// Checked again because the file name may itself contain separators or "..".
			if(!isUnderRoot(F))
				throw new IOException("Invalid file name : "+strFN.trim());
			printStatus("[Received] Full FileName = "+F.getAbsolutePath());

			FOS = new FileOutputStream(F);

			// The rest of the stream is the file content; the loop ends when the peer closes its
			// output.
			while ( (intRead=m_Input.read(buf)) > 0 )
			{
				FOS.write(buf, 0, intRead);
			}

			printStatus("File Receiving is Completed");
			printStatus("PATH : "+ FILE_ROOT+strFN+"\n");
		}
		catch (Exception e)
		{
			if(m_Input != null){
				m_Input = null;
			}
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(byteArrayOS != null)
					byteArrayOS.close();

				if(m_Input != null)
					m_Input.close();

				if(m_Socket != null)
					m_Socket.close();

				// The output file is closed last, after the socket.
				if(FOS != null)
					FOS.close();

			}
			catch(Exception _ee)
			{
				logger.error(_ee.toString(), _ee);
			}
		}
	}
	
	public void startP2PServer(Socket m_Socket)
	{
		ByteArrayOutputStream byteArrayOS = null;
		File F = null;
		InputStream m_Input = null;
		OutputStream m_Output = null;
		FileOutputStream FOS = null;
		try
		{

			printStatus("Connected...");


			m_Input = m_Socket.getInputStream();

			//memory buffer byte type
			byte[] buf = new byte[ 1024 ];

			printStatus("[Received] Reading");

			int intSize = 0;

			byte[] fileNameBuf = new byte[500];
			// reading the file name .......!
			new DataInputStream(m_Input).readFully(fileNameBuf);
			String strFN = new String(fileNameBuf); 
			printStatus("[Received] FileName = "+strFN);
			int intRead 		= 0 ;
			printStatus("File Receiving...");

			// write Destination File
			F = new File(FILE_ROOT+strFN.trim());
			// keep received files inside the shared root
			if(!isUnderRoot(F))
				throw new IOException("Invalid file name : "+strFN.trim());
			FOS = new FileOutputStream(F);

			while ( (intRead=m_Input.read(buf)) > 0 )
			{
				FOS.write(buf, 0, intRead);
			}

			printStatus("File Receiving is Completed");
			printStatus("PATH : "+ FILE_ROOT+strFN+"   \n");
		}
		catch (Exception e)
		{
			if(m_Input != null){
				m_Input = null;
			}
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(byteArrayOS != null)
					byteArrayOS.close();
				
				if(m_Input != null)
					m_Input.close();
				
				if(m_Socket != null)
					m_Socket.close();

				if(FOS != null)
					FOS.close();

			}
			catch(Exception _ee)
			{
				logger.error(_ee.toString(), _ee);
			}
		}
	}

	/**
	 * Checks that the given file resolves to the shared root or a location below it
	 */
	private boolean isUnderRoot(File f) throws IOException {
		// Canonical paths resolve ".." and symbolic links on both sides before comparing.
		String root = new File(FILE_ROOT).getCanonicalPath();
		String target = f.getCanonicalPath();
		// The separator suffix keeps a sibling like /home/u/P2PShareX from matching root
		// /home/u/P2PShare.
		return target.equals(root) || target.startsWith(root + File.separator);
	}
	
	@Override	
	public void printStatus(String l_sContent){
		logger.debug("[SERVER_SOCKET] => "+l_sContent);
	}
	
	public void makeSharedDir(){
		File f = new File(FILE_ROOT);
		if(!f.exists()){
			// Only the last level is created; parent directories must already exist.
			f.mkdir();
		}
	}
	
	/**
	 * Shared Directory Change
	 * @param strDir
	 */
	public void changeSharedDir(String strDir){
		FILE_ROOT = strDir+ System.getProperty("file.separator");
	}

	public static void main(String[] args) {
		
		new TrinityFileServer().startServer(9901);
	}
}
