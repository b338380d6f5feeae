/*
 * Sets AWT to headless and registers an absolute upload folder once. It then checks that
 * Text2Image writes PNG files into that folder, from text and from an HTML file, and that it
 * rejects a file name that climbs out of the folder.
 */
package com.talreza.trinity.wayd.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talreza.anaconda.util.InitClass;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Text2ImageTest {

	@TempDir
	static Path upload;

	@BeforeAll
	static void headless() {
		// This is set before any image work so rendering needs no display.
		System.setProperty("java.awt.headless", "true");
		InitClass.getInstance().add(InitClass.UPLOADFOLDER_IS_RELATIVE, "false");
		InitClass.getInstance().add(InitClass.UploadFolder, upload.toString());
	}

	@Test
	void textBecomesPngInUploadFolder() throws Exception {
		// The returned path is the upload folder joined with the given file name.
		String path = new Text2Image().createTextImage("hello%20png", "Dialog", true, 30, "t.png", "UTF-8");
		assertEquals(upload.resolve("t.png").toString(), path);
		BufferedImage img = ImageIO.read(new File(path));
		assertTrue(img.getWidth() > 30 && img.getHeight() > 10);
		// The name ../out.png would land outside the upload folder, so the call throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new Text2Image().createTextImage("x", 10, "../out.png"));
	}

	@Test
	void htmlFileBecomesPngThroughHtml2Image() throws Exception {
		Path html = upload.resolve("page.html");
		Files.writeString(html, "<html><body><h1>Title</h1><p>text</p></body></html>");
		String path = new Text2Image().createImage(300, 120, true, html.toString(), null, false, 0, "h.png", null);
		assertEquals(upload.resolve("h.png").toString(), path);
		assertTrue(ImageIO.read(new File(path)).getHeight() > 30);
	}
}
