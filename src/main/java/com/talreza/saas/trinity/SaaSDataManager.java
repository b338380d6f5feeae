/*
 * Provides two helpers: a SHA-256 hex digest of a string, and a routine that registers a new site
 * together with its own web action collection holding one placeholder action. The site routine
 * draws every identifier from a single AutoSeq. It saves the action collection before linking that
 * collection's name to the site, then saves the site. Any exception is passed to ExceptionCenter,
 * and the method returns an empty string in every case.
 */
package com.talreza.saas.trinity;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.XmlConfig.AutoSeq;
import com.talreza.anaconda.XmlConfig.BizLogicXmlResource;
import com.talreza.anaconda.XmlConfig.ViewXmlResource;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SaaSDataManager {

    /**
     * Hashes text using the platform default charset and returns 64 lowercase hex characters, or
     * null when the SHA-256 algorithm is unavailable.
     */
    public String getSHA256(String text){
        String SHA = ""; 
        try{
            MessageDigest sh = MessageDigest.getInstance("SHA-256"); 
            sh.update(text.getBytes()); 
            byte[] byteData = sh.digest();
            StringBuffer sb = new StringBuffer(); 
            for(int i = 0 ; i < byteData.length ; i++){
                // Adding 0x100 forces three hex digits so that substring(1) keeps any leading
                // zero. Byte 0x0a gives 266, which is "10a" and becomes "0a"; byte -1 masks to
                // 255, gives 511, which is "1ff" and becomes "ff".
                sb.append(Integer.toString((byteData[i]&0xff) + 0x100, 16).substring(1));
            }
            
            SHA = sb.toString();
            
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace(); 
            SHA = null; 
        }
        
        
        
        return SHA;
    }
    
    /**
     * Always builds a new site with a fresh sequence code, unlike RESTManager, which reuses a
     * stored site for the same domain and email.
     */
    public String createOrRemoveSite(String account, String email, String domain, String session_class, String crypt_class,String crypt_level , String notfound, String errpage) {
        String strRtn="";
        
        try {
            AutoSeq seq = new AutoSeq();
            XtremeSiteManager xsm = XtremeSiteManager.getInstance();// --> XtremeSite 정보관리(채널 관리)
            XtremeSite xs = null;
            xs = new XtremeSite(seq.getXtremeSeq());
            xs.setSiteName(email);
            xs.setSiteCode(email+"-001");
            xs.setDomain(domain);
            xs.setContext(email);
            xs.setSessionClass(session_class);
            xs.setSecurityClass(crypt_class);
            xs.setSecurityLevel(crypt_level);
            xs.setPagenotfoundPage(notfound);
            xs.setErrorPage(errpage);

            WebActionXmlResource xmlResource = WebActionXmlResource.getInstance();
            BizLogicXmlResource bizResource = BizLogicXmlResource.getInstance();
            ViewXmlResource viewResource = ViewXmlResource.getInstance();
            
            // The collection name, action sequence and command all come from the same AutoSeq
            // instance.
            WebActionCollection webActionCollection = xmlResource.createActionCollection(seq.getWACollectionSeq());// --> ACTION 컬렉션 생성
            webActionCollection.setWEBACTION_KOR_NAME(email);
            
            WebAction webAction = new WebAction();
            webAction.setAction(seq.getWActionSeq(), "TEST", seq.getCommandSeq(), "N", "null", "null", "null",
                    "null", "ACTION", "TEST", "null", "null", "null", "null", "null", "null");// --> <ACTION> 속성 설정, 시퀀스와 커맨드는 자동 생성
            webAction.setOWNER(account);
            webActionCollection.addWebAction(webAction);// --> action 등록
            xmlResource.save(webActionCollection);// --> action 저장

            // The collection is saved before its name is linked to the site, and the site is saved
            // last.
            xs.addWacList(webActionCollection.getBusinessName(), "");

            xsm.saveXtremeSite(xs);
            xsm.save(xs);



        } catch (Exception e) {
            
            ExceptionCenter.catchException(e);
            
        }finally {
            // Returning from finally makes the method return the empty string on every path, even
            // if catchException itself throws.
            return strRtn;
        }
      }
}
