<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Number accepted</h1></body></html>
