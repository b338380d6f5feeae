/*
 * Hands out JDBC connections from DataSources found through JNDI, and lists the names bound under
 * a JNDI context. getService turns a numeric id into a JNDI name and calls getDBConnection, which
 * looks a DataSource up once, keeps it per name in a shared table and asks it for a new Connection
 * on every call. The caller must release each connection, for example through close(Connection).
 * getJndis walks a naming tree recursively into a second table, adds every name cached by
 * ObjectServiceLocator, and keeps the result until clearJndi discards it. The getConnection
 * methods and the no-argument getDBConnection return null here.
 */
package com.talreza.anaconda.mediator;

import com.talreza.anaconda.Exception.DataAccessException;
import com.talreza.anaconda.Exception.ServiceLocatorException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceLocator  implements Connector{

    static Logger logger = LoggerFactory.getLogger(ServiceLocator.class);

    private static ServiceLocator mSvcLctr = null;

    /**
     * Maps a JNDI name to the DataSource found for it. It is static but created by the
     * constructor, so it exists once the class has loaded.
     */
    private static Hashtable mDataSrc = null;

    /**
     * Maps a full JNDI name to either the bound class name, for names from the tree walk, or the
     * looked-up object, for names taken from ObjectServiceLocator.
     */
    private static Hashtable mJndiSrc = null;

    private ServiceLocator() {

        this.mDataSrc = new Hashtable();

        this.mJndiSrc = new Hashtable();


    }

    static {

        mSvcLctr = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {

        return mSvcLctr;
    }

    /**
     * Only DBCONNECT (1) has a name. MYSQLCONNECT (2) and any other id throw, so getService(2)
     * fails before any connection is tried.
     */
    private static String getServiceName(int pSvcId) throws ServiceLocatorException {

        String strSvcName = "";

        switch (pSvcId) {
            case (int) DBCONNECT:
                strSvcName = DBCONNECT_JNDI;
                break;
            default:
                throw new ServiceLocatorException("Unable to Locate Service " + "getServiceName()");
        }

        return strSvcName;

    }

    /**
     * Drops all listed names by replacing the table, so the next getJndis call walks the naming
     * tree again.
     */
    public void clearJndi() {

        mJndiSrc = new Hashtable();


    }

    /**
     * getService
     *
     * @param pSvcId
     * @return
     * @throws ServiceLocatorException
     */
    public Object getService(int pSvcId) throws ServiceLocatorException {

        Object objRtn = null;

        // Resolved outside the try, so an unknown id reaches the caller as the original
        // ServiceLocatorException rather than a wrapped one.
        String strSvcName = ServiceLocator.getServiceName(pSvcId);

        try {

            switch (pSvcId) {
                case (int) DBCONNECT:
                    objRtn = this.getDBConnection(strSvcName);
                    break;
                default:
                    break;
            }


        } catch (Exception e1) {

            // Any failure getting the connection, including DataAccessException, is wrapped with
            // the same SQL error message.
            throw new ServiceLocatorException("A SQL error is occured ", e1);

        }
        return objRtn;

    }


    @Override
    public Object getConnection() throws DataAccessException {
        return null;
    }


    /**
     * does nothing
     */
    @Override
    public void close() throws DataAccessException {
    }

    /**
     * close
     */
    @Override
    public void close(Connection pCon) throws DataAccessException {

        // A null connection is accepted and ignored. A failure while closing is rethrown as
        // DataAccessException.
        try {

            if (pCon != null) {
                pCon.close();
            }


        } catch (Exception ex) {

            throw new DataAccessException("Close Exception", ex);

        }

    }


    /**
     * getDBConnection
     *
     * @param pObj JNDI name of the DataSource
     * @return Connection
     * @throws DataAccessException
     */
    @Override
    public Connection getDBConnection(String pObj) throws DataAccessException {

        Connection Con = null;

        String strSvcName = (String) pObj;

        try {

            // A cached DataSource skips JNDI. On a miss the context is closed in the finally
            // before the DataSource is used. The DataSource is stored before the connection is
            // requested, so it stays cached even if getConnection fails.
            if (this.mDataSrc.containsKey(strSvcName)) {

                DataSource ds = (DataSource) this.mDataSrc.get(strSvcName);

                Con = ds.getConnection();


            } else {

                Context ctx = new InitialContext();

                DataSource ds;
                try {
                    // A bound object that is not a DataSource throws ClassCastException, and a
                    // null lookup result makes the put below throw. Both end in the generic
                    // Exception branch, as does a null name.
                    ds = (DataSource) ctx.lookup(strSvcName);
                } finally {
                    ctx.close();
                }

                this.mDataSrc.put(strSvcName, ds);

                Con = ds.getConnection();


            }

            return Con;

        } catch (SQLException e1) {

            try {
                if (Con != null) {
                    Con.close();
                }
            } catch (Exception e) {

            }

            throw new DataAccessException("SQLException", e1);

        } catch (NamingException e2) {

            try {

                if (Con != null) {
                    Con.close();
                }

            } catch (Exception e) {

            }

            throw new DataAccessException("NamingException", e2);


        } catch (Exception e3) {

            try {

                if (Con != null) {
                    Con.close();
                }

            } catch (Exception e) {

            }

            throw new DataAccessException("Exception", e3);

        }

    }

    @Override
    public Object getConnection(Object pObj) throws DataAccessException {
        return null;
    }

    @Override
    public Connection getDBConnection() throws DataAccessException {
        return null;
    }

    public static Object[] getJndis(String jndi) throws Exception {

        NameClassPair ncp = null;

        // Once the table holds any entry, its keys are returned at once and jndi is not consulted.
        // A call for a different context therefore gets the earlier names until clearJndi runs.
        if(mJndiSrc.size()>0){
            return mJndiSrc.keySet().toArray();
        }

        InitialContext ctx = new InitialContext();

        NamingEnumeration<NameClassPair> list = null;

        try {
            // A name that cannot be listed leaves list null, and the walk ends without error.
            list = ctx.list(jndi);
        } catch (Exception e) {
            System.out.println("gatJndis --> No More JNDI Name Exception");
            list = null;
        }


        try {
            while (list != null && list.hasMore()) {

                ncp = list.next();

                System.out.println(jndi + "/" + ncp.getName());

                mJndiSrc.put(jndi + "/" + ncp.getName(), ncp.getClassName());

                // The overload reuses this context and does not close it. It is closed once here,
                // after the whole tree has been walked.
                ServiceLocator.getJndis(ctx, jndi + "/" + ncp.getName());
            }
        } finally {
            if (list != null) {
                list.close();
            }
            ctx.close();
        }

        // Each name cached by ObjectServiceLocator is added with its cached object.
        // getRemoteService finds it in the cache, so no lookup is done and the key set does not
        // change during the loop.
        for(String k : ObjectServiceLocator.getInstance().getKeySet()){
            logger.info(k);
            mJndiSrc.put(k,ObjectServiceLocator.getInstance().getRemoteService(k));
        }

        if(mJndiSrc.size()>0){
            return mJndiSrc.keySet().toArray();
        }

        // Returns null rather than an empty array when nothing was found.
        return null;
    }

    /**
     * Depth-first step of the walk: every child of jndi is recorded as jndi/child with its class
     * name and then listed in turn. Listing a leaf fails, which ends that branch.
     */
    public static void getJndis(Context ctx, String jndi) throws Exception {

        String child = "";

        NameClassPair ncp = null;

        NamingEnumeration<NameClassPair> list = null;
        
        try {
            list = ctx.list(jndi);
        } catch (Exception e) {
            System.out.println("gatJndis --> No More JNDI Name Exception");
            list = null;
        }

        try {
            while (list != null && list.hasMore()) {

                ncp = list.next();

                System.out.println(jndi + "/" + ncp.getName());

                mJndiSrc.put(jndi + "/" + ncp.getName(), ncp.getClassName());

                ServiceLocator.getJndis(ctx, jndi + "/" + ncp.getName());
            }
        } finally {
            if (list != null) {
                list.close();
            }
        }

    }


}
