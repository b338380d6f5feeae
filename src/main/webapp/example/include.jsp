<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="a" uri="/WEB-INF/anaconda.tld" %><%
String domain = request.getParameter("domain") != null ? request.getParameter("domain") : request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
%><a:include domain="<%= domain %>" src="/example/frame.html" parameter=""><part name="news" domain="<%= domain %>" src="/example/news.html"/></a:include>
