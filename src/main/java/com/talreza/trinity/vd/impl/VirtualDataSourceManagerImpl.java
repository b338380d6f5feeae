/*
 * Keeps root connection settings, a root data source and a root SQL handler, each with a
 * per-channel map of the same kind, plus three SQL strings for loading them. The state lives in
 * plain fields exposed through getters and setters. loadRootDataSource is the only method that
 * reads this state, and it takes pool settings from the root data source's DBInfo.
 */
package com.talreza.trinity.vd.impl;

import com.talreza.trinity.vd.VirtualDBInfo;
import com.talreza.trinity.vd.VirtualDataSource;
import com.talreza.trinity.vd.VirtualDataSourceManager;
import com.talreza.trinity.vd.VirtualSqlHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.dbcp2.BasicDataSource;

public class VirtualDataSourceManagerImpl implements VirtualDataSourceManager {

	private VirtualDBInfo rootDBInfo;
	/**
	 * The per-channel maps start empty; their setters replace the whole map with the caller's
	 * instance rather than merging entries.
	 */
	private Map<String, VirtualDBInfo> virtualDBInfo = new HashMap<String, VirtualDBInfo>() ;
	
	private VirtualDataSource rootDataSource;
	private Map<String, VirtualDataSource> virtualDataSource = new HashMap<String, VirtualDataSource>();

	private VirtualSqlHandler rootSqlHandler;
    private Map<String, VirtualSqlHandler> virtualSqlHandler = new HashMap<String, VirtualSqlHandler>();

	
	/**
	 * SQL text for loading the root source, the channel sources and channel initialization; this
	 * class only stores and returns it.
	 */
	private String rootDataSourceSQL;
	private String virtualDataSourceSQL;
	private String virtualInitSQL;
	
	
	

	@Override
	public String getRootDataSourceSQL() {
		return rootDataSourceSQL;
	}

	@Override
	public void setRootDataSourceSQL(String rootDataSourceSQL) {
		this.rootDataSourceSQL = rootDataSourceSQL;
	}

	@Override
	public String getVirtualDataSourceSQL() {
		return virtualDataSourceSQL;
	}

	@Override
	public void setVirtualDataSourceSQL(String virtualDataSourceSQL) {
		this.virtualDataSourceSQL = virtualDataSourceSQL;
	}

	@Override
	public String getVirtualInitSQL() {
		return virtualInitSQL;
	}

	@Override
	public void setVirtualInitSQL(String virtualInitSQL) {
		this.virtualInitSQL = virtualInitSQL;
	}

	public VirtualDBInfo getRootDBInfo() {
		return rootDBInfo;
	}

	public void setRootDBInfo(VirtualDBInfo rootDBInfo) {
		this.rootDBInfo = rootDBInfo;
	}

	public Map<String, VirtualDBInfo> getVirtualDBInfo() {
		return virtualDBInfo;
	}

	public void setVirtualDBInfo(Map<String, VirtualDBInfo> virtualDBInfo) {
		this.virtualDBInfo = virtualDBInfo;
	}

	public VirtualDataSource getRootDataSource() {
		return rootDataSource;
	}

	public void setRootDataSource(VirtualDataSource rootDataSource) {
		this.rootDataSource = rootDataSource;
	}

	public Map<String, VirtualDataSource> getVirtualDataSource() {
		return virtualDataSource;
	}

	public void setVirtualDataSource(
			Map<String, VirtualDataSource> virtualDataSource) {
		this.virtualDataSource = virtualDataSource;
	}

	public VirtualSqlHandler getRootSqlHandler() {
		return rootSqlHandler;
	}

	public void setRootSqlHandler(VirtualSqlHandler rootSqlHandler) {
		this.rootSqlHandler = rootSqlHandler;
	}

	public Map<String, VirtualSqlHandler> getVirtualSqlHandler() {
		return virtualSqlHandler;
	}

	public void setVirtualSqlHandler(
			Map<String, VirtualSqlHandler> virtualSqlHandler) {
		this.virtualSqlHandler = virtualSqlHandler;
	}

	@Override
	public VirtualDataSource getDataSource(String channelName) {
		return null;
	}

	@Override
	public void loadRootDataSource() {
		// Requires setRootDataSource to have been called with a source whose getDBInfo is
		// non-null; otherwise each getter chain below throws NullPointerException.
		BasicDataSource ds = new BasicDataSource();
		ds.setUrl(getRootDataSource().getDBInfo().getUrl());
		ds.setUsername(getRootDataSource().getDBInfo().getId());
		ds.setPassword(getRootDataSource().getDBInfo().getPw());
		// The info's idle count becomes the pool's minimum idle connections, and its max becomes
		// the maximum idle connections, not the cap on total connections.
		ds.setMinIdle(getRootDataSource().getDBInfo().getIdle());
		ds.setMaxIdle(getRootDataSource().getDBInfo().getMax());
		// openStatement caps how many prepared statements the pool keeps open at once.
		ds.setMaxOpenPreparedStatements(getRootDataSource().getDBInfo().getOpenStatement());
	}

	@Override
	public void loadVirtualDataSource() {
	}

}
