package com.talreza.trinity.vd;

import java.util.List;
import java.util.Map;

/**
 * Returns rows as a list, each row a map keyed by String.
 */
public interface VirtualSqlHandler {

	/**
	 * 설명	: SQL 수행하는 Method
	 * @param channelName
	 * @param sql
	 * @param parameter
	 * @throws Exception
	 */
	public List<Map<String, Object>> execute(String channelName, String sql,  Map<String, Object> parameter) throws Exception;
}
