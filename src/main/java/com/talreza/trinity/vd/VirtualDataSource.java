/*
 * Binds a channel name to its connection settings and exposes the JDBC DataSource for that
 * channel.
 */
package com.talreza.trinity.vd;

import javax.sql.DataSource;

public interface VirtualDataSource {

    public String getChannelName();

    public void setChannelName(String channelName);

    public VirtualDBInfo getDBInfo();

    public void setDBInfo(VirtualDBInfo DBInfo);

    public DataSource getDataSource() throws Exception;
}
