/*
 * Opens a MySQL connection whose URL requests EUC-KR text, and provides string helpers for list
 * pages. fPaging builds an HTML page navigation bar whose links carry spage plus the caller's
 * option suffix. The other methods each cut, re-decode or escape a single string, and none of them
 * share state.
 */
package com.talreza.anaconda.SQLCommand;

import com.talreza.anaconda.Exception.ExceptionCenter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class BestMemberDbconBean {

    /**
     * Returns null when the connection fails, because the SQLException is only printed, so callers
     * must check the result.
     */
    public static Connection getConnect(String DB_HOST,String DB_USER,String DB_PASS,String DB_NAME){
        Connection conn = null;
        String DB_URL =  "jdbc:mysql://" + DB_HOST + "/" + DB_NAME 
                        + "?useUnicode=true&characterEncoding=euckr";
        try {
            // Loads the driver class so DriverManager can resolve the jdbc:mysql URL; a missing
            // class is reported and the connection attempt still runs.
            Class.forName("com.mysql.jdbc.Driver");
        } catch (ClassNotFoundException e) {
            ExceptionCenter.catchException(e);
        }

        try {
            conn = DriverManager.getConnection(DB_URL,DB_USER,DB_PASS);
        } catch (SQLException ex) {
        	ex.printStackTrace();
        }

        return conn;
    }
    
    /**
     * Each string argument must be non-null, and an empty colour or link text takes a default.
     * Example with block=10, pagecount=30, spage=15: previous block 1, previous page 14, pages 11
     * to 20 with 15 in bold, next page 16, next block 21.
     */
    public String fPaging(int block,int spage,int pagecount,String reUrl,String Fcolor,
            String Bpre,String Spre,String Snext,String Bnext,String option){
        if(Fcolor.equals(""))Fcolor="#3a3a3a";
        if(Bpre.equals(""))Bpre="<font color='"+Fcolor+"'>\ufffd\ufffd</font>";
        if(Spre.equals(""))Spre="<font color='"+Fcolor+"'>&lt;&lt;</font>";
        if(Snext.equals(""))Snext="<font color='"+Fcolor+"'>&gt;&gt;</font>";
        if(Bnext.equals(""))Bnext="<font color='"+Fcolor+"'>\ufffd\ufffd</font>";

        int nowpage=1;
        int preblock=0;
        int prepage=0;
        int i=0;
        int nextpage=0;
        int nextblock=0;
        
        String returnpage="";

        if(spage>=block+1){
        	nowpage=(int)((int)spage/block)*block+1;
        }

        // The previous-block link appears only beyond the first block. For spage=15 or spage=20
        // and block=10 it points to 1.
        if(spage>=block+1){
            preblock=((spage-1)/block-1)*block+1;
            returnpage =returnpage+"<a href='" + reUrl+"?spage="+preblock+option+"' title='\ufffd\ufffd\ufffd\ufffd" + block+"\ufffd\ufffd'>"+Bpre+"</a>";
        }

        if(spage>1){
        	prepage=spage-1;
            returnpage =returnpage+"<a href='" + reUrl+"?spage="+prepage+option+"'>"+Spre+"</a> ";
        }else{
            returnpage =returnpage+Spre+" ";
        }
        
        // For an exact multiple of block, the formula above gives the start of the next block, so
        // it is pulled back: spage=20 with block=10 gives 21, then 11, which shows pages 11 to 20.
        if ((spage % block == 0) && spage > block){
        	nowpage-=block;
        }
        for(i=nowpage;i<nowpage+block&&i<pagecount+1;i++){
            if(spage==i)
                returnpage =returnpage+"<font color='"+Fcolor+"'><b> "+i+" </b></font>";
            else
                returnpage =returnpage+"<a href='" + reUrl+"?spage="+i+option+"'><font color='"+Fcolor+"'>["+i+"]</font></a>";
        }
        
        if(spage<pagecount){
        	nextpage=spage+1;
            returnpage =returnpage+" <a href='" + reUrl+"?spage="+nextpage+option+"'>"+Snext+"</a>";
        }else{
            returnpage =returnpage+" "+Snext;
        }
        if(pagecount>=block){
            // i is one past the last page printed, so the link appears only when more pages
            // follow. Pages 11 to 20 of 30 leave i=21 and link to 21; pages 21 to 30 leave i=31
            // and add no link.
            if(i<=pagecount){
            	nextblock=nowpage+block;
                returnpage =returnpage+"<a href='" + reUrl+"?spage="+nextblock+option+"' title='\ufffd\ufffd\ufffd\ufffd" + block+"\ufffd\ufffd'>"+Bnext+"</a>";
            }
        }
        
        return returnpage;

    }
    
    /**
     * A title of Cut or fewer characters is returned unchanged. A longer one keeps Cut characters
     * plus "..", so "abcdef" with Cut=3 gives "abc..", and a non-ASCII character together with its
     * follower counts as two.
     */
    public String fTitleCut(String Title_Name, int Cut){
        String cut_sub="";
        int sub_len=Title_Name.length();
        if(sub_len > Cut){
            int z = 0;
            for(z=0;z<Cut;z++){
                cut_sub+=Title_Name.charAt(z);
                // a non-ASCII character takes the following character along with it
                if(Title_Name.charAt(z) > 127){
                    cut_sub+=Title_Name.charAt(z+1);
                    z++;
                }
            }
            cut_sub+="..";
        }else{
            cut_sub = Title_Name;
        }
        return cut_sub;
    }
    
    public String fEncoding(String Encoding) throws Exception{
        if(Encoding==null)Encoding="";
        // Re-decodes the string's ISO-8859-1 bytes as EUC-KR; null yields an empty string.
        return (new String(Encoding.getBytes("8859_1") ,"euc-kr") );
    }
    
    public String nl2br(String comment) {

        int length=(int)comment.length();

        StringBuffer buffer=new StringBuffer();

        for(int i=0;i<length;i++) {

            String comp=comment.substring(i,i+1);

            if("\n".compareTo(comp)==0) {

                // Emptying comp stops the shared append below from adding the newline after <br>;
                // the < and > branches do the same.
                comp=comment.substring(i,i);

                    buffer.append("<br>");

            } else if ("<".compareTo(comp)==0) {

                    comp=comment.substring(i,i);

                    buffer.append("&lt;");

            } else if (">".compareTo(comp)==0) {

                    comp=comment.substring(i,i);

                    buffer.append("&gt;");

            }

            buffer.append(comp);

        }

        return buffer.toString();

    }

    /**
     * Doubles every backslash, so a\b becomes a\\b; other characters are copied unchanged.
     */
    public String inSlashe(String comment){

        int length=(int)comment.length();

        StringBuffer buffer=new StringBuffer();

        for(int i=0;i<length;i++){

            String comp=comment.substring(i,i+1);

            if("\\".compareTo(comp)==0){

                comp=comment.substring(i,i);

                buffer.append("\\\\");

            }

            buffer.append(comp);

        }

        return buffer.toString();

    }
}
