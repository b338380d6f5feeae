/*
 * Plain holder of four public String fields: DATA, IP, SIZE and EXT.
 */
package my.com.talreza.p2p;

public class SearchData {
    public String DATA;
    public String IP;
    public String SIZE;
    public String EXT;
}
