<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Access denied</h1><p>This page needs the grade "gold".</p></body></html>
