/*
 * Evaluates a Role by comparing its configured ROLE_VALUE with the value its target supplies. The
 * role's expression picks the comparison, and its role type picks how both values are parsed. Each
 * branch yields null on a pass or the role itself on a fail, and a pass then moves on to the
 * parent role, fetched by name from the WebRoleXmlResource cache. main builds one timestamp rule
 * against a DefaultAuth target as a runnable example.
 */
package com.talreza.anaconda.role;

import com.talreza.anaconda.Auth.DefaultAuth;
import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.WebRoleXmlResource;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoleHelper {
	
    // Returns null when the role (and its parent chain) is satisfied, otherwise the failing role.
    public static Role checkRole(Role role) throws Exception{
        
    	// A null expression or role type throws NullPointerException, since equals is called on
    	// them; an unknown value of either throws AnacondaException.
    	Role object = null;
        // Regex case: ROLE_VALUE is the pattern, compiled case-insensitively on each call, and
        // find accepts a match anywhere in the target value, so pattern "adm" passes target
        // "SysAdmin". An invalid pattern throws PatternSyntaxException.
        if(role.getExpression().equals(RoleInterface.REG)){
            ExceptionCenter.debug("[RoleHelper] ROLE Checking.... of REG");
            Pattern pattern = Pattern.compile(role.getROLE_VALUE(), Pattern.CASE_INSENSITIVE);
            Matcher matcher = null;            
            // getTargetRoleValue is what points the target at this role's name before reading, and
            // every branch below reads through it.
            matcher = pattern.matcher(role.getTargetRoleValue());
            if(matcher.find()){
                object = null; 
            }
            else{
                ExceptionCenter.debug("[RoleHelper] ROLE Checking.... of REG ===> NO ");
                object = role;
            }
        }
        else if(role.getExpression().equals(RoleInterface.EQUAL) ){
            // NUMERIC uses Integer.parseInt, so a non-integer or out-of-range value throws
            // NumberFormatException. DATE needs yyyy-mm-dd and TIMESTAMP needs yyyy-mm-dd hh:mm:ss
            // with optional fraction, and other text throws IllegalArgumentException. STRING
            // compares the raw text.
            if(role.getRoleType().equals(RoleInterface.NUMERIC))
                object = Integer.parseInt(role.getROLE_VALUE()) == Integer.parseInt(role.getTargetRoleValue()) ?
                        null : role;                
            else if(role.getRoleType().equals(RoleInterface.STRING) )                    
                object = role.getROLE_VALUE().equals(role.getTargetRoleValue()) ?
                        null : role;         
            else if(role.getRoleType().equals(RoleInterface.DATE)) 
                object = Date.valueOf(role.getROLE_VALUE()).compareTo(Date.valueOf(role.getTargetRoleValue())) == 0 ?
                        null : role;
            else if(role.getRoleType().equals(RoleInterface.TIMESTAMP))
            {
                object = Timestamp.valueOf(role.getROLE_VALUE()).compareTo(Timestamp.valueOf(role.getTargetRoleValue()) ) == 0 ?
                        null : role;  
            }
            else
                throw new AnacondaException("[RoleHelper] Role Type Exception");
        }
        else if(role.getExpression().equals(RoleInterface.NOTEQUAL) ){
            // Each type here is the exact negation of the matching EQUAL test.
            if(role.getRoleType().equals(RoleInterface.NUMERIC))
                object = Integer.parseInt(role.getROLE_VALUE()) != Integer.parseInt(role.getTargetRoleValue()) ?
                        null : role;                
            else if(role.getRoleType().equals(RoleInterface.STRING) )                    
                object = !role.getROLE_VALUE().equals(role.getTargetRoleValue()) ?
                        null : role;         
            else if(role.getRoleType().equals(RoleInterface.DATE)) 
                object = Date.valueOf(role.getROLE_VALUE()).compareTo(Date.valueOf(role.getTargetRoleValue())) != 0 ?
                        null : role;
            else if(role.getRoleType().equals(RoleInterface.TIMESTAMP))
            {
                object = Timestamp.valueOf(role.getROLE_VALUE()).compareTo(Timestamp.valueOf(role.getTargetRoleValue()) ) != 0 ?
                        null : role;         
            }
            else
                throw new AnacondaException("[RoleHelper] Role Type Exception");
        }
        else if(role.getExpression().equals(RoleInterface.GT) ){
            // GT passes when the target is greater than ROLE_VALUE, written as ROLE_VALUE <
            // target: NUMERIC ROLE_VALUE 3 with target 5 gives 3 < 5, so null is returned. STRING
            // uses lexicographic compareTo, so "10" counts as less than "9".
            if(role.getRoleType().equals(RoleInterface.NUMERIC))
                object = Integer.parseInt(role.getROLE_VALUE()) < Integer.parseInt(role.getTargetRoleValue()) ?
                        null : role;                
            else if(role.getRoleType().equals(RoleInterface.STRING) )                    
                object = role.getROLE_VALUE().compareTo(role.getTargetRoleValue()) < 0 ?
                        null : role;         
            else if(role.getRoleType().equals(RoleInterface.DATE)) 
                object = Date.valueOf(role.getROLE_VALUE()).compareTo(Date.valueOf(role.getTargetRoleValue())) < 0 ?
                        null : role;
            else if(role.getRoleType().equals(RoleInterface.TIMESTAMP))
            {
                object = Timestamp.valueOf(role.getROLE_VALUE()).compareTo(Timestamp.valueOf(role.getTargetRoleValue()) ) < 0 ?
                        null : role;    
            }
            else
                throw new AnacondaException("[RoleHelper] Role Type Exception");
        }
        else if(role.getExpression().equals(RoleInterface.LT) ){
            // LT passes when the target is below ROLE_VALUE: ROLE_VALUE 5 with target 3 gives 5 >
            // 3, a pass, while equal values fail.
            if(role.getRoleType().equals(RoleInterface.NUMERIC))
                object = Integer.parseInt(role.getROLE_VALUE()) > Integer.parseInt(role.getTargetRoleValue()) ?
                        null : role;                
            else if(role.getRoleType().equals(RoleInterface.STRING) )                    
                object = role.getROLE_VALUE().compareTo(role.getTargetRoleValue()) > 0 ?
                        null : role;         
            else if(role.getRoleType().equals(RoleInterface.DATE)) 
                object = Date.valueOf(role.getROLE_VALUE()).compareTo(Date.valueOf(role.getTargetRoleValue())) > 0 ?
                        null : role;
            else if(role.getRoleType().equals(RoleInterface.TIMESTAMP))
            {
                object = Timestamp.valueOf( role.getROLE_VALUE() ).compareTo(Timestamp.valueOf(role.getTargetRoleValue()) ) > 0 ?
                        null : role;    
            }
            else
                throw new AnacondaException("[RoleHelper] Role Type Exception");
        }
        else if(role.getExpression().equals(RoleInterface.LTEQUAL) ){
            // LTEQUAL passes when the target is at most ROLE_VALUE, so unlike LT, equal values
            // pass: ROLE_VALUE 5 with target 5 returns null.
            if(role.getRoleType().equals(RoleInterface.NUMERIC))
                object = Integer.parseInt(role.getROLE_VALUE()) >= Integer.parseInt(role.getTargetRoleValue()) ?
                        null : role;                
            else if(role.getRoleType().equals(RoleInterface.STRING) )                    
                object = role.getROLE_VALUE().compareTo(role.getTargetRoleValue()) >= 0 ?
                        null : role;         
            else if(role.getRoleType().equals(RoleInterface.DATE)) 
                object = Date.valueOf(role.getROLE_VALUE()).compareTo(Date.valueOf(role.getTargetRoleValue())) >= 0 ?
                        null : role;
            else if(role.getRoleType().equals(RoleInterface.TIMESTAMP))
            {
                object = Timestamp.valueOf(role.getROLE_VALUE()).compareTo(Timestamp.valueOf(role.getTargetRoleValue()) ) >= 0 ?
                        null : role;    
            }
            else
                throw new AnacondaException("[RoleHelper] Role Type Exception");
        }
        else if(role.getExpression().equals(RoleInterface.GTEQUAL) ){
            // GTEQUAL passes when the target is at least ROLE_VALUE: ROLE_VALUE 3 passes with
            // target 3 or 4 and fails with target 2.
            if(role.getRoleType().equals(RoleInterface.NUMERIC))
                object = Integer.parseInt(role.getROLE_VALUE()) <= Integer.parseInt(role.getTargetRoleValue()) ?
                        null : role;                
            else if(role.getRoleType().equals(RoleInterface.STRING) )                    
                object = role.getROLE_VALUE().compareTo(role.getTargetRoleValue()) <= 0 ?
                        null : role;         
            else if(role.getRoleType().equals(RoleInterface.DATE)) 
                object = Date.valueOf(role.getROLE_VALUE()).compareTo(Date.valueOf(role.getTargetRoleValue())) <= 0 ?
                        null : role;
            else if(role.getRoleType().equals(RoleInterface.TIMESTAMP))
            {
                object = Timestamp.valueOf(role.getROLE_VALUE()).compareTo(Timestamp.valueOf(role.getTargetRoleValue()) ) <= 0 ?
                        null : role;  
            }
            else
                throw new AnacondaException("[RoleHelper] Role Type Exception");
        }
        else
            throw new AnacondaException("[RoleHelper] Role Expression Exception");
        
        // A failure returns at once. A pass with a parent name recurses into the cached parent
        // role, so every ancestor must pass as well and the result is the first failing role up
        // the chain. Recursion stops when getParentRole returns null.
        return object != null || role.getParentRole() == null ? object
                : checkRole(WebRoleXmlResource.getInstance().getCache(role.getParentRole()));
    }
    
    /**
     * Builds a TIMESTAMP rule using LTEQUAL whose ROLE_VALUE is four seconds after the target's
     * PAY value. ROLE_VALUE compared with the target is positive, so the rule passes. No parent or
     * context is set, so recursion stops and the completion message is logged.
     */
    public static void main(String[] args) {
        
        DefaultAuth da = new DefaultAuth();
        da.setRoleValue("LEVEL", "1");
        da.setRoleValue("PAY","2009-01-01 12:10:12");
        Role role = new Role();
        role.setROLE_NAME("PAY");
        role.setROLE_VALUE("2009-01-01 12:10:16");
        role.setRoleType(RoleInterface.TIMESTAMP);        
        // The role name PAY is what getTargetRoleValue hands to the target's setRoleField before
        // reading the value.
        role.setTargetRole(da);
        role.setExpression(RoleInterface.LTEQUAL);
        
        try {
            if(RoleHelper.checkRole(role) == null){
                
                ExceptionCenter.debug("[RoleHelper] Role is completed");
            }
        }
        catch (Exception e) {
            
            ExceptionCenter.catchException(e);
        }
    }
}
