/*
 * Declares a class with no members, so it adds no behavior.
 */
package com.talreza.anaconda.action;

public class BusinessProcessCreateAction {
}
