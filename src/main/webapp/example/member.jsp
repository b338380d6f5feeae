<%@ page contentType="text/html; charset=UTF-8" import="com.talreza.anaconda.front.RequestHelper,com.talreza.anaconda.business.BusinessCollection" %>
<% BusinessCollection me = RequestHelper.getBusinessCollection(request, "memberPage"); %>
<html><body><h1>My page</h1><p>Welcome <%= me == null || me.size() == 0 ? "" : String.valueOf(me.getBusinessData(0).getFieldValue("name")).replace("<", "&lt;") %></p></body></html>
