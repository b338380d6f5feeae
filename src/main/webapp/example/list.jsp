<%@ page contentType="text/html; charset=UTF-8" import="com.talreza.anaconda.front.RequestHelper,com.talreza.anaconda.business.*" %>
<html><body><h1>Board</h1>
<table id="board">
<% BusinessCollection rows = RequestHelper.getBusinessCollection(request, "boardList");
   for (int i = 0; rows != null && i < rows.size(); i++) { BusinessData row = rows.getBusinessData(i); %>
<tr><td><%= row.getFieldValue("id") %></td><td><%= String.valueOf(row.getFieldValue("title")).replace("<", "&lt;") %></td><td><%= String.valueOf(row.getFieldValue("writer")).replace("<", "&lt;") %></td></tr>
<% } %>
</table>
<form method="post" action="main.do"><input type="hidden" name="CMD" value="add">
Title <input name="title"> Writer <input name="writer"> <input type="submit" value="Add"></form>
</body></html>
