/*
 * Keeps a shared POJOSourceLogic cache of named POJOSourceCollections, each holding POJOSource
 * entries with a name, package, type and source text, and turns an entry into a file on disk.
 * Callers must go through getInstance first, because it creates the cache lazily and every
 * instance method reads it. After that, release drops the cache, and the next getInstance call
 * starts from an empty one. create and createPOJOSourceCollection fill the cache in memory only,
 * and save persists it. build calls makeSource to write the entry's text as a .java or .jsp file
 * under a base directory taken from InitClass. For POJO entries, compile then runs javac in a
 * child process and returns its console output.
 */
package com.talreza.anaconda.XmlConfig;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.Exception.XmlProcessingException;
import com.talreza.anaconda.action.WebAction;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.emergency.source.POJOSource;
import com.talreza.anaconda.emergency.source.POJOSourceCollection;
import com.talreza.anaconda.emergency.source.POJOSourceLogic;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;

public class POJOSourceXmlResource {
  /**
   * Built once in the static initializer, so getInstance hands every caller the same object.
   */
  private static POJOSourceXmlResource xmlResource = null;
  
  /**
   * Static and shared by all callers. It is null until the first getInstance call and again after
   * release, and any method called while it is null fails with a NullPointerException.
   */
  private static POJOSourceLogic mCache = null;
  /*****************************************************************
   * Singleton POJOSourceXmlResource Instance
   *****************************************************************/
  static {
    try {
      xmlResource = new POJOSourceXmlResource();
    } catch (Exception e) {
      xmlResource = null;
    }
  }
  
  /**
   * Synchronized so that two threads calling at the same time cannot each build a separate cache
   * and lose entries added to the other one.
   */
  public synchronized static POJOSourceXmlResource getInstance() throws Exception {
    if (mCache == null) mCache = new POJOSourceLogic();
    return xmlResource;
  }

  public void addPOJOSourceCollection(POJOSourceCollection pojoSourceCollection) throws XmlProcessingException {
    mCache.add(pojoSourceCollection);
  }
    
  public POJOSourceCollection getPOJOSourceCollection(String strBizName) {
    return mCache.getPOJOSourceCollection(strBizName);
  }

  public Iterator getPOJOSourceCollection() {
    return mCache.getPOJOSourceCollection();
  }

  /**
   * Any exception is passed to ExceptionCenter and turned into a null result instead of being
   * thrown. That includes the NullPointerException raised when the collection lookup returns null.
   */
  public POJOSource getPOJOSource(String strCollection, String strName) {
    POJOSourceCollection pojoSourceCollection = null;
    POJOSource  pojoSource  = null;
    try {
      pojoSourceCollection = getPOJOSourceCollection(strCollection);
      pojoSource  = pojoSourceCollection.getPOJOSource(strName);
    }
    catch (Exception e) {
      ExceptionCenter.catchException(e);
    }
    return pojoSource;
  }

  public String toPOJOSourceLogicXml() {
    return mCache.toXml();
  }

  /**
   * Synchronized with release so the cache cannot be cleared while it is being written out.
   */
  public synchronized  void save() throws Exception {
    mCache.save();
  }

  /**
   * Only the in-memory cache is dropped. Nothing is saved, so unsaved additions are lost.
   */
  public synchronized  void release() {
    mCache = null;
  }

  /**
   * Get-or-create: a null lookup is taken to mean the name is unknown. In that case a new
   * collection is registered in the cache, so repeated calls with the same name return the same
   * collection.
   */
  public POJOSourceCollection createPOJOSourceCollection(String strCollectionName) throws XmlProcessingException {
    POJOSourceCollection pojoSourceCollection = getPOJOSourceCollection(strCollectionName);
    
    if (pojoSourceCollection == null) {
      pojoSourceCollection = new POJOSourceCollection(strCollectionName);

      addPOJOSourceCollection(pojoSourceCollection);
    }
    return pojoSourceCollection;
  }
  
  /**
   * The entry only lives in the cache until save is called. An XmlProcessingException is reported
   * and rethrown as it is, while any other failure is reported and wrapped in a RuntimeException.
   */
  public POJOSource create(String strCollectionName, String strName, String strPackage, String strSource, String type) throws XmlProcessingException {
    POJOSource pojoSource = new POJOSource();
    
    pojoSource.setNAME   (strName);
    pojoSource.setPACKAGE(strPackage);
    pojoSource.setTYPE   (type);
    pojoSource.setSOURCE (strSource);
    
    POJOSourceCollection pojoSourceCollection = null;
    try {
      pojoSourceCollection = createPOJOSourceCollection(strCollectionName);
      pojoSourceCollection.addPOJO(pojoSource);
    } catch (XmlProcessingException e) {
      ExceptionCenter.catchException(e);
      throw e;
    } catch (Exception e) {
      ExceptionCenter.catchException(e);
      throw new RuntimeException(e);
    }
    
    return pojoSource;
  }
  
  /*********************************************************************
   * POJO Source를 source 파일들로 만든 후 컴파일을 하는 메소드
   *********************************************************************/
  public String build(String strCollection, String strName) {
    // makeSource returns true only for the types POJO and JSP, so this branch compiles only POJO
    // entries. An empty string means a JSP file was written, and for POJO the javac output is
    // returned.
    if (makeSource(strCollection, strName)) {
      POJOSource pojoSource = getPOJOSource(strCollection, strName);
      return "JSP".equals(pojoSource.getTYPE()) ? "" : compile(strCollection, strName);
    }
    else return "Make Source File Error";
  }
  
  /*********************************************************************
   * POJO Source를 source 파일들로 만드는 메소드
   *********************************************************************/
  public boolean makeSource(String strCollection, String strName) {
    File            file        = null;
    POJOSource      pojoSource  = null;
    String          strBase     = null;
    String          strPath     = null;
    PrintWriter     pw          = null;
    FileWriter      fw          = null;
    
    try {
      pojoSource = getPOJOSource(strCollection, strName);
      
      if (pojoSource == null) return false;
      
      InitClass     mInitClass  = InitClass.getInstance();
      
      // A POJO package becomes nested directories. For example, package com.a.b with a WCMD base
      // of /w/classes/ gives /w/classes/com/a/b/. The replacement string is a backslash-escaped
      // separator, so it yields a literal separator on every platform.
      if (pojoSource.getTYPE().equals("POJO")) {
        strBase = mInitClass.getPath(InitClass.WCMD);
        strPath = strBase + pojoSource.getPACKAGE().replaceAll("\\.", "\\" + File.separator) + File.separator;
      }
      else if (pojoSource.getTYPE().equals("JSP")){
        // For JSP the package text is used as one directory name with its dots kept. For example,
        // admin.menu under the JCMD base gives base + admin.menu/.
        strBase = mInitClass.getPath(InitClass.JCMD);
        strPath = strBase + pojoSource.getPACKAGE() + File.separator
        ;
      }
      else strPath = null;
      
      if (strPath != null) {
        String strExt = pojoSource.getTYPE().equals("POJO") ? ".java" : ".jsp";
        // Both the directory and the final file are checked, so a package or name containing ".."
        // that resolves outside the base directory is refused before anything is created.
        if (!isWithinBase(String.valueOf(strBase), new File(strPath))
            || !isWithinBase(String.valueOf(strBase), new File(strPath + pojoSource.getNAME() + strExt))) {
          ExceptionCenter.debug("[POJOSourceXmlResource] The path is out of the base directory");
          return false;
        }

        file = new File(strPath);
        // mkdirs also creates any missing parent directories. If it fails, no file is written and
        // the method reports false.
        if (!file.exists()) {
          if (!file.mkdirs()) {
            ExceptionCenter.debug("[POJOSourceXmlResource] Make Directory is Failed");
            return false;
          }
        }

        if (pojoSource.getTYPE().equals("POJO")) file = new File(strPath + pojoSource.getNAME() + ".java");
        else                                     file = new File(strPath + pojoSource.getNAME() + ".jsp");

        // An existing file is only noted in the debug log. FileWriter below truncates it and
        // writes the new source in the platform default charset.
        if (!file.exists()) {
          file.createNewFile(); 
        }
        else ExceptionCenter.debug("[POJOSourceXmlResource] The file (" + file.getName() + ") is exist");
        
        fw        = new FileWriter(file);
        pw        = new PrintWriter(fw);
        pw.print(pojoSource.getSOURCE());

        fw.close();
        pw.close();
        // Nulled after a normal close so the finally block only has work to do when an exception
        // left them open.
        fw      = null;
        pw      = null;
      }
      else {
        ExceptionCenter.debug("[POJOSourceXmlResource] There is no Path for JAVA or JSP");
        return false;
      }
      
      return true;
    } catch (Exception e) {
      ExceptionCenter.catchException(e);
      ExceptionCenter.catchException(e);
      return false;
    } finally {
      try {if (fw            != null) fw.close();            } catch (Exception e) {}
      try {if (pw            != null) pw.close();            } catch (Exception e) {}
    }
  }

  /**
   * Canonical paths resolve "..", "." and links before comparing. The separator is appended so
   * that a sibling such as /w/classes2 does not pass as inside /w/classes. For example,
   * /w/classes/../x.java becomes /w/x.java and is rejected, while the base itself passes by
   * equality.
   */
  private static boolean isWithinBase(String strBase, File target) throws IOException {
    String base = new File(strBase).getCanonicalPath();
    String path = target.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.equals(base) || path.startsWith(prefix);
  }
  
  /*********************************************************************
   * POJO Source를 컴파일을 하는 메소드
   *********************************************************************/
  public String compile(String strCollection, String strName) {
    String[]   arrCmd     = null;
    POJOSource pojoSource = null;
    
    Process       process     = null;
    InputStream   is          = null;
    byte[]        buf         = null;
    byte[]        tmpbuf      = null;
    int           iRead       = -1;
    
    StringBuffer  sb          = new StringBuffer();
    
    try {
      pojoSource = getPOJOSource(strCollection, strName);

      InitClass     mInitClass  = InitClass.getInstance();

      // The exact Windows NT and Windows 95 checks must come before the generic
      // startsWith("Windows") branch, or they would never be reached.
      if (System.getProperty("os.name").equalsIgnoreCase("linux") || System.getProperty("os.name").startsWith("Mac")) {
        arrCmd    = new String[4];
        arrCmd[0]        = "javac";
        arrCmd[1]        = "-classpath";
        arrCmd[2]        = System.getProperty("java.class.path");
        arrCmd[3]        = mInitClass.getPath(InitClass.WCMD) + pojoSource.getPACKAGE().replaceAll("\\.", "\\" + File.separator) + File.separator + pojoSource.getNAME() + ".java";
      }
      else if (System.getProperty("os.name").equals("Windows NT")) {
        arrCmd    = new String[3];
        arrCmd[0]        = "cmd.exe";
        arrCmd[1]        ="/C";
        arrCmd[2]        ="javac \"" + mInitClass.getPath(InitClass.WCMD) + pojoSource.getPACKAGE().replaceAll("\\.", "\\" + File.separator) + File.separator + pojoSource.getNAME() + ".java\"";
      }
      else if (System.getProperty("os.name").equals("Windows 95")) {
        arrCmd    = new String[3];
        arrCmd[0]        = "command.com";
        arrCmd[1]        = "/C";
        arrCmd[2]        = "javac \"" + mInitClass.getPath(InitClass.WCMD) + pojoSource.getPACKAGE().replaceAll("\\.", "\\" + File.separator) + File.separator + pojoSource.getNAME() + ".java\"";
      }
      else if (System.getProperty("os.name").startsWith("Windows")) {
        arrCmd    = new String[3];
        arrCmd[0]        = "cmd.exe";
        arrCmd[1]        ="/C";
        arrCmd[2]        ="javac \"" + mInitClass.getPath(InitClass.WCMD) + pojoSource.getPACKAGE().replaceAll("\\.", "\\" + File.separator) + File.separator + pojoSource.getNAME() + ".java\"";
      }
      else {
        sb.append("This OS[" + System.getProperty("os.name") + "] does not support");
        return sb.toString();
      }
      
      // Merging stderr into stdout puts compiler errors on the one stream read below. Reading that
      // stream to end-of-stream makes this call wait until javac closes its output.
      process         = new ProcessBuilder(arrCmd).redirectErrorStream(true).start();
      is            = process.getInputStream();
      
      tmpbuf          = new byte[256];
      while ((iRead = is.read(tmpbuf)) >= 0) {
        // Only the iRead bytes actually read are copied. This keeps stale bytes from the previous
        // chunk out of the result when the last read is shorter than 256.
        buf                      = new byte[iRead];
        System.arraycopy(tmpbuf, 0, buf, 0, iRead);
        tmpbuf                   = new byte[256];
        sb.append(new String(buf));
      }
      
      is.close();
      is      = null;
    } catch (Exception e) {
      ExceptionCenter.catchException(e);
      // The exception message becomes part of the returned text, so callers see the failure in the
      // same string as the compiler output.
      sb.append(e.getMessage());
      ExceptionCenter.catchException(e);
    } finally {
      try {if (is                    != null) is.close();                    } catch (Exception e) {}
    }
    return sb.toString();
  }
  
  /**
   * Manual test run: registers hard-coded Windows directories in InitClass, then adds 10000
   * generated WebActions (name0 to name9999) to a MANYTEST collection and saves them. It does not
   * touch POJO sources.
   */
  public static void main(String[] args) {
    InitClass mInitClass  = InitClass.getInstance();
    mInitClass.add(InitClass.ACMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\webaction\\");
    mInitClass.add(InitClass.XCMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\bizlogic\\");
    mInitClass.add(InitClass.VCMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\viewlogic\\");
    mInitClass.add(InitClass.SCMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\pojo\\");
    mInitClass.add(InitClass.ICMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\intercepter\\");
    mInitClass.add(InitClass.WCMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\classes\\");
    mInitClass.add(InitClass.JCMD,      "C:\\Apache Group\\apache-tomcat-4.1.36\\webapps\\www_mgt\\WEB-INF\\jsp\\");
    mInitClass.add(InitClass.ERR_LOG,   "C:\\logs\\");
    mInitClass.add(InitClass.TUN_LOG,   "C:\\logs\\");
    mInitClass.add(InitClass.DEBUG,     "true");

    try {
      WebActionXmlResource   res  = WebActionXmlResource.getInstance();
      WebActionCollection   wac  = res.createActionCollection("MANYTEST");
      WebAction             wa   = null;
      
      ExceptionCenter.debug("[POJOSourceXmlResource] DD");
      for (int i = 0; i < 10000; i++) {
        wa = new WebAction();
        wa.setAction("name"+ i, "command" + i, "N", "default_parameter", "validation_class", "forward", "action_class", "type", "desc", "nextaction", "bizservice", "aop_intercepter", "aop_pointclass", " aop_pointmethod");
        wac.addWebAction(wa);
      }
      res.save();
      ExceptionCenter.debug("[POJOSourceXmlResource] DD");
    } catch (Exception e) {
      ExceptionCenter.catchException(e);
    }
  }
}
