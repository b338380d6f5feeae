/*
 * Applet menu of three a_menu items stacked in a grid; clicking an item asks the browser, through
 * the applet context, to show a fixed install page in the frame named "body".
 */
package my.com.talreza.game.menu;

import java.applet.Applet;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

public class AppMenu extends Applet{
        
    public void init(){
        // Three rows and zero columns: the column count follows from the component count, so the
        // three items form a single column.
        GridLayout g = new GridLayout(3,0);        
        g.setHgap(5);
        setLayout(g);
        a_menu a1 = new a_menu("J모델 Setup", "신용정보조회 서비스",200,30);
        a_menu a2 = new a_menu("J모델 PGM Setup", "Install PRG",200,30);
        a_menu a3 = new a_menu("J모델 Content", "Install 설명",200,30);
        
        a1.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                try{
                    // Any failure here, such as a missing applet context, is only printed; the
                    // click has no other effect.
                    getAppletContext().showDocument(new URL("http://www.install-site.example/Join/New/Install/StartAll.asp"), "body");
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        a2.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                try{
                    getAppletContext().showDocument(new URL("http://www.install-site.example/Join/New/Install/Setup.asp"), "body");
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        a3.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                try{
                    getAppletContext().showDocument(new URL("http://www.install-site.example/Join/New/Install/Explain.asp"), "body");
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        // The order of add sets the row order from top to bottom.
        add(a1);
        add(a2);
        add(a3);
        setSize(200,100);
    }
}
