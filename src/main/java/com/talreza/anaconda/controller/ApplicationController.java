/*
 * Empty controller class with no fields or methods.
 */
package com.talreza.anaconda.controller;

public class ApplicationController
{

}
