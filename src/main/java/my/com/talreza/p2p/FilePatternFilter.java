/*
 * Filename filter used for file searches: accepts non-directory names in which the stored regex is
 * found anywhere, ignoring case.
 */
package my.com.talreza.p2p;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilePatternFilter implements FilenameFilter {
    public String PATTERN;
    
    File f;
    public FilePatternFilter(String strPattern) {
       PATTERN = strPattern;
    }
    
    public boolean accept(File strDir, String name) {
        boolean bRtn = false;
        
        Pattern p = Pattern.compile(PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(name);        
            f = new File(strDir, name);


        // Both tests must pass, so a directory named song.mp3 is rejected even when the pattern
        // matches it.
        if(!f.isDirectory() && m.find()) bRtn = true;
        
        return bRtn;
    }
}
