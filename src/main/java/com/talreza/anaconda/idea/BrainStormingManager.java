/*
 * Empty class with no fields or methods.
 */
package com.talreza.anaconda.idea;

public class BrainStormingManager {
}
