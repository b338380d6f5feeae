<%@ page contentType="text/html; charset=UTF-8" import="com.talreza.anaconda.business.BusinessData" %>
<html><body><h1>Upload</h1>
<% BusinessData data = (BusinessData) request.getAttribute("BusinessDataParameter");
   String link = data == null ? null : data.getFieldValue("multipart.filelink.1");
   if (link != null && link.length() > 0) { %>
<p>Saved: <a id="download" href="<%= request.getContextPath() %>/download?PATH=<%= java.net.URLEncoder.encode(link, "euc-kr") %>"><%= data.getFieldValue("multipart.filename.1") %></a></p>
<% } %>
<form method="post" action="<%= request.getContextPath() %>/main.do" enctype="multipart/form-data">
<input type="hidden" name="CMD" value="upload"><input type="file" name="file"> <input type="submit" value="Upload"></form>
</body></html>
