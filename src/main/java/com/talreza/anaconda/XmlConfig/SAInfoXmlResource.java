/*
 * Manages login accounts stored as DefaultXmlData entries in the AnacondaAccount collection of the
 * shared DefaultXmlResource. Each method fetches that collection or, if it is missing, registers
 * an empty one in memory. Passwords are stored in the form produced by SAChecker.getCryptPassword.
 * The account whose ID equals InitClass's SA_ID cannot be created, updated or deleted through
 * these methods. Its login is checked by SAChecker.login instead of the stored entries. A
 * successful login returns a BusinessCollection holding one row with member_id and level fields,
 * and a failed one returns null.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Auth.SAChecker;
import com.talreza.anaconda.Exception.AnacondaException;
import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.business.BusinessCollection;
import com.talreza.anaconda.business.BusinessData;
import com.talreza.anaconda.util.DateUtil;
import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.value.DefaultXmlData;
import com.talreza.anaconda.value.DefaultXmlDataCollection;

public class SAInfoXmlResource {

  /**
   * Same as create but without the SA_ID check, so this is the one path that can store an entry
   * under the sa ID.
   */
  public DefaultXmlData install(String strID, String strPassword, String strDesc) throws Exception {
    DefaultXmlData               data      = null;
    SAChecker saCheck = new SAChecker();

    DefaultXmlResource                res     = DefaultXmlResource.getInstance();
    DefaultXmlDataCollection  defaultXmlDataCollection = res.getDefaultXmlDataCollection("AnacondaAccount");
    if (defaultXmlDataCollection == null) {
      defaultXmlDataCollection = new DefaultXmlDataCollection("AnacondaAccount");
      
      res.addDefaultXmlDataCollection(defaultXmlDataCollection);
    }
    
    if (defaultXmlDataCollection == null) return data;
    
    // Data를 생성한다... 비밀번호 암호화 (obfuscation)...
    data = new DefaultXmlData();
    data.setNAME(strID);
    // The login check in search reverses this value with getPlainPassword, so the two SAChecker
    // methods must stay inverse, or stored accounts can no longer log in.
    data.set("PASSWORD", saCheck.getCryptPassword(strPassword));
    // The description doubles as the access level; login reports it back as member_level and
    // LEVEL.
    data.set("LEVEL", strDesc);
    data.setDESC (strDesc);
    
    defaultXmlDataCollection.addDefaultXmlData(data);
    res.save(defaultXmlDataCollection);
    
    return data;
  }
  
  public DefaultXmlData create(String strID, String strPassword, String strDesc) throws Exception {
    DefaultXmlData                data      = null;
    SAChecker saCheck = new SAChecker();
    
    // Refused before anything is read or written. The comparison is exact and case-sensitive, and
    // a null strID throws a NullPointerException here.
    if (strID.equals(InitClass.getInstance().getData(InitClass.SA_ID))) throw new AnacondaException(this, "Can not create sa's password");
    
    DefaultXmlResource                res     = DefaultXmlResource.getInstance();
    DefaultXmlDataCollection  defaultXmlDataCollection = res.getDefaultXmlDataCollection("AnacondaAccount");
    if (defaultXmlDataCollection == null) {
      defaultXmlDataCollection = new DefaultXmlDataCollection("AnacondaAccount");
      
      res.addDefaultXmlDataCollection(defaultXmlDataCollection);
    }
    
    if (defaultXmlDataCollection == null) return data;
    
    // Data를 생성한다... 비밀번호 암호화 (obfuscation)...
    data = new DefaultXmlData();
    data.setNAME(strID);
    data.set("PASSWORD", saCheck.getCryptPassword(strPassword));
    data.set("LEVEL", strDesc);
    data.setDESC (strDesc);
    
    defaultXmlDataCollection.addDefaultXmlData(data);
    res.save(defaultXmlDataCollection);
    
    return data;
  }
  
  /**
   * Replaces the password, level, description and UDATE of an existing account and saves the
   * collection. An unknown ID returns null without saving.
   */
  public DefaultXmlData update(String strID, String strPassword, String strDesc) throws Exception {
    DefaultXmlData                data      = null;
    SAChecker         saCheck = new SAChecker();

    DefaultXmlResource                res     = DefaultXmlResource.getInstance();
    DefaultXmlDataCollection  defaultXmlDataCollection = res.getDefaultXmlDataCollection("AnacondaAccount");
    ExceptionCenter.debug(this, "----------------------------------------------");
    ExceptionCenter.debug(String.valueOf(defaultXmlDataCollection));
    if (defaultXmlDataCollection == null) {
      defaultXmlDataCollection = new DefaultXmlDataCollection("AnacondaAccount");
      
      res.addDefaultXmlDataCollection(defaultXmlDataCollection);
    }
    
    ExceptionCenter.debug(this, "1----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    data = defaultXmlDataCollection.getDefaultXmlData(strID);
    ExceptionCenter.debug(this, "2----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    if (data == null) return data;
    
    // Checked after the lookup, so an sa ID with no stored entry returns null instead of throwing.
    if (strID.equals(InitClass.getInstance().getData(InitClass.SA_ID))) throw new AnacondaException(this, "Can not modify sa's password");
    
    ExceptionCenter.debug(this, "3----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    data.set("PASSWORD", saCheck.getCryptPassword(strPassword));
    ExceptionCenter.debug(this, "4----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "5----------------------------------------------");
    data.set("LEVEL", strDesc);
    ExceptionCenter.debug(this, "6----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    // Stamps the modification date from DateUtil.getToday(), a field that create and install do
    // not set.
    data.set("UDATE", DateUtil.getToday());
    ExceptionCenter.debug(this, "7----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    data.setDESC (strDesc);
    ExceptionCenter.debug(this, "8----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    
    res.save(defaultXmlDataCollection);
    ExceptionCenter.debug(this, "9----------------------------------------------");
    ExceptionCenter.debug(defaultXmlDataCollection.toString());
    ExceptionCenter.debug(this, "----------------------------------------------");
    return data;
  }

  /**
   * Read-only apart from one side effect: a missing AnacondaAccount collection is registered empty
   * in memory, though not saved.
   */
  public DefaultXmlData search(String strID) throws Exception {
    DefaultXmlData                     data      = null;
    
    ExceptionCenter.debug(this, "Search id is " + strID);

    DefaultXmlResource                 res      = DefaultXmlResource.getInstance();
    DefaultXmlDataCollection           defaultXmlDataCollection  = res.getDefaultXmlDataCollection("AnacondaAccount");
    if (defaultXmlDataCollection == null) {
      ExceptionCenter.debug(this, "ANACONDA_ACCOUNT id not available");
      defaultXmlDataCollection = new DefaultXmlDataCollection("AnacondaAccount");
      
      res.addDefaultXmlDataCollection(defaultXmlDataCollection);
    }
    
    data = defaultXmlDataCollection.getDefaultXmlData(strID);

    if (data == null) ExceptionCenter.debug(strID + " does not exist");
    else              ExceptionCenter.debug(strID + " exists");
      
    return data;
  }
  
  /**
   * Login check. For the sa ID it delegates to SAChecker.login and returns a row with member_level
   * and LEVEL set to 0 and SA set to true. For other IDs it compares against the stored entry and
   * returns the stored LEVEL, with no SA field. An unknown ID or wrong password returns null.
   */
  public Object search(String strID, String strPassword) throws Exception {
    ExceptionCenter.debug(this, "------------- LOGIN PROCESS VALICATION START --------------");
    ExceptionCenter.debug(this, "ID = " + strID);

    DefaultXmlData                data      = null;
    SAChecker saCheck = new SAChecker();
    
    if (strID.equals(InitClass.getInstance().getData(InitClass.SA_ID))) {
        ExceptionCenter.debug(this, "The id is SA");

        if (saCheck.login(strID, strPassword)) {
            ExceptionCenter.debug(this, "The SAChecker is true");
            BusinessCollection bc = new BusinessCollection();
            BusinessData businessData = new BusinessData();
            businessData.setFieldValue("member_id", strID);
            businessData.setFieldValue("member_level", "0");
            businessData.setFieldValue("LEVEL", "0");
            businessData.setFieldValue("SA", "true");
            bc.addBusinessData(businessData);
            return bc;
        }
        else ExceptionCenter.debug(this, "The SAChecker is not true");
    }
    else {
        ExceptionCenter.debug(this, "The id is not SA");

        DefaultXmlResource                 res      = DefaultXmlResource.getInstance();
        DefaultXmlDataCollection           defaultXmlDataCollection  = res.getDefaultXmlDataCollection("AnacondaAccount");
        if (defaultXmlDataCollection == null) {
          defaultXmlDataCollection = new DefaultXmlDataCollection("AnacondaAccount");
          
          res.addDefaultXmlDataCollection(defaultXmlDataCollection);
        }
        
        data = defaultXmlDataCollection.getDefaultXmlData(strID);

        if (data == null) return null;

        // The decrypted stored password is trimmed but the input is not. A stored value that
        // decrypts to "abc " matches the input "abc", while the input " abc" does not.
        if (saCheck.getPlainPassword(data.getData("PASSWORD")).trim().equals(strPassword)) {
            ExceptionCenter.debug(this, "The pw is true");
            BusinessCollection bc = new BusinessCollection();
            BusinessData businessData = new BusinessData();
            businessData.setFieldValue("member_id", data.getNAME());
            businessData.setFieldValue("member_level", data.getData("LEVEL"));
            businessData.setFieldValue("LEVEL", data.getData("LEVEL"));
            bc.addBusinessData(businessData);
            return bc;
        }
        else ExceptionCenter.debug(this, "The pw is not true");
    }

    return null;
  }
  
  /**
   * Returns the removed entry, or null if the ID is unknown. The sa ID is refused only after it is
   * found, and the collection is saved after removal.
   */
  public DefaultXmlData delete(String strID) throws Exception {
    DefaultXmlData                data      = null;
    
    DefaultXmlResource                res     = DefaultXmlResource.getInstance();
    DefaultXmlDataCollection  defaultXmlDataCollection = res.getDefaultXmlDataCollection("AnacondaAccount");
    if (defaultXmlDataCollection == null) {
      defaultXmlDataCollection = new DefaultXmlDataCollection("AnacondaAccount");
      
      res.addDefaultXmlDataCollection(defaultXmlDataCollection);
    }
    
    data = defaultXmlDataCollection.getDefaultXmlData(strID);
    if (data == null) return data;
    
    if (strID.equals(InitClass.getInstance().getData(InitClass.SA_ID))) throw new AnacondaException(this, "Can not modify sa's password");
    
    defaultXmlDataCollection.removeDefaultXmlData(strID);
    res.save(defaultXmlDataCollection);
    
    return data;
  }
}
