/*
 * Empty interface extending XMLLoader, held by Controller as its action manager.
 */
package com.talreza.trinity.plus;

public interface WebActionManager extends XMLLoader {

}
