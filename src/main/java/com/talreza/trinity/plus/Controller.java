/*
 * Declares a named component that extends Trinity and XMLLoader and holds five managers and a
 * monitor through paired getters and setters. It also exposes initialize, and invoke, which maps a
 * Request to a Result.
 */
package com.talreza.trinity.plus;

import com.talreza.trinity.plus.monitor.Monitor;

public interface Controller extends Trinity, XMLLoader {
	
	LicenseManager getLicenseManager();
	void setLicenseManager(LicenseManager licenseManager);
	
	WebSiteManager getWebSiteManager();
	void setWebSiteManager(WebSiteManager webSiteManager);
	
	WebActionManager getWebActionManager();
	void setWebActionManager(WebActionManager webActionManager);
	
	WebBusinessManager getWebBusinessManager();
	void setWebBusinessManager(WebBusinessManager webBusinessManager);
	
	WebViewManager getWebViewManager();
	void setWebViewManager(WebViewManager webViewManager);
	
	Monitor getMonitor();
	void setMonitor(Monitor monitor);
	
	void initialize();
	Result invoke(Request request);
}
