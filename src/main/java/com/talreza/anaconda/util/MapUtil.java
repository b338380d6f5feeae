/*
 * Converts between JSON text and Map or List-of-Map structures through one static Jackson
 * ObjectMapper shared by all callers. The two writing methods reconfigure that shared mapper on
 * every call, so after the first write the settings also apply to later reads by json2Map. Write
 * failures are printed and turn into a null result instead of an exception.
 */
package com.talreza.anaconda.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtil {
	
    /**
     * Shared by all three methods; configuration changes made in one method persist for the
     * others.
     */
    static ObjectMapper mapper = new ObjectMapper();
    
    public static Map<String,Object> json2Map(String jsonStr) throws JsonParseException, JsonMappingException, IOException {
    	Map<String,Object> requestMap = new HashMap<String, Object>();
    	// The empty map built above is replaced by Jackson's result; JSON objects nested inside
    	// become maps as well.
    	requestMap = mapper.readValue(jsonStr, HashMap.class);
        return requestMap;
    }
	/**
	 *  MAP에 담긴 데이터를 JSON 문자열로 변환한다
	 * 
	 *  @param map Map<String, Object>
	 *  return mapAsJson String
	 */
	public static String map2JSON( Map<String, Object> map ){
		
		String mapAsJson = null;
	
	    try {
		    // Jackson 설정 : private field도 변환
	        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

	        // 모든 문자에 대한 백슬래시 이스케이프 허용
	        mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
	        
	        // On a JsonProcessingException the stack trace is printed and null is returned.
	        mapAsJson = mapper.writeValueAsString( map );

	    } catch (JsonProcessingException e) {
	        e.printStackTrace();
	    }

	    return mapAsJson;

	}
	
	public static String list2JSON( List<Map<String, Object> > list ){
		
		String mapAsJson = null;
	
	    try {
		    // Jackson 설정 : private field도 변환
	        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

	        // 모든 문자에 대한 백슬래시 이스케이프 허용
	        mapper.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true);
	        
	        // Same settings and null-on-failure rule as map2JSON, applied to a list of maps.
	        mapAsJson = mapper.writeValueAsString( list );

	    } catch (JsonProcessingException e) {
	        e.printStackTrace();
	    }

	    return mapAsJson;

	}
}
