<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>anaconda example</h1>
<ul>
<li><a href="main.do?CMD=list">Board list</a> (an SQL select shown by a view)</li>
<li><a href="main.do?CMD=count">Board count</a> (AJAX XML: an action with no forward)</li>
<li><a href="rest/board?CMD=list">Board as JSON</a> (RESTController, site "rest" on localhost)</li>
<li><a href="shop/main.do">Shop site</a> (site "shop" on localhost: its index page)</li>
<li><a href="main.do?CMD=vip&amp;grade=gold">VIP page</a> (role "gold")</li>
<li><a href="main.do?CMD=search&amp;q=badword">Filtered search</a> (filter "badword")</li>
<li><a href="example/upload.jsp">Upload a file</a></li>
</ul></body></html>
