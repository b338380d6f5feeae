<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Shop error</h1></body></html>
