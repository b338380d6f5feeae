/*
 * Declares a class with no fields or methods.
 */
package com.talreza.anaconda.analysis;

public class KeyAbstractionManager {

}
