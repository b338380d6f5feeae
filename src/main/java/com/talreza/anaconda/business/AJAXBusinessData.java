/*
 * Turns a request BusinessData and a ReturnValue into an XML reply for AJAX calls, which can also
 * be given as JSON. xml writes an envelope whose id is the stored command name and whose code
 * comes from the ReturnValue success flag. It also writes the request as rendered by BusinessData
 * and, on success, every value of the ReturnValue object map rendered by its runtime type. json
 * builds that XML and converts it with org.json.
 */
package com.talreza.anaconda.business;

import com.talreza.anaconda.jstl.util.StringUtil;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;
import com.talreza.anaconda.value.ReturnValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.json.XML;

public class AJAXBusinessData {
    public static int PRETTY_PRINT_INDENT_FACTOR = 4;
	private boolean json = false;
	/**
	 * Written as the envelope id; if setBusinessName is never called, it prints as null.
	 */
	private String CMD;
	private ReturnValue DATA;
	private BusinessData BD     = null ;

	public AJAXBusinessData(BusinessData bd, ReturnValue strResult) {
		this.BD   = bd;
		this.DATA = strResult;
	}
	
	public String getBusinessName() {
		return this.CMD;
	}

	public void setBusinessName(String strName) {
		this.CMD = strName;
	}
	
	public boolean isJson() {
		return json;
	}

	public void setJson(boolean json) {
		this.json = json;
	}

	public String xml() {
		HashMap map = DATA.getmOBJMAP();
		
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"euc-kr\" ?>");
		sb.append("<xml id=\"" + this.CMD + "\">");
		sb.append("<result>");
		sb.append("<code>");
		// 0000 means mBRtn is true and 9999 means false; the same flag decides below whether
		// Response holds data or a failure marker.
		if (DATA.mBRtn) {
			sb.append("0000");
		} else {
			sb.append("9999");
		}
		sb.append("</code>");
		sb.append("<Request>");
		sb.append(BD.toAJAXRequestString());
		sb.append("</Request>");
		sb.append("<Response>");
        if(DATA.mBRtn) {
			if(map != null) {
				// HashMap order is unspecified, so the order of values in Response may vary; the
				// keys themselves are not written.
				Set set = map.keySet();
				Iterator it = set.iterator();
				while(it.hasNext()) {
					String strKey  = (String)it.next();
					Object object = map.get(strKey);
					extractReturnXmlObject(sb,object);
				}
			}
        } else {
        	sb.append("[ANACONDA][AJAX][CRITICAL][FAIL]");
        }
		sb.append("</Response>");
		sb.append("</result>");
		sb.append("</xml>");

		return sb.toString();
	}

	/**
	 * Type tests run in the order shown and the first match wins. Single BusinessData or
	 * DefaultXmlData items are wrapped in a one-element collection so they reuse its rendering,
	 * lists recurse per element, and other types add nothing.
	 */
	private void extractReturnXmlObject(StringBuffer sb,Object object) {
		if(object instanceof BusinessCollection) {
			sb.append(((BusinessCollection)object).toXStringForAJAX());
		} else if(object instanceof BusinessData) {
			BusinessData bd = (BusinessData)object;
			BusinessCollection bc = new BusinessCollection(bd.getBusinessName());
			bc.addBusinessData(bd);
			sb.append(bc.toXStringForAJAX());
		} else if(object instanceof DefaultXmlDataCollection) {
			sb.append(((DefaultXmlDataCollection)object).toXString());
		} else if(object instanceof List) {
			List list = (List)object;
			for(Object item:list) {
				extractReturnXmlObject(sb,item);
			}
		} else if(object instanceof DefaultXmlData) {
			DefaultXmlData dxd = (DefaultXmlData)object;
			DefaultXmlDataCollection dxdc = new DefaultXmlDataCollection(dxd.getNAME());
			dxdc.addDefaultXmlData(dxd);
			sb.append(dxdc.toXString());
		} else if(object instanceof String[]) {
			sb.append(StringUtil.getArray2String((String[])object, ","));
		} else if(object instanceof String) {
			String data  = (String)object;
			// A string is appended inside CDATA only when BusinessHelper.checkBusinessNull accepts
			// it.
			if(BusinessHelper.checkBusinessNull(data))
			    sb.append("<![CDATA[" + data + "]]>");
		}
	}

    /**
     * Converts the whole envelope text, so the JSON mirrors its structure, indented by
     * PRETTY_PRINT_INDENT_FACTOR.
     */
    public String json() {
		String strData = xml();
        
        JSONObject xmlJSONObj = XML.toJSONObject(strData);
        String jsonPrettyPrintString = xmlJSONObj.toString(PRETTY_PRINT_INDENT_FACTOR);
        return jsonPrettyPrintString;
    }

	
}
