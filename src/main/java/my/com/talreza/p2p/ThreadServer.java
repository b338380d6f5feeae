/*
 * Runs a TCP accept loop on a port and hands each accepted socket to a shallow clone of itself
 * running on a new thread. ThreadServer_Start opens the ServerSocket and starts the listener. run
 * treats a non-null srv as the listener; otherwise it passes the clone's socket to
 * startFileServer, startIPServer or run(Socket), chosen by the FileServer and IPServer flags.
 * Worker thread names are kept in m_V, a vector the clones share with the listener, and each
 * worker removes its own name when it ends. Subclasses override the three empty handlers.
 */
package my.com.talreza.p2p;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import my.com.talreza.p2p.cm.TrinityFileServer;

import org.slf4j.LoggerFactory;

public class ThreadServer implements Cloneable, Runnable
{
	static org.slf4j.Logger logger = LoggerFactory.getLogger(TrinityFileServer.class);
    public ThreadServer() 
    {
    }

    ServerSocket srv = null;
    Socket s = null;
    Thread th = null;
    InputStream m_IS = null;
    OutputStream m_OS = null;
    boolean Stop = false;
    /**
     * Volatile because the stop methods write it under the lock while the accept loop reads it
     * with no lock.
     */
    volatile boolean IsMainServerRunning = false;
    int PORT;

    /**
     * Holds the names of live worker threads. Vector methods are synchronized, so the listener
     * adding names and workers removing them from other threads do not interleave within a single
     * call.
     */
    Vector m_V = new Vector();

    /**
     * Checked before IPServer, so when both flags are true only startFileServer runs.
     */
    boolean FileServer = false;

    boolean IPServer = false;

    /**
     * Valid only between ThreadServer_Start and a stop, while srv is set.
     */
    public InetAddress getInetAddress() 
    {
        return srv.getInetAddress();
    }


    /**
     * Does nothing once th is set. If the port cannot be bound, the IOException is logged rather
     * than thrown and srv and th stay null, so a later call can try again.
     */
    public synchronized void ThreadServer_Start(int arg) throws IOException
    {
        if (th == null) 
        {
            PORT=arg;
            try 
            {
                printStatus("Server is Running... Port is " + PORT);

                srv = new ServerSocket(PORT);
                th = new Thread(this);
                IsMainServerRunning = true;
                th.start();
            }
            catch (IOException e) 
            {
                printStatus(e.getMessage() +"::" + e.toString());
            }
        }
    }

    public void run()
    { 
    	printStatus("Thread is running....");
        if (srv!=null) 
        {
            printStatus("srv is not null");
            while(IsMainServerRunning) 
            {
                Socket socket = null;
                try 
                {
                    printStatus("Server is Waiting");
                    // Blocks until a client connects. Closing srv from a stop method makes this
                    // throw instead.
                    socket = srv.accept();

                    printStatus("New Request is Accepted..");
                    
                    // clone copies fields shallowly, so the worker shares m_V and the handler
                    // flags with the listener. srv is cleared to mark the clone as a worker, and s
                    // is given the accepted socket.
                    ThreadServer newServer = (ThreadServer)clone();
                    newServer.srv = null;
                    newServer.s = socket;
                    newServer.th = new Thread(newServer);

                    // The worker is named after the current millisecond. Two accepts in the same
                    // millisecond add the same name twice, and each removal drops one entry.
                    String sProcID = new Long(System.currentTimeMillis()).toString();
                    newServer.th.setName(sProcID);
                    // The name is added before start, so it is already listed by the time the
                    // worker can remove it.
                    m_V.add(sProcID);
                    newServer.th.start();
                }
                catch (IOException e) {
                printStatus(e.getMessage() +"::" + e.toString());
                }
                catch (CloneNotSupportedException e1) 
                {
                    printStatus(e1.getMessage() +"::" + e1.toString());
                } catch(NullPointerException npe){
                    printStatus(npe.getMessage() +"::" + npe.toString());
                    if (socket != null)
                    {
                        try { socket.close(); } catch (IOException e2) { printStatus(e2.toString()); }
                    }
                }
            }
        }
        else 
        {
            printStatus("New Request is Accepted..");
        
            try
            {
            if( FileServer ) 
            {
                startFileServer(s);
            }
            else if( IPServer )
            {
                startIPServer(s);
            }
            else
            {
                run(s);
            }
            }
            finally
            {
                // Runs even if a handler throws, so the worker's name leaves m_V whatever the
                // outcome.
                removeThread(Thread.currentThread().getName());
            }

        }
    }

    public synchronized void ThreadServer_Stop() 
    {
        // Only the listener instance acts here, since workers have a null srv.
        if (srv != null) 
        {
            printStatus("Stop Request is Accepted");

            Stop = true;
            IsMainServerRunning = false;

            try 
            {
                th.interrupt();
                srv.close();
                removeThread(th.getName());
            }
            catch (IOException e) 
            {
                printStatus(e.getMessage() +"::" + e.toString());
            }
            printStatus("Server is Stoped..");

            srv = null;
            th = null;
        }
    }


    public Vector getThreads() 
    {
        return m_V;
    }

    public void removeThread(String l_sID) 
    {
        m_V.remove(l_sID);
    }

    /**
     * Unlike ThreadServer_Stop, this also drops the thread-name vector, so getThreads returns null
     * on this instance afterwards.
     */
    public synchronized void MainServer_Stop() 
    {
        IsMainServerRunning =false;
        Stop = true;
        Thread.yield();
        if (srv != null)
        {
            try
            {
                srv.close();
            }
            catch (IOException e)
            {
                printStatus(e.getMessage() +"::" + e.toString());
            }
        }
        srv = null;
        th = null;

        m_V = null;
        notifyAll();
        printStatus("Main Server is Stoped..");
    }

    public void run( Socket l_sSocket ) 
    {
    }

    public void startFileServer( Socket l_sSocket ) 
    {
    }

    public void startIPServer( Socket l_sSocket ) 
    {
    }

    /**
     * Logs at debug level through the class-wide slf4j logger; overriding this changes where every
     * status message goes.
     */
    public void printStatus(String l_sContent)
    {
    	logger.debug("[THREAD_SERVER_SOCKET] => " + l_sContent);
    }
    public boolean isFileServer()
    {
        return FileServer;
    }
    public void setFileServer(boolean fileServer)
    {
        FileServer = fileServer;
    }
    public boolean isIPServer()
    {
        return IPServer;
    }
    public void setIPServer(boolean iPServer)
    {
        IPServer = iPServer;
    }
}
