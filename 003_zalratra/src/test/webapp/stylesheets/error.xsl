<?xml version="1.0" encoding="UTF-8"?>
<!-- The error page of the tests' web program: the message and code of the failure. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html"/>
	<xsl:param name="message"/>
	<xsl:param name="code"/>
	<xsl:template match="/">
		<html><body><h1>Error</h1><p>Message: <xsl:value-of select="$message"/></p><p>Code: <xsl:value-of select="$code"/></p></body></html>
	</xsl:template>
</xsl:stylesheet>
