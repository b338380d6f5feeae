<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>VIP page</h1><p>Your grade lets you in.</p></body></html>
