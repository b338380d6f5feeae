/*
 * Lazily created singleton that builds objects by class name through AnacondaClassLoaderManager,
 * using the "domain" value from InitClass to choose the loader context.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.repository.HashRepository;
import com.talreza.anaconda.saas.loader.AnacondaClassLoaderManager;
import com.talreza.anaconda.util.InitClass;

public class SingleClassInstance{
   private static HashRepository hashMap = null;
   private static SingleClassInstance singleInstance = null;
   /**
    * Synchronized, so concurrent first calls still create one instance.
    */
   public static synchronized SingleClassInstance getInstance(){
      if(singleInstance == null){
        singleInstance = new  SingleClassInstance();
      }
      if(hashMap == null){
        hashMap = new HashRepository();
      }
      return singleInstance;
   }
   /** SingleClassInstance에 대한 객체 생성 함수 */
   private  SingleClassInstance(){
   }


  /**
   * 특정 클래스의 객체를 생성한다.
   * @param strClassName : 클래스 이름
   * @return Object : 생성된 객체, 클래스 이름이 없으면 null
   */
  public Object getNewObject(String strClassName) throws Exception {
    // The names null, "", "null" and "none" all mean no class and give null instead of an
    // exception.
    if(strClassName == null || strClassName.equals("")
		 || strClassName.equals("null") || strClassName.equals("none") ){
      return null;
    }

    Object authObject = null;

    authObject = AnacondaClassLoaderManager.getInstance().newInstance(InitClass.getInstance().getData("domain"), strClassName);

    return authObject;
  }
	public Object getClassObject(String strClassName) throws Exception {

    // Unlike getNewObject, this method applies no placeholder-name filter and passes the name
    // straight to the loader.
    Object object = AnacondaClassLoaderManager.getInstance().newInstance(InitClass.getInstance().getData("domain"), strClassName);

    return object;
  }


}
