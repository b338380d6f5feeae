/*
 * Serves a file from the upload folder as a download for both GET and POST. The PATH parameter is
 * URL-decoded and joined to the upload folder. The joined path must resolve inside that folder and
 * name a regular file. Download headers are then set, and the file is streamed in 20480-byte
 * chunks. A rejected request returns without writing a body, leaving only a debug log line.
 */
package com.talreza.anaconda.front;

import com.talreza.anaconda.Exception.ExceptionCenter;
import com.talreza.anaconda.util.InitClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DownFile extends HttpServlet {

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		downFile(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		downFile(req, res);
	}

	public void downFile(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		req.setCharacterEncoding("EUC-KR");
		// A missing or empty PATH parameter ends here. The value is URL-decoded as EUC-KR.
		String path = req.getParameter("PATH");
		if (path == null || path.trim().equals(""))
			return;
		path = URLDecoder.decode(path.trim(), "euc-kr");
		path = InitClass.getUploadFolder() + "/" + path;
		
		ExceptionCenter.debug(this, "Down Path = " + path);
		if (path == null) {
			return;
		}
		if (path.equals(""))
			return;

		File files = new File(path);
		// keep downloads inside the upload folder
		File uploadDir = new File(String.valueOf(InitClass.getUploadFolder())).getCanonicalFile();
		// Canonical paths resolve .. segments and symbolic links, so PATH=../x lands outside
		// uploadDir and is refused. The added separator stops a sibling folder such as upload2
		// from passing a prefix check against upload.
		if (!files.getCanonicalPath().startsWith(uploadDir.getPath() + File.separator)) {
			ExceptionCenter.debug(this, "There is No File");
			return;
		}
		if (!files.isFile()) {
			ExceptionCenter.debug(this, "There is No File");
			return;
		}
		setHeader(req, res, files);

		ServletOutputStream sos = null;
		FileInputStream fis = null;

		try {
			// setHeader has already run, so the headers are in place before any body bytes are
			// written.
			sos = res.getOutputStream();

			if (sos == null) {
				return;
			}

			fis = new FileInputStream(files);

			int read = 0;
			byte abyte[] = new byte[20480];
			while ((read = fis.read(abyte)) != -1) {
				sos.write(abyte, 0, read);
			}

		} catch (Exception e) {
			ExceptionCenter.catchException(e);
			return;
		} finally {

			if (fis != null) {
				fis.close();
			}

			if (sos != null) {
				sos.close();
			}
		}
	}

	private void setHeader(HttpServletRequest req, HttpServletResponse res,
			File files) throws ServletException, IOException {
		req.getHeader("User-Agent");
		req.setCharacterEncoding("EUC-KR");

		res.setHeader("Content-Description", "bestmember");
		res.setContentType("application/octet-stream");

		// The name is URL-encoded as EUC-KR, so spaces become + and non-ASCII characters become
		// %XX escapes.
		res.setHeader("Content-Disposition","attachment;filename="+URLEncoder.encode(files.getName(), "euc-kr")+";");
		res.setHeader("Content-Length", "" + files.length());
		res.setHeader("Pragma", "no-cache;");
		res.setHeader("Expires", "-1;");

	}
}
