package com.talreza.trinity.plus;

/**
 * Trinity Business : Component Pluggable
 * 
 */
public interface WebBusinessManager extends XMLLoader {

}
