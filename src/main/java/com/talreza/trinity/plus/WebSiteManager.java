/*
 * Empty interface extending XMLLoader, held by Controller as its site manager.
 */
package com.talreza.trinity.plus;

public interface WebSiteManager  extends XMLLoader{

}
