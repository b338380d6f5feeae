package com.talreza.trinity.spring;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.Resource;

public class SpringApplicationContextManager {
    /**
     * Null until getInstance or setContextManager sets it; getContextManager never creates it.
     */
    private static SpringApplicationContextManager contextManager = null;

    public static SpringApplicationContextManager getContextManager() {
        return contextManager;
    }

    /**
     * Synchronized so concurrent first calls build only one manager and one context.
     */
    public static synchronized SpringApplicationContextManager getInstance() {

        if (contextManager == null) {
            contextManager = new SpringApplicationContextManager();
        }
        return contextManager;
    }

    public static void setContextManager(SpringApplicationContextManager contextManager) {
        SpringApplicationContextManager.contextManager = contextManager;
    }

    private BeanFactory factory = null;
    private String contextPath = "META-INF";
    /**
     * Field initializers run before the constructor body, so this code-source path exists before
     * the context loads; context loading does not read it.
     */
    private String classPathRoot = this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath();

    private Resource resource;
    ApplicationContext context;

    private SpringApplicationContextManager() {
        createBeanFactory();
    }

    private void createBeanFactory() {
        try {
            // Only builds when no context exists; if loading throws, context and factory stay null
            // and the next getBean tries again.
            if (context == null) {
                context = new ClassPathXmlApplicationContext(new String[]{"classpath*:META-INF/**/*Context.xml"});
                factory = context;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 설명	: Spring Bean을 반환하는 Method
     *
     * @param bean_name
     *            Bean Name
     *
     * @return Object Bean Object
     *
     * @throws Exception
     */
    public Object getBean(String bean_name) throws Exception {

        Object object = null;

        try {
            object = factory.getBean(bean_name);
        } catch (Exception e) {
            // Any failure, including a NullPointerException from a null factory, triggers one
            // reload; if a context already exists the reload does nothing and the lookup simply
            // repeats.
            try {
                createBeanFactory();
                object = factory.getBean(bean_name);
            } catch (Exception ex) {
                // A bean that still cannot be fetched is reported on stderr, and the method
                // returns null instead of throwing.
                System.err.println(bean_name + " Bean does not exist.");
            }
        }
        return object;
    }

    public String getClassPathRoot() {
        return classPathRoot;
    }

    public String getContextPath() {
        return contextPath;
    }

    public BeanFactory getFactory() {
        return factory;
    }

    public Resource getResource() {
        return resource;
    }

    public void setClassPathRoot(String classPathRoot) {
        this.classPathRoot = classPathRoot;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public void setFactory(BeanFactory factory) {
        this.factory = factory;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }
}
