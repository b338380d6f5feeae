/*
 * Copies the files behind a site model or a web action collection into a destination directory on
 * a background thread. Each public method checks its arguments, resolves the target synchronously,
 * then submits a copy task to a per-instance pool of two threads and returns "Success" at once,
 * before any file is copied. The task asks a Modeler for a map from relative target path to source
 * path and copies each pair with FileUtil, logging per-file failures and carrying on with the
 * rest. Results of the copy are reported only through the logger.
 */
package com.talreza.anaconda.util;

import com.talreza.anaconda.XmlConfig.Modeler;
import com.talreza.anaconda.XmlConfig.WebActionXmlResource;
import com.talreza.anaconda.action.WebActionCollection;
import com.talreza.anaconda.business.BusinessHelper;
import com.talreza.anaconda.jstl.util.FileUtil;
import com.talreza.anaconda.xtreme.site.XtremeSite;
import com.talreza.anaconda.xtreme.site.XtremeSiteManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModelUtil {
	
	static final Logger logger = LoggerFactory.getLogger(ModelUtil.class);
	/**
	 * Each ModelUtil instance owns its own two-thread pool, so at most two backups per instance
	 * copy at once.
	 */
	ExecutorService service = Executors.newFixedThreadPool(2);

	@SuppressWarnings({ "unchecked"})
	public String backUpModel(String domain, String context, String destPath) {
		
		// Proceeds only when BusinessHelper.checkNull returns true for both domain and destPath.
		if(BusinessHelper.checkNull(domain) && BusinessHelper.checkNull(destPath)){
			XtremeSite site = XtremeSiteManager.getInstance().getSite(domain, context);
			if(site==null) {
				logger.debug("error, extrems site does not exist.....");					
				return "fail , Xtreme site does not exist...";
			}	
			
			// Returns before the copy runs; "Success" means only that the task was queued.
			asyncBackModel(destPath, site);
			
			return "Success";
		}
		return "Parameter is Null, Fail";
	}
	
	public String backUpModel(String xtremeKey, String destPath) {
		
		if(BusinessHelper.checkNull(xtremeKey) && BusinessHelper.checkNull(destPath)){
			XtremeSite site = XtremeSiteManager.getInstance().getXtremeSite(xtremeKey);
			if(site==null) {
				logger.debug("error, extrems site does not exist.....");					
				return "fail , Xtreme site does not exist...";
			}	
			
			asyncBackModel(destPath, site);
			return "Success";
		}
		return "Parameter is Null, Fail";
	}
	
	@SuppressWarnings("unchecked")
	private void asyncBackModel(String destPath, XtremeSite site) {
		
		Modeler modeler = new Modeler();
		FileUtil fu = new FileUtil();
		
		// Errors raised inside the task are caught and logged here, so the Future returned by
		// submit never carries them.
		service.submit(()->{
			logger.debug("start model backup.....{}",site.getSiteId());
			try {
				
				modeler.getXtremeFiles(site);
				
				Map<String, String> map = modeler.toMap();
				
				map.forEach((k, v) -> { 
					File f = new File(destPath);
					// A key like "./conf/a.xml" becomes "conf/a.xml"; replace removes every "./"
					// in the key, so "./x/./y" becomes "x/y", and trim is applied only to the
					// test.
					File f2 = new File(f, k.trim().startsWith("./")?k.replace("./", ""):k);
					
					f2.getParentFile().mkdirs();
						
					try {
						// An existing target is deleted first so the copy does not collide with
						// it.
						if(f2.exists()) {
							f2.delete();
						}
						
						fu.FileNio2Copy(v,f2.getAbsolutePath());
						
					}catch(Exception ee) {
						// One failed file is logged and the forEach moves on to the next entry.
						logger.debug("exception : src [{}]  ,  dest [{}]",v,f2.getAbsolutePath());
						logger.error(ee.toString(),ee);
					}
				
				});
			}catch(Exception e) {
				logger.error(e.toString(),e);
			}

			logger.debug("complete model backup.....");
		});
	}
	
	public String backUpWebActionCollection( String wac, String destPath) {

		// destPath is not checked here, unlike in backUpModel.
		if(!BusinessHelper.checkNull(wac)) {
			return "Parameter is Null, Fail";
		}	

		WebActionXmlResource bxml = null;
		
		try {
			bxml = WebActionXmlResource.getInstance();
				
		}catch(Exception e) {
			logger.error(e.toString(),e);
			return "fail , WebActionXmlResource is exception";
		}
		
		WebActionCollection webActionCollection = bxml.getWebActionCollection(wac);
		Modeler modeler = new Modeler();
		FileUtil fu = new FileUtil();

		service.submit(()->{

			logger.debug("start model backup.....");
			try {
				// The missing-collection check happens inside the task, so the caller still
				// receives "Success" when wac names no collection.
				if(webActionCollection==null) {
					logger.debug("error, WebActionCollection is does not exist.....");					
					return;
				}	
				

				modeler.getActionCollectionFiles(wac);
				
				Map<String, String> map = modeler.toMap();

				map.forEach((k, v) -> { 
					File f = new File(destPath);
					// Same key-to-path rule as in asyncBackModel.
					File f2 = new File(f, k.trim().startsWith("./")?k.replace("./", ""):k);
					
					f2.getParentFile().mkdirs();
						
					try {
						if(f2.exists()) {
							f2.delete();
						}
						
						fu.FileNio2Copy(v,f2.getAbsolutePath());
						
					}catch(Exception ee) {
						logger.debug("exception : src [{}]  ,  dest [{}]",v,f2.getAbsolutePath());
						logger.error(ee.toString(),ee);
					}
				
				});
			}catch(Exception e) {
				logger.error(e.toString(),e);
			}

			logger.debug("complete model backup.....");
			
	    });
		
		return "Success";
	}
	
	public static void main(String[] args) {
		
	}

}
