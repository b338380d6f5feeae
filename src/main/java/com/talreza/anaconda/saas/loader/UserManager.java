/*
 * A public class with no fields or methods.
 */
package com.talreza.anaconda.saas.loader;

public class UserManager {

}
