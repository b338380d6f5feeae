<%@ page contentType="text/html; charset=UTF-8" %>
<html><body><h1>Project</h1><p id="dfdx"><%= request.getAttribute("dfdx_name") %> <%= request.getAttribute("page_size") %> <%= ((String[][]) request.getAttribute("array_insert_form")).length %></p></body></html>
