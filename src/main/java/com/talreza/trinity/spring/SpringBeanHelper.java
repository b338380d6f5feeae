/*
 * Static shortcut that looks up a named bean through the singleton context manager.
 */
package com.talreza.trinity.spring;

public class SpringBeanHelper {

    public static Object getBean(String bean_name) throws Exception{
        return SpringApplicationContextManager.getInstance().getBean(bean_name);
    }
}
