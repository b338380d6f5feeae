/*
 * HTTP fetch helpers built on ReaderUtil.ObjectToString, so every response comes back as lines
 * joined with CRLF. The two simple overloads do a GET through openStream, using the default
 * charset or a named one. The method, header and body overloads open an HttpURLConnection and send
 * the request in this order: headers, then request method, then an optional POST body, then the
 * response read. Failures are printed and an empty or partial string is returned, never an
 * exception.
 */
package com.talreza.anaconda.jstl.util;

import com.talreza.anaconda.util.MapUtil;

import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class NetUtil extends ReaderUtil{
	
	public NetUtil(){
		super();
	}
	
	public String urlToString(URL url){
		StringBuffer stringBuffer = new StringBuffer();
		try {
			// The reader uses the platform default charset. Any failure leaves the buffer empty,
			// so the method returns "".
			stringBuffer.append(ObjectToString(new InputStreamReader(url.openStream()), true));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return stringBuffer.toString();
		
	}
	
	public String urlToString(URL url, String enc){
		StringBuffer stringBuffer = new StringBuffer();
		try {
			stringBuffer.append(ObjectToString(new InputStreamReader(url.openStream(), enc), true));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return stringBuffer.toString();
		
	}
	
	public String urlToString(String method, URL url, Map<String, String> header, String urlParameters, String enc){
		HttpURLConnection con;
		StringBuffer stringBuffer = new StringBuffer();
		try {
			System.out.println(url.getPath());
			// The scheme is matched by prefix. "https" URLs are cast to HttpsURLConnection; other
			// schemes take the plain branch, which works the same but does not log the outgoing
			// message.
			if(url.getProtocol().toLowerCase().startsWith("https")){
				con = (HttpsURLConnection) url.openConnection();
				con.setDoInput(true);
				if(header != null){
					Set<String> key = header.keySet();
					for(String k : key) {
						con.setRequestProperty(k, header.get(k));
					}
				}
				// The request method must be set before getOutputStream is called.
				con.setRequestMethod(method);
				// A body is sent only when the method is exactly "POST". writeBytes keeps only the
				// low 8 bits of each char, so urlParameters must already be encoded to ASCII.
				if("POST".equals(method)){
					con.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					System.out.println("Send to[" + url.getPath() + "] Message : " + urlParameters);
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();
				}
				try{
					stringBuffer.append(ObjectToString(new InputStreamReader(con.getInputStream(), enc), true));
				}catch(Exception e){
					e.printStackTrace();
					// If reading the response fails, the method returns "" rather than a partial
					// result.
					return "";
				}
			}else{
				con = (HttpURLConnection) url.openConnection();
				con.setDoInput(true);
				if(header != null){
					Set<String> key = header.keySet();
					for(String k : key) {
						con.setRequestProperty(k, header.get(k));
					}
				}
				con.setRequestMethod(method);
				if("POST".equals(method)){
					con.setDoOutput(true);
					DataOutputStream wr = new DataOutputStream(con.getOutputStream());
					wr.writeBytes(urlParameters);
					wr.flush();
					wr.close();
				}
				try{
					stringBuffer.append(ObjectToString(new InputStreamReader(con.getInputStream(), enc), true));
				}catch(Exception e){
					e.printStackTrace();
					return "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return stringBuffer.toString();
		
	}
	
	/**
	 * Header values are cast to String, so a value of another type throws ClassCastException,
	 * which is caught and printed below. A null enc means UTF-8 is used both for the body written
	 * and for the response read.
	 */
	public String urlToString(String method, URL url, Map<String, Object> header, Map<String, Object> param, String enc){
		HttpURLConnection con;
		StringBuffer stringBuffer = new StringBuffer();
		OutputStreamWriter osw = null;
		PrintWriter pw = null;
		
		try {
			con = (HttpURLConnection) url.openConnection();
			if(header != null){
				Set<String> key = header.keySet();
				for(String k : key) {
					con.setRequestProperty(k, (String)header.get(k));
				}
			}
			
			String urlParameters = "";
			if(param != null){
				urlParameters = this.getQueryString(param);
			}
			
			con.setRequestMethod(method);
			if("POST".equals(method)){
				
				con.setDoOutput(true);
				
				if(enc == null){
					osw = new OutputStreamWriter(con.getOutputStream(), "utf-8");	
				}else{
					osw = new OutputStreamWriter(con.getOutputStream(), enc);
				}
		           
		        pw = new PrintWriter(osw);
		        // The body is the query string built from param, for example "a=1&b=x+y".
		        pw.print(urlParameters);
		        pw.flush();

				
			}
			
			if(enc == null){
				stringBuffer.append(ObjectToString(new InputStreamReader(con.getInputStream(), "utf-8"), true));
			}else{
				stringBuffer.append(ObjectToString(new InputStreamReader(con.getInputStream(), enc), true));	
			}
			
			// The writers are closed again in both finally blocks, so they are released even when
			// reading the response throws.
			try{
				pw.close();
				osw.close();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{if(osw != null)osw.close();}catch(Exception e){}
				try{if(pw != null)pw.close();}catch(Exception e){}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{if(osw != null)osw.close();}catch(Exception e){}
			try{if(pw != null)pw.close();}catch(Exception e){}
		}
		
		return stringBuffer.toString();
		
	}
	
	/**
	 * Builds key=value pairs joined by "&", with each value URL-encoded as UTF-8. String, Boolean
	 * and Integer values are converted to text. Any other type, or null, gives an empty value, but
	 * the key is still written. For example, {a:"x y", b:true, c:3.5} gives "a=x+y&b=true&c=". The
	 * order of pairs follows the map's key iteration.
	 */
	public String getQueryString(Map<String, Object> param){
		String urlParameters = "";
		Set<String> keys;
		keys = param.keySet();
		Iterator<String> it = keys.iterator();
		int i = 0;
		while(it.hasNext()){
			String k = it.next();
			String val = "";
			if(param.get(k) instanceof String){
				val = (String)param.get(k);
			}else if(param.get(k) instanceof Boolean){
				val = ((Boolean)param.get(k)).toString();
			}else if(param.get(k) instanceof Integer){
				val = ((Integer)param.get(k)).intValue() + "";
			}
			
			if(val != null){
				try{ val = URLEncoder.encode(val, "UTF-8"); }catch(java.io.UnsupportedEncodingException e){}
				// i counts the keys handled so far, so only the first pair is written without a
				// leading "&".
				if(i == 0){
					urlParameters += k + "=" + val;
				}else{
					urlParameters += "&" + k + "=" + val;
				}
			}
			i++;
		}
		return urlParameters;
	}
	
	
	/**
	 * A manual check that fetches a JSON message list and prints each entry. Contents of type
	 * SP_MSG_JUST_CHAT are URL-decoded first.
	 */
	public static void main(String[] args){
		try{
			NetUtil net = new NetUtil();
			String result = net.urlToString(new URL("http://messenger.example:8081/rest?container=TXPContainer&msgType=TELEGRAM&chat_Id=1111111&contents=%ED%95%98%EC%9D%B4"), "utf-8");
			System.out.println(result);
			Map<String, Object> map = MapUtil.json2Map(result);
			List<Map<String, Object>> list = (List<Map<String, Object>>)map.get("contents_list");
			for(Map<String, Object> m : list){
				if(((String)m.get("SP_MSG_TYPE")).equals("SP_MSG_JUST_CHAT")){
					String s = (String)m.get("contents");
					s = URLDecoder.decode(s, "utf-8");
					System.out.println("[" + m.get("SP_MSG_TYPE") + "]:" + s);
				}else{
					System.out.println("[" + m.get("SP_MSG_TYPE") + "]:" + m.get("contents"));
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
}
