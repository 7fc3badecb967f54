<?xml version="1.0" encoding="UTF-8"?>
<!-- The LBRS model's ADOXML 3.1 (one MODEL) to the program's model XML, which pdf-standard.xsl reads:
	<model id name type><objects><object id class name><attribute name>..</attribute></object></objects>
	<connectors><connector id class from to><attribute name>..</attribute></connector></connectors></model>
	IDs lose their "mod.", "obj.", "con." prefix, as in the annotations' elementID. The callers read
	this file line by line without line breaks: no line may rely on one. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8"/>
	<xsl:template match="/">
		<xsl:apply-templates select="ADOXML/MODELS/MODEL[1]"/>
	</xsl:template>
	<xsl:template match="MODEL">
		<model id="{substring-after(@id, '.')}" name="{@name}" type="{@modeltype}">
			<objects>
				<xsl:for-each select="INSTANCE">
					<object id="{substring-after(@id, '.')}" class="{@class}" name="{@name}">
						<xsl:apply-templates select="ATTRIBUTE"/>
					</object>
				</xsl:for-each>
			</objects>
			<connectors>
				<xsl:for-each select="CONNECTOR">
					<connector id="{substring-after(@id, '.')}" class="{@class}" from="{FROM/@instance}" to="{TO/@instance}">
						<xsl:apply-templates select="ATTRIBUTE"/>
					</connector>
				</xsl:for-each>
			</connectors>
		</model>
	</xsl:template>
	<xsl:template match="ATTRIBUTE">
		<attribute name="{@name}"><xsl:value-of select="."/></attribute>
	</xsl:template>
</xsl:stylesheet>
