/*
 * Filename filter accepting only names that are subdirectories of the directory being listed.
 */
package my.com.talreza.p2p;

import java.io.File;
import java.io.FilenameFilter;

public class DirOnlyFilter implements FilenameFilter {
    File f;
    
    public boolean accept(File strDir, String name) {
            f = new File(strDir, name);
            return f.isDirectory();
    }
}
