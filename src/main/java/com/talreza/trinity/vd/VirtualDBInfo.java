/*
 * Connection settings for one named channel: login, URL and pool sizing.
 * VirtualDataSourceManagerImpl copies url, id, pw, idle, max and openStatement into a pooled data
 * source.
 */
package com.talreza.trinity.vd;

public interface VirtualDBInfo {
    public String getChannelName();
    public void setChannelName(String channelName);
    public String getId();
    public void setId(String id);
    public String getPw();
    public void setPw(String pw);
    public String getUrl();
    public void setUrl(String url);
    public int getIdle();
    public void setIdle(int idle);
    public int getMax();
    public void setMax(int max);
    public int getOpenStatement();
    public void setOpenStatement(int openStatement);
}
