<%@ page contentType="text/html; charset=UTF-8" import="com.talreza.anaconda.front.RequestHelper,com.talreza.anaconda.business.*,java.security.*" %>
<%-- the session's RSA key pair (object.RSA of the business data) for REFER_PW_ENCRYPT / REFER_PW_DECRYPT fields --%>
<% if (session.getAttribute("RSA") == null) {
	KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
	generator.initialize(2048);
	KeyPair pair = generator.generateKeyPair();
	session.setAttribute("RSA", new Object[] { pair.getPublic(), pair.getPrivate() });
   }
   Object[] keys = (Object[]) session.getAttribute("RSA");
   BusinessHelper helper = new BusinessHelper();
   BusinessCollection rows = RequestHelper.getBusinessCollection(request, "secretRows"); %>
<html><body><h1>Secrets</h1>
<p id="publicKey"><%= java.util.Base64.getEncoder().encodeToString(((PublicKey) keys[0]).getEncoded()) %></p>
<table>
<% for (int i = 0; rows != null && i < rows.size(); i++) { BusinessData row = rows.getBusinessData(i); %>
<tr><td class="des"><%= row.getFieldValue("des_value") %></td><td class="rsa"><%= row.getFieldValue("rsa_value") %></td>
<td class="plain"><%= helper.getDecData(row.getFieldValue("des_value")) %>/<%= helper.getDecData(row.getFieldValue("rsa_value"), 2, keys) %></td></tr>
<% } %>
</table>
<form method="post" action="<%= request.getContextPath() %>/main.do"><input type="hidden" name="CMD" value="secretSave">
Owner <input name="owner"> Secret <input name="secret"> <input type="submit" value="Save"></form>
</body></html>
