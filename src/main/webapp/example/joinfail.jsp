<%@ page contentType="text/html; charset=UTF-8" import="com.talreza.anaconda.front.RequestHelper,com.talreza.anaconda.business.BusinessCollection" %>
<% BusinessCollection error = RequestHelper.getBusinessCollection(request, "ERROR"); %>
<html><body><h1>Join refused</h1><p id="code"><%= error == null ? "" : error.getBusinessData(0).getFieldValue("code") %></p></body></html>
