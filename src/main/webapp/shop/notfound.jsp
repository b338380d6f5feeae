<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Shop page not found</h1></body></html>
