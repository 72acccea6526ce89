<%@ taglib uri="http://cj.com/vlist" prefix="v" %>
<html>
<body>
<v:verticalList id="menu" width="160px" helpStyle="font-size:11px" linkColor="#036" linkBackground="#eef" linkHoverColor="#fff" linkHoverBackground="#369">
	<v:element>
		<v:setLink><a href="index.jsp">Home</a></v:setLink>
		<v:setHelp>Back to the start page</v:setHelp>
	</v:element>
	<v:element>
		<v:setLink><a href="news.jsp">News</a></v:setLink>
	</v:element>
	<v:element>
		<v:setLink><a href="contact.jsp">Contact</v:setLink>
		<v:setHelp>Lost: this link has no closing tag</v:setHelp>
	</v:element>
</v:verticalList>
</body>
</html>
