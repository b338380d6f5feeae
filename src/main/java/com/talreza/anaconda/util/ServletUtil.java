/*
 * Wraps a path string in a File, with the no-argument form giving a relative path that resolves
 * against the working directory.
 */
package com.talreza.anaconda.util;

import java.io.File;

public class ServletUtil {

    public static File getRuntimePath(){
		File f = new File("");
        return f;
    }

    public static File getRuntimePath(String path){
		File f = new File(path);
        return f;
    }
}
