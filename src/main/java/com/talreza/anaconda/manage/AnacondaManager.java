/*
 * Declares an empty class with no fields or methods.
 */
package com.talreza.anaconda.manage;

public class AnacondaManager 
{
}
