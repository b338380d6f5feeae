/*
 * Holds one intercepter definition, meaning its name, kind, package and before and after code
 * texts. It turns the definition either into XML through toString or into Java source through
 * getSource. getSource first splits the before and after code with filterImportStatement into
 * import lines and other lines. It then picks an output shape by INTERCEPTER_TYPE: three kinds
 * build a class body directly around a base class named in BlankField, six fill a template from
 * IntercepterConfiguration, and any other kind gives NO SOURCE.
 */
package com.talreza.anaconda.emergency.source;

import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.intercepter.IntercepterConfiguration;
import com.talreza.anaconda.value.BlankField;

import java.io.BufferedReader;
import java.io.StringReader;

/**
 * @description Intercepter Configration Source Bean
 * 
 */
public class IntercepterSource {
	/**
	 * INTERCEPTER_TYPE selects the branch in getSource; TYPE is written as the TYPE attribute by
	 * toString.
	 */
	String NAME, INTERCEPTER_TYPE, PACKAGE, BEFORE, AFTER, TYPE;
	
	public IntercepterSource()
	{
		// Only TYPE gets a default; the other fields stay null until they are set.
		TYPE = "INTERCEPTER";
	}
	
	/**
	 * Callers get an empty string in place of AFTER whenever BusinessHelper.checkBusinessNull
	 * rejects it.
	 */
	public String getAFTER() 
	{
		if(BusinessHelper.checkBusinessNull(AFTER)) {
			return AFTER;
		}
		return "";
	}

	public void setAFTER(String after) {
		AFTER = after;
	}

	/**
	 * Same rule as getAFTER, applied to the before code.
	 */
	public String getBEFORE() {
		if(BusinessHelper.checkBusinessNull(BEFORE)) {
			return BEFORE;
		}
		return "";
	}

	public void setBEFORE(String before) {
		BEFORE = before;
	}
	
    /**
     * Builds an element named by NAME with TYPE, INTERCEPTER_TYPE and SOURCE_PACKAGE attributes,
     * and two child elements holding the before and after code in CDATA sections. Because the
     * values are concatenated directly, an unset NAME, INTERCEPTER_TYPE or PACKAGE appears as the
     * text null.
     */
    public String toString()
    {
        return "<" + getNAME() + 
        		" " + 
        		"TYPE" + 
        		"=\"" + getTYPE() + "\"" + 
        		" " + 
        		"INTERCEPTER_TYPE" + "=\"" + getINTERCEPTER_TYPE() + "\"" + 
        		" " + 
        		"SOURCE_PACKAGE" + "=\"" + getPACKAGE() + "\"" + 
        		">" +         		
        		"<" + "SOURCE_INTERCEPTER_BEFORE" + ">" + 
        		"<![CDATA[" + getBEFORE() + "]]>" + 
        		"<" + "/" + "SOURCE_INTERCEPTER_BEFORE" + ">" + 
        		"<" + "SOURCE_INTERCEPTER_AFTER" + ">" + 
        		"<![CDATA[" + getAFTER() + "]]>" + 
        		"<" + "/" + "SOURCE_INTERCEPTER_AFTER" + ">" + 
        		"<" + "/" + getNAME() + ">";
    }

	
	public String getPACKAGE() {
		return PACKAGE;
	}
	
	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String type) {
		TYPE = type;
	}


	/**
	 * Written as the SOURCE_PACKAGE attribute by toString; getSource does not read it.
	 */
	public void setPACKAGE(String packageName) {
		PACKAGE = packageName;
	}
	
	
	public String getNAME() {
		return NAME;
	}


	public void setNAME(String name) {
		NAME = name;
	}


	public String getINTERCEPTER_TYPE() {
		return INTERCEPTER_TYPE;
	}


	public void setINTERCEPTER_TYPE(String intercepter_type) {
		INTERCEPTER_TYPE = intercepter_type;
	}


	/**
	 * The while(true) loop runs at most once and serves as a block that each branch leaves with
	 * break. sb1 gathers the import lines from both the before and after code, while sb2 and sb3
	 * receive the remaining lines of each. INTERCEPTER_TYPE must be set, since equals is called on
	 * it.
	 */
	public String getSource() throws Exception 
	{
		StringBuffer sb1, sb2, sb3, sb;
		sb1 = sb2 = sb3 = null;
		sb = new StringBuffer();
		
		sb1 = new StringBuffer();
		IntercepterConfiguration config = IntercepterConfiguration.getInstance();
		
		while(true) {	
			
			// BEFORE,AFTER Code에서 IMPORT Collection Export 
			if(! filterImportStatement(getBEFORE(), sb1, sb2 = new StringBuffer())) {
				return "filterImportStatement BEFORE Failed";
			}
	
			// Passing the same sb1 again appends the after-code imports behind the before-code
			// imports.
			if(! filterImportStatement(getAFTER(), sb1, sb3 = new StringBuffer())) {
				return "filterImportStatement AFTER Failed";
			}
					
			// The three direct branches insert the raw getBEFORE and getAFTER text, imports
			// included, not the filtered sb2 and sb3.
			if(getINTERCEPTER_TYPE().equals("INTERCEPTER_WEBACTION")) {
				sb.append("public class ");
				sb.append(getNAME() + " extends " + BlankField.AC_INTERCEPTER_CLASS + "\r\n");
				sb.append("{\n");				
				// This branch appends both parts even when they are empty, which leaves a bare
				// line break for each; the next two branches append only non-empty parts.
				sb.append(getBEFORE() + "\r\n");
				sb.append(getAFTER() + "\r\n");
				sb.append("}\n");
				break;
			} else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_BIZCOLLECTION")) {
				sb.append("public class ");
				sb.append(getNAME() + " extends " + BlankField.BC_INTERCEPTER_CLASS + "\r\n");
				sb.append("{\n");				
				if(BusinessHelper.checkBusinessNull(getBEFORE())) {
					sb.append(getBEFORE() + "\r\n");
				}
				if(BusinessHelper.checkBusinessNull(getAFTER())) {
					sb.append(getAFTER() + "\r\n");
				}
				sb.append("}\n");
				break;
			}else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_BIZPROCESS")) {
				sb.append("public class ");
				sb.append(getNAME() + " extends " + BlankField.BP_INTERCEPTER_CLASS + "\r\n");
				sb.append("{\n");				
				if(BusinessHelper.checkBusinessNull(getBEFORE())) {
					sb.append(getBEFORE() + "\r\n");
				}
				if(BusinessHelper.checkBusinessNull(getAFTER())) {
					sb.append(getAFTER() + "\r\n");
				}
				sb.append("}\n");
				break;
			} 
			// The template branches below share one pattern. Each loads its named template and
			// replaces <@NAME>, puts the filtered body code or nothing into <@BEFORE> and
			// <@AFTER>, and then puts the gathered imports into <@IMPORT>.
			String strTmp = null;
			if(getINTERCEPTER_TYPE().equals("INTERCEPTER_COND_BIZPROCESS")) {
		    	// Example: the before code is the lines import a.B; and x();, the after code is
		    	// empty, and revert leaves them unchanged. Then <@BEFORE> becomes x(); plus a line
		    	// break, <@AFTER> becomes empty, and <@IMPORT> becomes import a.B; plus a line
		    	// break.
		    	strTmp = config.getTemplate("ConditionTemplate.tmp");
		    	strTmp = strTmp.replaceAll("<@NAME>", getNAME());
		    	if(BusinessHelper.checkBusinessNull(getBEFORE())) {
		    		strTmp = strTmp.replace("<@BEFORE>", sb2.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@BEFORE>", "");
		    	}
		    	if(BusinessHelper.checkBusinessNull(getAFTER())) {
		    		strTmp = strTmp.replace("<@AFTER>", sb3.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@AFTER>", "");
		    	}		    	
		    	// Imports are substituted last, after both body placeholders have been filled.
		    	strTmp = strTmp.replace("<@IMPORT>", sb1.toString());
		    	sb.append(strTmp);
		    	strTmp = null;
		    	break;	    		
				
			} else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_SIMPLE_BIZPROCESS")) {
		    	strTmp = config.getTemplate("SimpleTemplate.tmp");
		    	strTmp = strTmp.replaceAll("<@NAME>", getNAME());
		    	if(BusinessHelper.checkBusinessNull(getBEFORE())) {
		    		strTmp = strTmp.replace("<@BEFORE>", sb2.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@BEFORE>", "");
		    	}
		    	if(BusinessHelper.checkBusinessNull(getAFTER())) {
		    		strTmp = strTmp.replace("<@AFTER>", sb3.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@AFTER>", "");
		    	}		    	
		    	strTmp = strTmp.replace("<@IMPORT>", sb1.toString());
		    	sb.append(strTmp);
		    	strTmp = null;
		    	break;	    		
			} else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_COND_ACTION")) {
		    	strTmp = config.getTemplate("ConditionActionTemplate.tmp");
		    	strTmp = strTmp.replaceAll("<@NAME>", getNAME());
		    	if(BusinessHelper.checkBusinessNull(getBEFORE())) {
		    		strTmp = strTmp.replace("<@BEFORE>", sb2.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@BEFORE>", "");
		    	}
		    	if(BusinessHelper.checkBusinessNull(getAFTER())) {
		    		strTmp = strTmp.replace("<@AFTER>", sb3.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@AFTER>", "");
		    	}		    	
		    	strTmp = strTmp.replace("<@IMPORT>", sb1.toString());
		    	sb.append(strTmp);
		    	strTmp = null;
		    	break;		    		
			}else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_SIMPLE_ACTION")) {
		    	strTmp = config.getTemplate("SimpleActionTemplate.tmp");
		    	strTmp = strTmp.replaceAll("<@NAME>", getNAME());
		    	if(BusinessHelper.checkBusinessNull(getBEFORE())) {
		    		strTmp = strTmp.replace("<@BEFORE>", sb2.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@BEFORE>", "");
		    	}
		    	if(BusinessHelper.checkBusinessNull(getAFTER())) {
		    		strTmp = strTmp.replace("<@AFTER>", sb3.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@AFTER>", "");
		    	}		    	
		    	strTmp = strTmp.replace("<@IMPORT>", sb1.toString());
		    	sb.append(strTmp);
		    	strTmp = null;
		    	break;		    	
			}else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_COND_BUSINESS_COLLECTION")) {
		    	strTmp = config.getTemplate("ConditionBusinessCollectionTemplate.tmp");
		    	strTmp = strTmp.replaceAll("<@NAME>", getNAME());
		    	if(BusinessHelper.checkBusinessNull(getBEFORE())) {
		    		strTmp = strTmp.replace("<@BEFORE>", sb2.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@BEFORE>", "");
		    	}
		    	if(BusinessHelper.checkBusinessNull(getAFTER())) {
		    		strTmp = strTmp.replace("<@AFTER>", sb3.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@AFTER>", "");
		    	}		    	
		    	strTmp = strTmp.replace("<@IMPORT>", sb1.toString());
		    	sb.append(strTmp);
		    	strTmp = null;
		    	break;		    	
			}else if(getINTERCEPTER_TYPE().equals("INTERCEPTER_SIMPLE_BUSINESS_COLLECTION")) {
		    	
		    	strTmp = config.getTemplate("SimpleBusinessCollectionTemplate.tmp");
		    	strTmp = strTmp.replaceAll("<@NAME>", getNAME());
		    	if(BusinessHelper.checkBusinessNull(getBEFORE())) {
		    		strTmp = strTmp.replace("<@BEFORE>", sb2.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@BEFORE>", "");
		    	}
		    	if(BusinessHelper.checkBusinessNull(getAFTER())) {
		    		strTmp = strTmp.replace("<@AFTER>", sb3.toString());
		    	} else {
		    		strTmp = strTmp.replaceAll("<@AFTER>", "");
		    	}		    	
		    	strTmp = strTmp.replace("<@IMPORT>", sb1.toString());
		    	sb.append(strTmp);
		    	strTmp = null;
		    	break;				    	
			}
		
			// Reached only when INTERCEPTER_TYPE matches none of the nine kinds tested above.
			sb.append("NO SOURCE");
			break;			
		}
		return sb.toString();
	}

	/**
	 * Runs strCode through BusinessHelper.revert and reads the result line by line. Each trimmed
	 * line goes to sbImport, with a \r\n ending, when it starts with import, and otherwise to
	 * sbNotImport. Both buffers are appended to, not cleared. A failure comes back as
	 * AnacondaException rather than as a false result.
	 */
	public boolean filterImportStatement(String strCode, StringBuffer sbImport, StringBuffer sbNotImport) throws Exception
	{
		StringReader sr = null;
		BufferedReader br = null;
		boolean bRtn = false;
		
		try {
			sr = new StringReader(BusinessHelper.revert(strCode));
			br = new BufferedReader(sr);
			String strLine = null;
			
			while((strLine = br.readLine()) != null) {
				// Trimming drops indentation, so emitted lines start at column zero; blank lines
				// are kept as empty lines.
				strLine = strLine.trim();
				
				if(strLine.startsWith("import")) {
					sbImport.append(strLine + "\r\n");
				} else {
					sbNotImport.append(strLine + "\r\n");
				}
			}
			sr.close();
			sr = null;
			
			br.close();
			br = null;
			bRtn = true;			
		} catch(Exception e) {
			bRtn = false;			
			throw new AnacondaException(this, "filterImportStatement Exception");
		} finally {
			// Closing here covers the path where reading threw before the explicit closes ran.
			try {
				if(sr != null) {
					sr.close();
				}
			} catch(Exception ex) {}
			
			try {
				if(br != null) {
					br.close();
				}
			} catch(Exception ex) {}
		}
		return bRtn;
	}	
	
	
	
}
