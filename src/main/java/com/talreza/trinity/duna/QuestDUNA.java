package com.talreza.trinity.duna;

import com.talreza.anaconda.jstl.util.NetUtil;
import com.talreza.anaconda.util.MapUtil;

import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trinity-QuestDUNA
 *
 */
public class QuestDUNA {
	
	public String say(String quest,String url) throws Exception{
		
		StringBuffer sb = new StringBuffer();
		String result = "";
		
		try {
			
			NetUtil net = new NetUtil();
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("contents", quest);
			// The raw response body is kept in result only so it can be printed and parsed below.
			result =  net.urlToString("POST", new URL(url), null, param, "utf-8");
			System.out.println(result);

			Map<String,Object> map = MapUtil.json2Map(result);
			List<Map<String,Object>> list = (List<Map<String,Object>>)map.get("contents_list");
			
			for(Map<String,Object> m : list){
				String s =(String)m.get("contents");
				
				// The image test runs on the text as received, before any URL-decoding.
				boolean isImage = s.startsWith("http://") || s.startsWith("https://");
				boolean isJustChat = ((String)m.get("SP_MSG_TYPE")).equals("SP_MSG_JUST_CHAT");
				
				if(isJustChat){
					s = URLDecoder.decode (s, "utf-8"); 
				}
				
				if(isImage){
					s = "<div style='min-height:100px;over-flow:scroll'><img src='"+escapeHtml(s)+"'></div>";
				}else{
					s = "<div>"+escapeHtml(s)+"</div>";
				}
				
				if(isJustChat){
					sb.append(s+"\n");
				}else{
					sb.append(""+s+"\n");
				}
			}
			
		} catch (Exception e) {
			// Any failure is printed and the lines built so far are returned, so the result may be
			// empty or partial. Examples are a missing contents_list, a missing SP_MSG_TYPE or a
			// non-string field.
			e.printStackTrace();
		}
				
		return sb.toString();
	}
	
	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b becomes a&lt;b, so text
	 * cannot close the div or the quoted src attribute.
	 */
	private static String escapeHtml(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
	
}
