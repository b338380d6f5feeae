/*
 * Static helpers that turn millisecond times into text. formatTime renders an elapsed duration as
 * hours, minutes and seconds, and the formatDate overloads format a Date, an epoch time or the
 * current time with SimpleDateFormat.
 */
package my.com.talreza.p2p;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class sDate 
{
    
	/**
	 * Counts whole seconds only, dropping any fraction. For 3723500 ms, d becomes 3723, so h is 1,
	 * m is 2 and s is 3. Hours are not folded into days, so 90000000 ms gives 25 hours.
	 */
	public static String formatTime(long d) 
    {
        
        long h,m,s;
        			  
        d /= 1000;
        
        h = d / 3600;
        d = d % 3600;
        
        m = d / 60;
        s = d % 60;
        
        // These clamps matter only for negative input, where they raise h and m to 0; s can still
        // come out negative, as -5000 gives -5.
        h = h<1 ? 0:h;
        m = m<1 ? 0:m;
        
        return h + "시간" + m + "분" + s + "초" ;
	}
    
	public static String formatDate(Date d)
	{
        // A new formatter is made on each call, since SimpleDateFormat is not safe to share
        // between threads. The pattern prints the era, a 12-hour time and the zone name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        return formatter.format(d);
    }
    
	public static String formatDate(long d)
	{
        Date D = new Date(d);
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        return formatter.format(D);
    }
    
	public static String formatDate(Date d, String p)
	{
        SimpleDateFormat formatter = new SimpleDateFormat(p);
        return formatter.format(d);
    }
    
	public static String formatDate(long d, String p)
	{
        Date D = new Date(d);
        
        SimpleDateFormat formatter = new SimpleDateFormat(p);
        return formatter.format(D);
    }
    
	public static String formatDate(String p)
	{
        Date D = new Date(System.currentTimeMillis());
        
        SimpleDateFormat formatter = new SimpleDateFormat(p);
        return formatter.format(D);
    }
}
