package com.talreza.trinity.plus;

/**
 * Trinity-WEB : view manager
 * 
 */
public interface WebViewManager extends XMLLoader {

}
