/*
 * Renders a text string or an HTML page into an image file under the configured upload folder and
 * returns that file's absolute path. createImage first stores the requested size on the instance
 * and then dispatches. HTML is loaded from a URL or a local file into HtmlImageGenerator. Text is
 * measured, drawn character by character in random colors with Graphics2D, and written as PNG.
 * Every output name comes from getTargetFile, which resolves the key against folder settings read
 * from InitClass.
 */
package com.talreza.trinity.wayd.image;

import com.talreza.anaconda.util.InitClass;
import com.talreza.anaconda.jstl.util.NetUtil;

import gui.ava.html.image.generator.HtmlImageGenerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Text2Image {

	static Logger logger = LoggerFactory.getLogger(Text2Image.class);
	/**
	 * Palette drawChar picks from for each character; with twelve entries, a random draw of 517
	 * lands on 517 % 12 = 1, which is blue.
	 */
	public static Color[] colors = { Color.BLACK, Color.BLUE, Color.RED,
			Color.CYAN, Color.DARK_GRAY, Color.GRAY, Color.GREEN,
			Color.LIGHT_GRAY, Color.MAGENTA, Color.ORANGE, Color.PINK,
			Color.YELLOW };

	/**
	 * create picks from these family names only when no font is given; the random index is taken
	 * modulo the array length, so the list's size can change without touching that code.
	 */
	public static String[] fonts = { 
		      "\uce74\ud39824 \uc544\ub124\ubaa8\ub124 \uc5d0\uc5b4"
		    , "\uce74\ud39824 \ub2e8\uc815\ud574"
		    , "\uce74\ud39824 \uc544\ub124\ubaa8\ub124"
		    , "\uce74\ud39824 \uc368\ub77c\uc6b4\ub4dc"
		    , "\uce74\ud39824 \ube5b\ub098\ub294\ubcc4"
		    , "\uce74\ud39824 \uace0\uc6b4\ubc24"
		    , "\uce74\ud39824 \uc211\uc211"
		    , "\uce74\ud39824 \uc465\uc465"
		    , "\uce74\ud39824 \uc2ec\ud50c\ud574"
		    , "\uce74\ud39824 \ub3d9\ub3d9"
		    , "\uce74\ud39824 \ub2f9\ub2f9\ud574"
		    , "\uad74\ub9bc"
		    , "\uad74\ub9bc\uccb4"
		    , "\uad81\uc11c"
		    , "\uad81\uc11c\uccb4"
		    , "\ub3cb\uc6c0"
		    , "\ub3cb\uc6c0\uccb4"
		    , "\ub9d1\uc740 \uace0\ub515"
		    , "\ub9d1\uc740 \uace0\ub515 Semilight"
		    , "\ubc14\ud0d5"
		    , "\ubc14\ud0d5\uccb4"
		    , "\uc0c8\uad74\ub9bc"
		    , "\ud568\ucd08\ub86c\ub3cb\uc6c0"
		    , "\ud568\ucd08\ub86c\ubc14\ud0d5"
		    , "\ud734\uba3c\ub465\uadfc\ud5e4\ub4dc\ub77c\uc778"
		    , "\ud734\uba3c\ub9e4\uc9c1\uccb4"
		    , "\ud734\uba3c\ubaa8\uc74cT"
		    , "\ud734\uba3c\uc544\ubbf8\uccb4"
		    , "\ud734\uba3c\uc5d1\uc2a4\ud3ec"
		    , "\ud734\uba3c\uc61b\uccb4"
		    , "\ud734\uba3c\ud3b8\uc9c0\uccb4"
		    , "HY\uacac\uace0\ub515"
		    , "HY\uacac\uba85\uc870"
		    , "HY\uad81\uc11cB"
		    , "HY\uadf8\ub798\ud53dM"
		    , "HY\ubaa9\uac01\ud30c\uc784B"
		    , "HY\uc2e0\uba85\uc870"
		    , "HY\uc595\uc740\uc0d8\ubb3cM"
		    , "HY\uc5fd\uc11cL"
		    , "HY\uc5fd\uc11cM"
		    , "HY\uc911\uace0\ub515"
		    , "HY\ud5e4\ub4dc\ub77c\uc778M"
	};

	/**
	 * Output size in pixels: the HTML renderer always uses it, the text renderer only when
	 * autoSize is false, and createImage overwrites both before rendering.
	 */
	int width = 200;
	int height = 200;
	/**
	 * When true, text images are sized to the measured string width and the font's line height
	 * instead of width and height.
	 */
	boolean autoSize = true;
	
	public boolean isAutoSize() {
		return autoSize;
	}
	public void setAutoSize(boolean autoSize) {
		this.autoSize = autoSize;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	
	
	/**
	 * Stores w and h first because the render methods read them back through the getters, then
	 * dispatches on isHtml; font, isBold and size matter only for text.
	 */
	public String createImage(int w, int h, boolean isHtml, String src, String font, boolean isBold, int size, String key, String charSet) throws Exception {
		this.setWidth(w);
		this.setHeight(h);
		if(isHtml) {			
			return createHtmlImage(src,key,charSet);
		} else {
			return createTextImage(src, font, isBold, size, key, charSet);
		}
	}
	
	public String createHtmlImage(String url, String key, String charSet) throws Exception {
		

		if (charSet == null || "".equals(charSet)) {
			charSet = "UTF-8";
		}
		
		// Any url whose lowercase form begins with "http", so https too, is fetched through
		// NetUtil; anything else is read as a local file path. The target file is resolved before
		// the page is loaded, so a bad key throws before any fetch.
		if(url.toLowerCase().startsWith("http")) {
			return createURL(new URL(url), getTargetFile(key), charSet);
		} else {
			return createFile(new File(url), getTargetFile(key), charSet);
		}
	}

	
	
	/**
	 * Reads the whole HTML file as one string in charSet, renders it at the instance's width and
	 * height, and saves the result to file.
	 */
	public String createFile(File source, File file, String charSet) throws IOException {
		
		HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
		new NetUtil();
		imageGenerator.setSize(new Dimension(getWidth(), getHeight()));
		imageGenerator.loadHtml(FileUtils.readFileToString(source, charSet));
		
		imageGenerator.saveAsImage(file.getAbsolutePath());
		
		return file.getAbsolutePath();
	}	
	
	public String createURL(URL url, File file, String charSet) throws MalformedURLException {
		
		HtmlImageGenerator imageGenerator = new HtmlImageGenerator();
		NetUtil net = new NetUtil();
		imageGenerator.setSize(new Dimension(getWidth(), getHeight()));
		imageGenerator.loadHtml(net.urlToString(url, charSet));
		imageGenerator.saveAsImage(file.getAbsolutePath());
		
		return file.getAbsolutePath();
	}
	
	public void create(String text, String fontName, boolean isBold, int size,  File file) throws IOException {

		// A throwaway 1x1 image supplies a Graphics2D only to measure the font, so the real canvas
		// can be allocated once its size is known.
		BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = img.createGraphics();

		// no font given: pick one at random
		fontName = fontName == null ? fonts[(int) ((Math.random() * 1000))% fonts.length] : fontName; 
		Font font = new Font(fontName, isBold?Font.BOLD:Font.PLAIN, size);
		
		g2d.setFont(font);
		FontMetrics fm = g2d.getFontMetrics();
		int width = autoSize ? fm.stringWidth(text) : this.getWidth();
		int height = autoSize ? fm.getHeight() : this.getHeight();
		// Non-positive sizes fall back to 200; empty text under autoSize measures 0 wide and so
		// gets a 200-pixel-wide canvas, where BufferedImage would otherwise throw on a zero
		// dimension.
		width = width <= 0 ? 200 : width;
		height = height <= 0 ? 200 : height;
		g2d.dispose();

		// TYPE_INT_ARGB with nothing filled in leaves the background transparent in the PNG.
		img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		g2d = img.createGraphics();

		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_DITHERING,
				RenderingHints.VALUE_DITHER_ENABLE);
		g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_PURE);

		g2d.setFont(font);
		fm = g2d.getFontMetrics();
        // A baseline at the font ascent puts the tops of the tallest glyphs at y = 0; with an
        // ascent of 37, every character is drawn on y = 37.
        drawChars(g2d, text, 0, fm.getAscent());
		g2d.dispose();

		ImageIO.write(img, "png", file);

	}

	/**
	 * Draws c one char at a time from x = pos, advancing x by each char's width so characters sit
	 * side by side while each gets its own color; align is the baseline y.
	 */
	private void drawChars(Graphics2D g2d, String c,  int pos, int align) {

		for (int i = 0; i < c.length(); i++) {

			int fontWidth = g2d.getFontMetrics().charWidth(c.charAt(i));
			drawChar(g2d, c.charAt(i) , pos, align);
			pos += fontWidth;
		}
	}

	public String[] getFontList() {
		
		String[] font_list = null;
		GraphicsEnvironment g;
		g = GraphicsEnvironment.getLocalGraphicsEnvironment();
		font_list = g.getAvailableFontFamilyNames();
		return font_list;

	}
	
	private void drawChar(Graphics2D g2d, char c, int pos, int align) {

		// each character gets a random color
		g2d.setColor(colors[(int) ((Math.random() * 1000)) % colors.length]); 
		g2d.drawString(c + "", pos, align);
	}

	public String createTextImage(String src, int size, String key) throws IOException {
		return createTextImage(src, null, true, size, key, null);
	}
	
	public String createTextImage(String src,  int size, String key, String charSet) throws IOException {
		return createTextImage(src, null, true, size, key, charSet);
	}
	
	/**
	 * An empty font becomes null so create's random choice applies. When charSet is set, src is
	 * treated as URL-encoded and decoded first, so "a%20b+c" becomes "a b c"; without one, the
	 * text is drawn as given.
	 */
	public String createTextImage(String src, String font, boolean bold, int size, String key, String charSet) throws IOException {


		File target = getTargetFile(key);
		
		logger.debug("original textImage source : {} ",src);
		
		if(font == null || "".equals(font)) {
			font = null;
		}
		
		if(charSet==null || "".equals(charSet)) {
			create(src, font, bold, size, target);
		} else {			
			logger.debug("decoded textImage source : {} ", URLDecoder.decode(src, charSet));
			create(URLDecoder.decode(src, charSet), font, bold, size, target);
		}
		
		return target.getAbsolutePath();
	}

	/**
	 * Resolves key inside the upload folder, relative to ROOT when UPLOADFOLDER_IS_RELATIVE is
	 * exactly "true". Both paths are made absolute and normalized before comparing. A key like
	 * "../x.png" that climbs out, or "." that names the folder itself, throws
	 * IllegalArgumentException, while "a.png" yields the folder's a.png.
	 */
	private File getTargetFile(String key) {
		String isRelative = InitClass.getInstance().getPath(InitClass.UPLOADFOLDER_IS_RELATIVE);
    	String uploadFolder = InitClass.getInstance().getPath(InitClass.UploadFolder);
    	if("true".equals(isRelative)){
    		uploadFolder = new File(InitClass.getInstance().getPath(InitClass.ROOT), uploadFolder).getAbsolutePath();
    	} 
    	
		File base = new File(uploadFolder);
		File f = new File(base, key);
		Path basePath = new File(base, ".").toPath().toAbsolutePath().normalize();
		Path targetPath = f.toPath().toAbsolutePath().normalize();
		if (!targetPath.startsWith(basePath) || targetPath.equals(basePath)) {
			throw new IllegalArgumentException("Invalid image key: " + key);
		}
		return f;
	}

	/**
	 * Registers a non-relative upload folder in InitClass, since getTargetFile reads it, then
	 * renders sample text in bold at size 40 with a random font.
	 */
	public static void main(String[] args) {
		try {

			InitClass.getInstance().add(InitClass.UPLOADFOLDER_IS_RELATIVE, "false");
			InitClass.getInstance().add(InitClass.UploadFolder, "C:\\Temp");
			Text2Image ti = new Text2Image();
			ti.createTextImage("하이 방가워요", null, true, 40, "2134234wfsafsd", null);
			
			
			String path = "/var/data/stuff/xyz.dat";
			String base = "/var/data";
			
			
			new File(base).toURI().relativize(new File(path).toURI()).getPath();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
