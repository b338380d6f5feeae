/*
 * Listens on a multicast socket supplied by the caller and, for each datagram received, clones
 * itself into a worker that runs the go hook on its own thread. ThreadServer_Start stores the
 * socket and starts the listener thread, and run tells listener from worker by whether srv is
 * null. ThreadServer_Stop or MainServer_Stop clear the volatile running flag that ends the receive
 * loop. Workers are shallow clones, so each keeps the RecvGram that was current when it was
 * cloned.
 */
package my.com.talreza.p2p;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

public class ThreadMServer implements Cloneable, Runnable
{
    MulticastSocket srv = null;
    Thread th = null;
    boolean Stop = false;
    /**
     * Volatile because the stop methods write it while holding the object lock, but the listener
     * thread reads it without any lock.
     */
    volatile boolean IsMainServerRunning = false;
    DatagramPacket RecvGram ;
    int PORT;

    public ThreadMServer() 
    {
    }

    /**
     * Only the first call starts anything. Once th is set, later calls do nothing until
     * ThreadServer_Stop or MainServer_Stop clears it.
     */
    public synchronized void ThreadServer_Start(MulticastSocket mSocket) 
    {
        if(th == null) 
        {
            try 
            {

                printStatus("Server is Running...");
                srv = mSocket;
                th = new Thread(this);
                IsMainServerRunning = true;
                th.start();
            }
            catch(Exception e) 
            {
                printStatus(e.getMessage() +"::" + e.toString());
            }
        }
    }

    public void run()
    { 
        // A null srv marks a cloned worker, because only the listener holds the socket.
        MulticastSocket sock = srv;
        if(sock!=null) 
        {
            while(IsMainServerRunning) 
            {
                try 
                {
                    printStatus("MultiSocket Server is Waiting");
                    // A fresh buffer and packet are made on each pass, so a worker's RecvGram is
                    // not overwritten by the next receive. A datagram longer than 1000 bytes is
                    // cut to that length.
                    byte[] buf = new byte[1000];
                    RecvGram = new DatagramPacket(buf, buf.length);
                    sock.receive(RecvGram);

                    printStatus("MultiSocket Request is Accepted..");
                    
                    ThreadMServer newServer = (ThreadMServer)clone();
                    newServer.srv = null;
                    newServer.th = new Thread(newServer);

                    // Each worker is named after the current millisecond, so two datagrams in the
                    // same millisecond give the same name.
                    String sProcID = new Long(System.currentTimeMillis()).toString();
                    newServer.th.setName(sProcID);
                    
                    newServer.th.start();
                }
                catch(IOException e) 
                {
                    printStatus(e.getMessage() +"::" + e.toString());
                } 
                catch(CloneNotSupportedException e1) 
                {
                    printStatus(e1.getMessage() +"::" + e1.toString());
                }
            }
        }
        else 
        {
            printStatus("New Request is Accepted..");
            // go is empty here; a subclass puts its per-datagram handling in it.
            go();
        }
    }

    public synchronized void ThreadServer_Stop() 
    {
        if(srv != null) 
        {
            printStatus("Stop Request is Accepted");

            IsMainServerRunning = false;
            Stop = true;
            try 
            {
                // Interrupting alone does not wake a thread blocked in a datagram receive, so the
                // socket is closed as well.
                th.interrupt();
                srv.close();
            }
            catch(Exception e) 
            {
                printStatus(e.getMessage() +"::" + e.toString());
            }
            printStatus("Server is Stoped..");

            srv = null;
            th = null;
        }
    }

    /**
     * Clears the flag without closing the socket, so a listener blocked in receive leaves its loop
     * only after its next datagram or failure. notifyAll needs the lock that synchronized holds.
     */
    public synchronized void MainServer_Stop() 
    {
        IsMainServerRunning =false;
        Stop = true;
        Thread.yield();
        srv = null;
        th = null;
        notifyAll();
        printStatus("Main Server is Stoped..");
    }

    public void go() 
    {
    }
    
    public void printStatus(String l_sContent)
    {}
}
