/*
 * Servlet that sends one file from the configured upload folder as an attachment download, for
 * both GET and POST. uploadFile resolves the PATH parameter under the upload folder and rejects
 * anything that is not an existing file inside that folder. It then sets the download headers in
 * setHeader and copies the file to the response stream.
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

/**
 * 업로드 폴더 아래의 파일을 PATH 파라메터로 지정받아 내려준다.
 */
public class UploadFile  extends  HttpServlet   {

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

			uploadFile(req,res);
	}
	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {

			uploadFile(req,res);
	}


	public void uploadFile(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {

			req.setCharacterEncoding("EUC-KR");
			String path = req.getParameter("PATH");
			if(path == null || path.trim().equals("")){
				return;
			}
			// The parameter is URL-decoded as EUC-KR once more after the container's own decoding.
			// It is then resolved under the upload folder, so PATH=docs/a.pdf becomes
			// uploadFolder/docs/a.pdf.
			path = URLDecoder.decode(path.trim(),"euc-kr");

				String uploadFolder=InitClass.getUploadFolder();
			path=uploadFolder+"/"+path;
			ExceptionCenter.debug(this, "Down Path = " + path);


			if(path == null || path.equals("")){
				return;
			}

			File files = new File(path);
			if(!files.isFile()){
				ExceptionCenter.debug(this, "There is No File");
				return;
			}

			// 업로드 폴더 밖의 파일은 내려주지 않는다.
			String rootPath = new File(uploadFolder).getCanonicalPath() + File.separator;
			if(!files.getCanonicalPath().startsWith(rootPath)){
				ExceptionCenter.debug(this, "There is No File");
				return;
			}


			// Headers must be set before getOutputStream is written, because Content-Length comes
			// from the file size.
			setHeader(req,res,files);

			ServletOutputStream sos = null;
			FileInputStream fis = null;

			try {
				sos = res.getOutputStream();
				 if (sos == null){
						return;
				 }
				 fis = new FileInputStream(files);

				 int read = 0;
				 // The file is copied in 20 KB chunks, writing only the bytes each read returned.
				 byte[] abyte = new byte[20480];
				 while((read = fis.read(abyte)) != -1 ){
					   sos.write(abyte, 0, read);
				 }
			}catch(Exception e){
				ExceptionCenter.catchException(e);
			}
			finally{
				if(fis != null){
					fis.close();
				}
				if(sos != null){
					sos.close();
				}
			}
  }


	private void setHeader(HttpServletRequest req, HttpServletResponse res,File files)
		throws ServletException, IOException {

			String sBrowser = req.getHeader("User-Agent");
			req.setCharacterEncoding("EUC-KR");
			res.setHeader("Content-Description", "bestmember");

			res.setContentType("application/octet-stream");
			// The file name is URL-encoded as EUC-KR so non-ASCII names survive in the header.
			res.setHeader("Content-Disposition",
			"attachment;filename="+URLEncoder.encode(files.getName(),"euc-kr")+";");
			res.setHeader("Content-Length", ""+files.length());
			res.setHeader("Pragma", "no-cache;");
			res.setHeader("Expires", "-1;");

	}




}
