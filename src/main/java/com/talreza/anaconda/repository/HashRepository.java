/*
 * A raw-typed HashMap subclass that adds no fields or methods.
 */
package com.talreza.anaconda.repository;

import java.util.HashMap;

public class HashRepository extends HashMap{
	
}
