package my.com.talreza.game.menu;

import java.applet.Applet;

public class AppSetup extends Applet {
	oFrame frame = null;
    
    public void init(){
        frame = new oFrame("사이트 만들기", getParameter("Data").trim() ,getAppletContext());
    }

    public void stop(){
    	frame = null;
    }
    // init's frame already ran go, so a new frame takes the old one's place.
    public void siteOpen(){
    	frame.dispose();
    	init();
    }

}
