<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Blocked by filter</h1><p>Request <%= request.getAttribute("FILTER_REQUEST_URL") %> matched a filter.</p></body></html>
