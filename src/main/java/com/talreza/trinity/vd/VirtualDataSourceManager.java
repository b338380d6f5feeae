package com.talreza.trinity.vd;

/**
 * Root and per-channel sources load through separate methods. Lookup afterwards is by channel
 * name.
 */
public interface VirtualDataSourceManager {

    public String getRootDataSourceSQL();

    public String getVirtualDataSourceSQL()  ;

    public String getVirtualInitSQL();


    public void setRootDataSourceSQL(String rootDataSourceSQL);

    public void setVirtualDataSourceSQL(String virtualDataSourceSQL);

    public void setVirtualInitSQL(String virtualInitSQL);

    /**
     * 설명	: Driver Load 및 Root Datasource Load
     */
    public void loadRootDataSource();

    /**
     * 설명	: Virtual Datasource Loading
     */
    public void loadVirtualDataSource();

    /**
     * 설명	: Virtual DataSource 찾아서 가져오기
     * @param channelName
     */
    public VirtualDataSource getDataSource(String channelName);
}
