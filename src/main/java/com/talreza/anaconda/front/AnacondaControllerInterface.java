/*
 * An empty interface that declares no methods or constants.
 */
package com.talreza.anaconda.front;

public interface AnacondaControllerInterface {
}
