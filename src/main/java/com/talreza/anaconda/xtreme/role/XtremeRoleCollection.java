/*
 * Holds a named set of XtremeRole definitions and evaluates them as access checks against a
 * BusinessData record. Roles go in through the inherited add and come back through the inherited
 * iterator. getXtremeRole scans that iterator by role name, and checkRole uses it to resolve each
 * role's depend chain before testing the role itself. checkRole returns null when a check passes
 * and the role's URL when it fails; for the businessprocess type it runs a named business
 * collection through checkBusiness to get the value to test. toString and toXml render the set as
 * an element named by the namespace field, which getBusinessName and setBusinessName also read and
 * write.
 */
package com.talreza.anaconda.xtreme.role;

import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.business.BusinessXmlData;
import com.talreza.anaconda.value.ReturnValue;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  BusinessData(XMLData)의 실제 Role Collection에 대한 Class로 모든 Property를 보여주는 collection이며, <Role></Role>이하 
 *  collection에 대한 정보를 가진다.
 */
public class XtremeRoleCollection extends BusinessXmlData  {
	
	/**
	 * Static logger shared by every instance; checkRole logs each role's type, expression, value
	 * and target at debug level and a failing depend URL at error level.
	 */
	static Logger logger = LoggerFactory.getLogger(XtremeRoleCollection.class);

	/**
	 *  XML에 View 설정된 Role Collection에 대한 정보
	 */
	String ROLLECTION_NAMESPACE    	= "";
	/**
	 * Written only through its setter and emitted as an attribute by toString; left at the empty
	 * default, the output carries ROLECOLLECTION_KOR_NAME="".
	 */
	String ROLECOLLECTION_KOR_NAME  = "";
	
	public XtremeRoleCollection(String strName)
	{
		super();
		// This is the same field getBusinessName returns, so the constructor argument becomes both
		// the XML element name and the business name.
		setROLLECTION_NAMESPACE(strName);
	}
	
	/**
	 * Collection에 Role를 추가한다.
	 * @param yxr   역할정의 Function Object
	 */
	public void addXtremeRole(XtremeRole yxr)
	{
		add(yxr);
	}
	
	/**
	 * 현재 설정되어 있는 이름에 해당하는 역할정보를 Return한다
	 * @param strXtremeRoleName
	 * @return  관리대상에 해당하는 역할정보
	 */
	public XtremeRole getXtremeRole(String strXtremeRoleName)
	{
		// Linear scan in iterator order that stops at the first role whose name equals the
		// argument, so with duplicate names later roles are unreachable by name.
		Iterator iterator = iterator();
		XtremeRole oReturnRole = null;
		
		while (iterator.hasNext())
		{
			oReturnRole = (XtremeRole) iterator.next();
			
			// equals is called on the stored role name, so a role with a null name throws
			// NullPointerException when reached; a null argument simply never matches.
			if(oReturnRole.getRole_name().equals(strXtremeRoleName))
				break;
			
			// Reset on every miss so that running off the end returns null instead of the last
			// role examined.
			oReturnRole = null;
		}
		
		return oReturnRole;
	}
	
	/**
	 * 현재 설정되어 있는 XtremeRole에 대한 정보를 리턴
	 * @return  역할정보 Collection에 대한 Iterator
	 */
	public Iterator getXtremeRoles()
	{
		// Hands out the inherited iterator over the same elements that getXtremeRole and toString
		// walk.
		return iterator();
	}
	
	@Override
	public String toString() 
	{
		StringBuffer sBuf = new StringBuffer();
		try {
			Iterator 	 oIter     = iterator();
			XtremeRole   oRole     = null;
			
			while (oIter.hasNext())
		 	{
				oRole = (XtremeRole) oIter.next();
				sBuf.append(oRole.toString());
			}
		
		} catch (Exception e) {
			// An exception while iterating is passed to ExceptionCenter and not rethrown, so the
			// roles appended before it still appear in the output.
			ExceptionCenter.catchException(e);
		} 

		// With namespace "Roles" and Korean name "x" this yields <Roles
		// ROLECOLLECTION_KOR_NAME="x"> followed by each role's toString and then </Roles>; the
		// attribute name is a literal, not the field's value.
		return "<" + getROLLECTION_NAMESPACE() + " " + "ROLECOLLECTION_KOR_NAME" + "=" + "\"" + ROLECOLLECTION_KOR_NAME + "\">"  + sBuf.toString() +  "</" + getROLLECTION_NAMESPACE() + ">" ;
	}	
	
	@Override
	public String toXml(String strWrap) {
		
		// Prepends a declaration that states euc-kr encoding to whatever the inherited
		// wrapSystemID builds from the wrap argument.
		return "<?xml version=\"1.0\" encoding=\"euc-kr\" ?>" + wrapSystemID(strWrap);
	}
	
	
	/*****************************************************************************
	 * Variable Management  
	 ******************************************************************************/
	
	public String getROLLECTION_NAMESPACE() {
		return ROLLECTION_NAMESPACE;
	}

	/**
	 * Writes the same field as setBusinessName, so either setter renames both the XML element and
	 * the business name.
	 */
	public void setROLLECTION_NAMESPACE(String rolecollection_name) {
		ROLLECTION_NAMESPACE = rolecollection_name;
	}
	
	public String getROLECOLLECTION_KOR_NAME() {
		return ROLECOLLECTION_KOR_NAME;
	}

	public void setROLECOLLECTION_KOR_NAME(String rolecollection_kor_name) {
		ROLECOLLECTION_KOR_NAME = rolecollection_kor_name;
	}
	
        /************************************************************************
	 *   Role Check
	 ************************************************************************/
	
        /**
         * Role에 따라서 체크한다. Depend Role이 있으면 먼저 그 Role을 체크하고,
         * 체크에 실패하면 해당 Role의 URL을 Return하며, 통과하면 null을 Return한다.
         * @param xtremeRole   현재 적용하려는 역할에 대한 정의정보
         * @param auth  현재 해당 Page와 관련된 Business data
         * @throws java.lang.Exception
         */
	public String checkRole(XtremeRole xtremeRole, BusinessData auth) throws Exception
	{
		
		// Stays null unless a comparison below fails, so null is the "access allowed" result and a
		// URL is the redirect target on denial.
		String strUrl = null;
		String strRoleTargetValue = null;
		
		
		// When checkBusinessNull accepts the depend name, that role is checked first; for a chain
		// A depends on B depends on C, C is tested before B and B before A.
		if( BusinessHelper.checkBusinessNull(xtremeRole.getRole_depend()) ) 
		{
			logger.debug( "DEPEND---------->" + xtremeRole.getRole_depend());
			XtremeRole dependRole = getXtremeRole(xtremeRole.getRole_depend());
			// A depend name that matches no role in this collection aborts the whole check with an
			// exception instead of being skipped.
			if(dependRole == null)
				throw new AnacondaException(this, "Depend Role does not exist - " + xtremeRole.getRole_depend());
			
			// The first failing URL found anywhere down the chain is returned unchanged, so the
			// current role's own URL is used only when all its depend roles pass.
			strUrl = checkRole(dependRole, auth);
			
			if(strUrl != null)
			{
				logger.error( "You don't have any right to Access , go to " + strUrl);
				return strUrl;
			}
		}else{
			logger.debug( "NOT DEPEND---------->" + xtremeRole.getRole_depend() + "<");
		}
		
		logger.debug( "ROLE TYPE ===>" + xtremeRole.getRole_type());
		logger.debug( "ROLE EXP ===>" + xtremeRole.getRole_expression());
		logger.debug( "ROLE VALUE ===>" + xtremeRole.getRole_value());
		logger.debug( "ROLE TARGET VALUE ===>" + xtremeRole.getRole_target_value());
		
		// For every type except businessprocess a null auth fails at once with this role's URL, so
		// only businessprocess roles can be evaluated without an auth record.
		if(!xtremeRole.getRole_type().equals("businessprocess"))
		{
			if( auth == null)
			{
				return xtremeRole.getRole_url();
			}
			
			// The value under test is read from the auth record's field named by role_field_name.
			strRoleTargetValue = auth.getFieldValue( xtremeRole.getRole_field_name() );
			 			
			if( BusinessHelper.checkBusinessNull(xtremeRole.getRole_value())   )
			{
				if( auth == null )
					return xtremeRole.getRole_url();
			}
		}else{
			logger.debug( "CHECK ROLE===>type is business process so, don't need auth object");
			// For businessprocess the field name holds a "Collection.Process" name, which
			// checkBusiness later splits; here it only keeps the target non-null for the test
			// below.
			strRoleTargetValue = xtremeRole.getRole_field_name();
		}
		
	
		// Fails outright when the role value passes checkBusinessNull but there is no target value
		// to compare.
		if( BusinessHelper.checkBusinessNull(xtremeRole.getRole_value()) && strRoleTargetValue == null)
		{
				return xtremeRole.getRole_url();
		}
		else
		{	
		
			int nXValue = 0;
			int nYValue = 0;
			
                    // Each operator is read as role_value OP target, and strUrl is set when that
                    // relation does not hold; with value "b", target "c" and expression "<",
                    // "c".compareTo("b") is positive, so the role passes.
                    if(xtremeRole.getRole_type().equals("string")) {
                        if(!xtremeRole.getRole_expression().equals("reg")) {
                            if(xtremeRole.getRole_expression().equals("<")) {
                                // String comparison is lexicographic by character, so with value
                                // "9", target "10" and expression ">", "10".compareTo("9") is
                                // negative and the role passes, since "9" sorts after "10".
                                if(strRoleTargetValue.compareTo(xtremeRole.getRole_value())<=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("<=")) {
                                if(strRoleTargetValue.compareTo(xtremeRole.getRole_value())<0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">")) {
                                if(strRoleTargetValue.compareTo(xtremeRole.getRole_value())>=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">=")) { 
                                if(strRoleTargetValue.compareTo(xtremeRole.getRole_value())>0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("=")) {
                                if(strRoleTargetValue.compareTo(xtremeRole.getRole_value())!=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("!=")) {
                                if(strRoleTargetValue.compareTo(xtremeRole.getRole_value())==0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else{
                                // An unrecognised expression throws rather than defaulting to pass
                                // or fail; the int, date and businessprocess branches do the same.
                                throw new AnacondaException(this, "Role Expression Type does not exist - " + xtremeRole.getRole_expression());
                            }
                        }
                        else {
                            logger.debug("ROLE Checking.... of REG");
                            // Compiled case-insensitive and tested with find, so a match anywhere
                            // in the target passes; the pattern needs ^ and $ to require the whole
                            // value to match.
                            java.util.regex.Pattern p = Pattern.compile(xtremeRole.getRole_value(), Pattern.CASE_INSENSITIVE); 
                            java.util.regex.Matcher m = null;

                            m = p.matcher(strRoleTargetValue); 
                                
                            if(!m.find()) {
                                logger.debug("ROLE Checking.... of REG ==> NO");
                                strUrl = xtremeRole.getRole_url();
                            }
                        }
                    }
                    else if(xtremeRole.getRole_type().equals("int") || xtremeRole.getRole_type().equals("numeric")) {
                        if(!xtremeRole.getRole_expression().equals("reg")) {
                            // Both sides go through Integer.parseInt, so "numeric" accepts only
                            // whole numbers within int range; text such as "3.5" or a null target
                            // throws NumberFormatException.
                            nXValue =  Integer.parseInt(xtremeRole.getRole_value());
                            nYValue =  Integer.parseInt(strRoleTargetValue);
				
                            if(xtremeRole.getRole_expression().equals("<")) {
                                // With value "5" and target "7" under "<", 7 <= 5 is false, so the
                                // role passes; a target of "5" or lower fails.
                                if(nYValue <= nXValue)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("<=")) {
                                if(nYValue < nXValue)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">")) {
                                if(nYValue >= nXValue)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">=")) {
                                if(nYValue > nXValue)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("=")) {
                                if(nYValue != nXValue)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("!=")) {
                                if(nYValue == nXValue)
                                    strUrl = xtremeRole.getRole_url();	
                            }
                            else {
                                 throw new AnacondaException(this, "Role Expression Type does not exist - " + xtremeRole.getRole_expression());
                            }
                        }
                        else {
                            logger.debug("ROLE Checking.... of REG");
                            java.util.regex.Pattern p = Pattern.compile(xtremeRole.getRole_value(), Pattern.CASE_INSENSITIVE); 
                            java.util.regex.Matcher m = null;
                        
                            m = p.matcher(strRoleTargetValue); 
                                
                            if(!m.find()) {
                                logger.debug("ROLE Checking.... of REG ===> NO ");
                                strUrl = xtremeRole.getRole_url();
                            }
                        }
                    }
                    else if(xtremeRole.getRole_type().equals("date")) {
                        if(!xtremeRole.getRole_expression().equals("reg")) {
                            // Timestamp.valueOf requires the yyyy-[m]m-[d]d hh:mm:ss[.f...] form
                            // for both the role value and the target, and throws
                            // IllegalArgumentException otherwise.
                            Timestamp xTimestamp = Timestamp.valueOf(xtremeRole.getRole_value());
                            Timestamp yTimestamp = Timestamp.valueOf(strRoleTargetValue);
                            if(xtremeRole.getRole_expression().equals("<")) {
                                // Timestamps compare chronologically, so "<" passes only when the
                                // target is strictly later than the role value.
                                if(yTimestamp.compareTo(xTimestamp)<=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("<=")) {
                                if(yTimestamp.compareTo(xTimestamp)<0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">")) {
                                if(yTimestamp.compareTo(xTimestamp)>=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">=")) {
                                if(yTimestamp.compareTo(xTimestamp)>0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("=")) {
                                if(yTimestamp.compareTo(xTimestamp)!=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("!=")) {
                                if(yTimestamp.compareTo(xTimestamp)==0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else {
                                throw new AnacondaException(this, "Role Expression Type does not exist - " + xtremeRole.getRole_expression());
                            }
                        }
                        else {
                            logger.debug("ROLE Checking.... of REG");
                            java.util.regex.Pattern p = Pattern.compile(xtremeRole.getRole_value(), Pattern.CASE_INSENSITIVE); 
                            java.util.regex.Matcher m = null;
                        
                            m = p.matcher(strRoleTargetValue); 
                                
                            if(!m.find()) {
                                logger.debug("ROLE Checking.... of REG  ===> NO");
                                strUrl = xtremeRole.getRole_url();
                            }
                        }
                    }
                    else if(xtremeRole.getRole_type().equals("businessprocess")) {
                        String businessName = xtremeRole.getRole_field_name();
                        // Runs the business collection named before the dot with auth as input; a
                        // null result, whether from a failed run or a missing return object, fails
                        // the role before any comparison.
                        String businessTargetValue = checkBusiness(businessName, auth);
                        String roleValue = xtremeRole.getRole_value();
                        if(businessTargetValue == null)
                            return xtremeRole.getRole_url();
                        
                        if(!xtremeRole.getRole_expression().equals("reg")) {
                            if(xtremeRole.getRole_expression().equals("<")) {
                                // The business result is compared as a string against the role
                                // value, with the same role_value OP target reading as the string
                                // type.
                                if(businessTargetValue.compareTo(roleValue)<=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("<=")) {
                                if(businessTargetValue.compareTo(roleValue)<0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">")) {
                                if(businessTargetValue.compareTo(roleValue)>=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals(">=")) {
                                if(businessTargetValue.compareTo(roleValue)>0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("=")) {
                                if(businessTargetValue.compareTo(roleValue)!=0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else if(xtremeRole.getRole_expression().equals("!=")) {
                                if(businessTargetValue.compareTo(roleValue)==0)
                                    strUrl = xtremeRole.getRole_url();
                            }
                            else{
                                throw new AnacondaException(this, "Role Expression Type does not exist - " + xtremeRole.getRole_expression());
                            }
                        }
                        else {
                            logger.debug("ROLE Checking.... of REG");
                            java.util.regex.Pattern p = Pattern.compile(xtremeRole.getRole_value(), Pattern.CASE_INSENSITIVE); 
                            java.util.regex.Matcher m = null;

                            // The regex is applied to the business result rather than to the
                            // "Collection.Process" name held in strRoleTargetValue.
                            m = p.matcher(businessTargetValue); 
                                
                            if(!m.find()) {
                                logger.debug("ROLE Checking.... of REG  ===> NO");
                                strUrl = xtremeRole.getRole_url();
                            }
                        }
                    }
                    else if(xtremeRole.getRole_type().equals("reg")) {
                        logger.debug("ROLE Checking.... of REG");
                        // The "reg" type ignores the expression and always applies the role value
                        // as a case-insensitive find against the auth field value.
                        java.util.regex.Pattern p = Pattern.compile(xtremeRole.getRole_value(), Pattern.CASE_INSENSITIVE); 
                        java.util.regex.Matcher m = null;
                        m = p.matcher(strRoleTargetValue); 
                        if(!m.find()) {
                            logger.debug("ROLE Checking.... of REG ==> NO");
                            strUrl = xtremeRole.getRole_url(); 	
                        }
                    }
                    else {
                        // An unrecognised role type throws, so a misspelt type in the role
                        // definition surfaces as an exception rather than a silent pass.
                        throw new AnacondaException(this, "Role Type does not exist - " + xtremeRole.getRole_type());
                    }
		}
		
		// Reaching here with strUrl still null means the role and all of its depend roles passed.
		return strUrl;
	}
	
	/**
	 * "BusinessCollection.BusinessProcess" 형식의 이름으로 BusinessCollection을 실행하고
	 * 해당 BusinessProcess의 결과를 Return한다. 실행이 실패하면 null을 Return한다.
	 */
	private String checkBusiness(String businessName, BusinessData auth) throws Exception {
            logger.debug("------------------- Role Check by BusinessProcess ----------------------");
            logger.debug("XtremeRoleCollection-->checkBusiness : " + businessName);
            // The name must contain a dot; it is split at the first one, so "Auth.IsAdmin" gives
            // collection "Auth" and process "IsAdmin", while "A.B.C" gives "A" and "B.C".
            if(businessName.indexOf(".") < 0) throw new AnacondaException(this, "XtremeRoleCollection CheckRole-->checkBusiness Exception : Can not substring (.)");
            String bc_name = businessName.substring(0, businessName.indexOf("."));
            logger.debug("XtremeRoleCollection-->checkBusiness-->BusinessCollection : " + bc_name);
            String bp_name = businessName.substring(businessName.indexOf(".")+1);
            logger.debug("XtremeRoleCollection-->checkBusiness-->BusinessCollection-->BusinessProcess : " + bp_name);
            
            // The shared BizLogicXmlResource instance looks up the collection and invokes it as a
            // whole with auth; the named process only selects which return object is read
            // afterwards.
            BizLogicXmlResource blxr = BizLogicXmlResource.getInstance();
            BusinessCollection businessCollection = blxr.getBusinessCollection(bc_name);
            ReturnValue rv = blxr.invoke(auth, businessCollection);
            logger.debug("XtremeRoleCollection-->checkBusiness result : " + rv.mBRtn);
            logger.debug("------------------- Role Check by BusinessProcess ----------------------");
            // When mBRtn is false this returns null, which checkRole treats as a failed role.
            if(rv.mBRtn) {
                // The process's return object is cast to String, so a result of any other type
                // throws ClassCastException.
                String strReturn = (String) rv.getReturnObject(bp_name);
                logger.debug("XtremeRoleCollection-->checkBusiness result of bp_name  : " + strReturn);
                return strReturn;
            }
            else return null;
	}

    @Override
    public String getBusinessName() {
        // The business name is the namespace field, so this override and getROLLECTION_NAMESPACE
        // always return the same value.
        return ROLLECTION_NAMESPACE;
    }

    @Override
    public void setBusinessName(String strName) {
        ROLLECTION_NAMESPACE = strName;
    }
    
    @Override
    public String toXString() {
        // Delegates to toString, so the element built there is also the XString form.
        return toString();
    }
    
    public static void main(String[] args) {
    	// Standalone check of a pattern using matches, which must cover the whole input, unlike
    	// the find calls in checkRole; it prints true or false for one sample string.
    	java.util.regex.Pattern p = Pattern.compile("^[A-Za-z0-9.;\\-\\_]{4,100}$"); 
    	java.util.regex.Matcher m = p.matcher("AC_20191220074014295-208375206"); 
    	boolean b = m.matches();
    	System.out.println(b);
    }

}
