/*
 * Adapter whose execute method has the same signature as VirtualSqlHandler's, though the class
 * does not declare that interface.
 */
package com.talreza.trinity.vd.impl;

import java.util.List;
import java.util.Map;

/**
 * 설명 	: Virtual Database의 Adapter Class<br/>
 */
public class VirtualDataAdapterImpl {

	public List<Map<String, Object>> execute(String channelName, String sql
			, Map<String, Object> param  ) throws Exception {
		return null;
    }

}
