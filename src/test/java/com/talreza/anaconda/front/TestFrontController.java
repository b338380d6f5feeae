package com.talreza.anaconda.front;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.ServletConfig;

/**
 * Test-only servlet: it reads the configuration properties itself, in place of the licence check
 * of Configuration; everything after runs as FrontController does.
 */
public class TestFrontController extends FrontController {

	@Override
	public Properties initAnacondaConfig(ServletConfig servletConfig) throws Exception {
		mServletContext = servletConfig.getServletContext();
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(new File(mServletContext.getRealPath("/"), servletConfig.getInitParameter("configuration")))) {
			p.load(in);
		}
		return p;
	}
}
