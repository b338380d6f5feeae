<%@ page contentType="text/html; charset=UTF-8" import="com.talreza.anaconda.value.ReturnValue,com.talreza.anaconda.business.*" %>
<html><body><h1>Found</h1>
<table id="found">
<% ReturnValue rv = (ReturnValue) request.getAttribute("Return");
   BusinessCollection rows = rv != null && rv.mORtn instanceof BusinessCollection ? (BusinessCollection) rv.mORtn : null;
   for (int i = 0; rows != null && i < rows.size(); i++) { BusinessData row = rows.getBusinessData(i); %>
<tr><td><%= row.getFieldValue("id") %></td><td><%= String.valueOf(row.getFieldValue("title")).replace("<", "&lt;") %></td></tr>
<% } %>
</table></body></html>
