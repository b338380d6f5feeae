/*
 * Implements VirtualSqlHandler's execute, which takes a channel name, SQL text and a parameter map
 * and returns a list of string-keyed maps.
 */
package com.talreza.trinity.vd.impl;

import com.talreza.trinity.vd.VirtualSqlHandler;

import java.util.List;
import java.util.Map;

/**
 * 설명 	: Virtual Sql을 핸들링 하는 클래스<br/>
 */
public class VirtualSqlHandlerImpl implements VirtualSqlHandler {

	@Override
	public List<Map<String, Object>> execute(String channelName, String sql,
			Map<String, Object> parameter) throws Exception {
		return null;
	}

}
