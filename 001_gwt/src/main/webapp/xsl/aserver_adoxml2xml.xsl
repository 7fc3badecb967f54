<?xml version="1.0" encoding="UTF-8"?>
<!-- The A-Server's publishing model XML (<ado:publishing><ado:model id name type><ado:object id class name>
	<ado:attribute name>..</ado:attribute></ado:object><ado:connector id class name from to>..) to the
	program's model XML, the shape lbrs_adoxml2xml.xsl writes; connectors name the objects they join.
	Elements go by local name: the JDK's XSLT compiler can't take the ado namespace URI in a path.
	The callers read this file line by line without line breaks: no line may rely on one. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" encoding="UTF-8"/>
	<xsl:template match="/">
		<xsl:apply-templates select="*[local-name() = 'publishing']/*[local-name() = 'model'][1]"/>
	</xsl:template>
	<xsl:template match="*[local-name() = 'model']">
		<model id="{@id}" name="{@name}" type="{@type}">
			<objects>
				<xsl:for-each select="*[local-name() = 'object']">
					<object id="{@id}" class="{@class}" name="{@name}">
						<xsl:apply-templates select="*[local-name() = 'attribute']"/>
					</object>
				</xsl:for-each>
			</objects>
			<connectors>
				<xsl:for-each select="*[local-name() = 'connector']">
					<connector id="{@id}" class="{@class}" from="{../*[@id = current()/@from]/@name}" to="{../*[@id = current()/@to]/@name}">
						<xsl:apply-templates select="*[local-name() = 'attribute']"/>
					</connector>
				</xsl:for-each>
			</connectors>
		</model>
	</xsl:template>
	<xsl:template match="*[local-name() = 'attribute']">
		<attribute name="{@name}"><xsl:value-of select="."/></attribute>
	</xsl:template>
</xsl:stylesheet>
