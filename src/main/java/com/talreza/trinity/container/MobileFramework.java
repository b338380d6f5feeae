/*
 * Declares a three-call lifecycle for a container: startup, shutdown and play.
 */
package com.talreza.trinity.container;

public interface MobileFramework {
	
	void startup();
	
	void shutdown();
	
	void play();
}
