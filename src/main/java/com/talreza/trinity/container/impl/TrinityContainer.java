/*
 * Implements MobileFramework where startup only prints a starting message to standard output,
 * while shutdown and play do nothing.
 */
package com.talreza.trinity.container.impl;

import com.talreza.trinity.container.MobileFramework;

public class TrinityContainer implements MobileFramework {

	@Override
	public void startup() {
		System.out.println("MobileFramework is Starting...");
	}

	@Override
	public void shutdown() {
		
	}

	@Override
	public void play() {
		
	}

}
