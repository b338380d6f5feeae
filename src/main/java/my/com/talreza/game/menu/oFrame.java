/*
 * Builds a window that lists the entries passed in and lets the user register a new site. go lays
 * out a scroll pane, a label row, three text fields and a button, fills the scroll pane with one
 * row per entry, centres the window and shows it. Clicking the button checks the fields and calls
 * register, which posts them over a raw HTTP socket. On an "OK" reply it asks the applet context
 * to open a page; the status label reports each outcome.
 */
package my.com.talreza.game.menu;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class oFrame extends Frame
{
  Splash mySplash;
  App_gPanel p = null;
  ScrollPane SP = null;
  String Data = "";
  Label l_status = new Label("상태:                               ");
  Button bt1 = new Button("사이트 등록");
  TextField tf1 = new TextField(8);
  TextField tf2 = new TextField(8);
  TextField tf3 = new TextField(8);
  Label lb1 = new Label("사이트명");
  Label lb2 = new Label("사이트코드명");
  Label lb3 = new Label("사이트한글명");
  Panel p_fbt = new Panel();
  Panel p_lbt = new Panel();
  Panel p_bbt = new Panel();
  /**
   * Used only after a successful registration, to open a page in the browser frame named body.
   */
  AppletContext AC;
  public oFrame(String title, String data, AppletContext appletContext)
  {
    super(title);
    Data = data;
    AC = appletContext;
    
    // Closing the window empties the grid and scroll pane and drops the references before
    // disposing of the frame.
    addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){
      p.removeAll();
      p = null;
      SP.removeAll();
      SP = null;
      removeAll();
      setVisible(false);
      dispose();
    }});
    go();
  }

  public void go()
  {
    l_status.setText("상태: 준비중.");
    p_fbt.setLayout(new FlowLayout(FlowLayout.LEFT));
    p_fbt.add(tf1);
    p_fbt.add(tf2);
    p_fbt.add(tf3);

    p_lbt.setLayout(new FlowLayout(FlowLayout.LEFT));
    p_lbt.add(lb1);
    p_lbt.add(lb2);
    p_lbt.add(lb3);
    p_lbt.add(l_status);
    l_status.setForeground(Color.red);

    p_bbt.setLayout(new FlowLayout());
    p_bbt.add(bt1);
    bt1.addMouseListener(new MouseAdapter(){
      public void mouseClicked(MouseEvent e)
      {
        try
        {
          // Trimming means a field holding only spaces counts as empty, so register is never
          // called with a blank value.
          if(tf1.getText().trim().equals("") || tf2.getText().trim().equals("") || tf3.getText().trim().equals(""))
          {
            l_status.setText("상태: 에러 발생 공백이 있군요..");
            return;
          }
          String rtn = register(tf1.getText().trim(), (tf2.getText().trim()), tf3.getText().trim());
          // register returns the two characters after "result=", or "ERR" on any failure, so
          // anything but "OK" is shown as an error.
          if(!rtn.equals("OK"))
          {
            l_status.setText("상태: 에러 발생 연락처(0000-0000:홍길동)");
          }
          else 
          {
            l_status.setText("상태: 작업 완료.");
            AC.showDocument(new URL("http://www.registry.example/Join/New/Install/Setup.asp"), "body");
          }
        }
        catch(Exception ex)
        {
          l_status.setText("상태: 작업중 에러발생 연락처(0000-0000:홍길동)");
        }
      }
    });
    // With this left-aligned flow layout the parts appear in order: scroll pane, labels with
    // status, fields, then button.
    setLayout(new FlowLayout(FlowLayout.LEFT));
    SP = new ScrollPane();
    SP.setSize(400,200);
    add(SP);
    add(p_lbt);
    add(p_fbt);
    add(p_bbt);
    setSize(420,340);
    Toolkit tk = Toolkit.getDefaultToolkit();
    Dimension screenSize = tk.getScreenSize();
    Dimension d = getSize();
    // Centres the frame: on a 1024-pixel-wide screen the 420-pixel window gets x = 302.
    int x = (screenSize.width - d.width)/2;
    int y = (screenSize.height - d.height)/2;

    StringTokenizer st = null;
      // Data holds entries "site=code=name" separated by "::"
      Vector v = new Vector();
      // split takes "::" as one separator; empty entries are skipped, as the tokenizer did
      for(String entry : Data.split("::")) if(!entry.isEmpty()) v.addElement(entry);
      // Splash Screen
      mySplash = new Splash(this);
      // The splash counter runs to 100 per entry, so three entries drive Status from 1 to 300 with
      // a repaint request per step.
      mySplash.Count = v.size() * 100;
      for(int i = 1;i <= v.size() * 100;i++)
      {
        mySplash.Status = i;
        mySplash.repaint();
      }
      // Splash Screen end
      p = new App_gPanel(360,200);
      p.setBackground(new Color(153,255,204));
      int FILLTYPE = 1;
      int HREFTYPE = 1;
      int line = 0;
      Enumeration em = v.elements();
      
      while(em.hasMoreElements())
      {
        // Each entry needs at least three '='-separated tokens; with fewer, nextToken throws
        // NoSuchElementException out of go. For "AAA=BBB=CCC" site, code and name are AAA, BBB and
        // CCC.
        st = new StringTokenizer((String)em.nextElement(),"=");
        String site = st.nextToken();
        String code = st.nextToken();
        String name = st.nextToken();
        // An entry's three values fill columns 0 to 2 of one row, and line moves the next entry a
        // row down.
        p.place(new Label(site),0,line,1,1,FILLTYPE,HREFTYPE);
        p.place(new Label(code),1,line,1,1,FILLTYPE,HREFTYPE);
        p.place(new Label(name),2,line,1,1,FILLTYPE,HREFTYPE);
        line++;
      }
      p.validate();
      SP.add(p);
      setLocation(x, y);
      setVisible(true);
    }
    public String register(String siteName,String siteCode,String siteKoreanName)
    {
      Socket S = null;
      try
      {
        l_status.setText("상태: 작업중....");
        URL url = new URL("http://www.registry.example/Join/New/Install/Register.asp");
        String Host = url.getHost();
        int port = 80;
        String strFile = url.getFile();
        // Port 80 is fixed; only the host and path are taken from the URL.
        S = new Socket(Host,port);
        // Reads block for at most 10 seconds; a timeout throws and register returns "ERR".
        S.setSoTimeout(10000);
        PrintWriter pout = new PrintWriter(S.getOutputStream());
        InputStream IS = S.getInputStream();
        
        StringBuffer sb = new StringBuffer();
        // Values are percent-encoded as EUC-KR bytes; a3 carries the Korean name, a2 the code and
        // a1 the site name.
        sb.append(URLEncoder.encode("a3","euc-kr")+"="+URLEncoder.encode(siteKoreanName,"euc-kr")+"&");
        sb.append(URLEncoder.encode("a2","euc-kr")+"="+URLEncoder.encode(siteCode,"euc-kr")+"&");
        sb.append(URLEncoder.encode("a1","euc-kr")+"="+URLEncoder.encode(siteName,"euc-kr"));
        // Every encoded character is ASCII, so this character count equals the body's byte count.
        int lenSB = sb.toString().length();
        
        StringBuffer sbContent = new StringBuffer();
        sbContent.append("POST " + strFile + " HTTP/1.1\n");
        sbContent.append("Accept: */*\n");
        sbContent.append("Connection: Keep-Alive\n");
        sbContent.append("Host: www.registry.example\n");
        sbContent.append("Content-Type: application/x-www-form-urlencoded\n");
        sbContent.append("Content-Length: " + lenSB + "\r\n");
        sbContent.append("\r\n");
        sbContent.append(sb.toString());        
        
        pout.print(sbContent.toString());
        pout.flush();
        // skip the response up to and including "result="
        boolean Reading = true;
        int oneInt;
        // Each pass reads bytes while they match "result=" in order; on a mismatch that byte is
        // consumed and the next pass starts again from 'r'. The loop ends only when all seven
        // characters arrive in a row.
        while(Reading)
        {
          Reading = false;
          if((oneInt = IS.read()) != 'r') Reading = true;
          else
          {
            if((oneInt = IS.read()) != 'e') Reading = true;
            else
            {
              if((oneInt = IS.read()) != 's') Reading = true;
              else
              {
                if((oneInt = IS.read()) != 'u') Reading = true;
                else
                {
                  if((oneInt = IS.read()) != 'l') Reading = true;
                  else
                  {
                    if((oneInt = IS.read()) != 't') Reading = true;
                    else
                    {
                      if((oneInt = IS.read()) != '=') Reading = true;
                    }
                  }
                }
              }
            }
          }
          // read returns -1 at end of stream; this check after each pass turns that into an
          // EOFException, so the loop cannot spin forever and register returns "ERR".
          if(oneInt == -1) throw new EOFException();
        }
        // readFully waits for exactly the two bytes after "result=", such as "OK", and throws
        // EOFException if the stream ends first.
        byte[] buf = new byte[2];
        new DataInputStream(IS).readFully(buf);
        pout.close();
        S.close();
        S = null;
        pout = null;
        return new String(buf).toString();
      }
      catch(Exception e)
      {
      	e.printStackTrace();
      }
      finally
      {
        // Closes the socket when an exception skipped the normal close, since S becomes null only
        // after success.
        if(S != null) try { S.close(); } catch(Exception ex) {}
      }
      return "ERR";
    }
    public static void main(String[] args)
    {
      // Test entry point with one entry and no applet context.
      new oFrame("TEST","AAA=BBB=CCC",null);
    }
  }
