/*
 * Shows one applet in a window outside a browser, with this object serving as both its stub and
 * its context.
 */
package my.com.talreza.game.menu;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Does the browser's part for the install applets: a frame holding the applet, a stub that gives
 * the "Data" parameter, and a context whose showDocument reports the URL in the status line and
 * on standard output. Usage: AppletHost [AppMenu|AppSetup] [Data]
 */
public class AppletHost implements AppletStub, AppletContext {
	Frame frame;
	/**
	 * Status line at the bottom of the frame; showStatus also echoes it to standard output.
	 */
	Label status = new Label(" ");
	String Data;

	public AppletHost(Applet applet, String data) {
		Data = data;
		frame = new Frame(applet.getClass().getSimpleName());
		frame.add(applet, BorderLayout.CENTER);
		frame.add(status, BorderLayout.SOUTH);
		// Closing the window stops the applet, then disposes the frame.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				frame.dispose();
			}
		});
		// The stub is set before init so the applet can already read getParameter("Data") while it
		// initialises. start is called only after the frame is shown.
		applet.setStub(this);
		applet.init();
		frame.setSize(560, 200);
		frame.setVisible(true);
		applet.start();
	}

	public boolean isActive() { return true; }
	/**
	 * No document base or code base exists, so applets that ask for either get null.
	 */
	public URL getDocumentBase() { return null; }
	public URL getCodeBase() { return null; }
	/**
	 * Data is the only parameter answered; any other name gives null.
	 */
	public String getParameter(String name) { return "Data".equals(name) ? Data : null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	/**
	 * There are no clips, images, other applets or streams. Lookups give null or an empty result,
	 * and setStream ignores its input.
	 */
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { showStatus("showDocument " + url + " (" + target + ")"); }
	public void showStatus(String text) {
		status.setText(text);
		System.out.println(text);
	}
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }

	public static void main(String[] args) {
		// Any first argument other than AppSetup, or none at all, runs AppMenu. Without a second
		// argument, a built-in sample value is passed as Data.
		boolean setup = args.length > 0 && args[0].equals("AppSetup");
		String data = args.length > 1 ? args[1] : "shop=SH=상점::blog=BL=블로그";
		new AppletHost(setup ? new AppSetup() : new AppMenu(), data);
	}
}
