/*
 * Declares a class with no fields, methods or superclass beyond Object.
 */
package com.talreza.anaconda.action;

public class BusinessLogicRemoveAction {
}
