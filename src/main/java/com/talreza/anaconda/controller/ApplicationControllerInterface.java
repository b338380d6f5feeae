package com.talreza.anaconda.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @description 컨트롤러에 대한 추상화 및 최상위 컨트롤러 설정을 위한 인터페이스
 *
 */
public interface ApplicationControllerInterface 
{
	/**
	 * Handles one request and returns nothing; output goes through the response.
	 */
	abstract public void process(HttpServletRequest request, HttpServletResponse response);	
	
	abstract public void init();
	
}
