<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Members</h1>
<form method="post" action="<%= request.getContextPath() %>/main.do"><input type="hidden" name="CMD" value="login">
Id <input name="id"> Password <input type="password" name="pw"> <input type="submit" value="Log in"></form>
<form method="post" action="<%= request.getContextPath() %>/main.do"><input type="hidden" name="CMD" value="join">
Id <input name="id"> Name <input name="name"> Password <input type="password" name="pw"> Again <input type="password" name="pw2"> <input type="submit" value="Join"></form>
<p><a href="<%= request.getContextPath() %>/main.do?CMD=mypage">My page</a> <a href="<%= request.getContextPath() %>/main.do?CMD=logout">Log out</a></p>
</body></html>
