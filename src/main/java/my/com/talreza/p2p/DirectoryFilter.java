/*
 * File filter accepting only paths that are directories, for use with File.listFiles.
 */
package my.com.talreza.p2p;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter {

        @Override
        public boolean accept(File filePath) {
            return filePath.isDirectory();
        }

        
}
