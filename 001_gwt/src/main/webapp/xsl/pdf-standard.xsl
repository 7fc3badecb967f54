<?xml version="1.0" encoding="UTF-8"?>
<!-- The program's model XML (see lbrs_adoxml2xml.xsl; the PDF servlet adds an <annotations> block)
	to XSL-FO for FOP: the model's name and type, the model image (LBRS only, from the program's own
	LBRS REST png call), the objects and connectors with their attributes, and the annotations.
	The callers read this file line by line without line breaks: no line may rely on one. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
	<xsl:param name="host"/>
	<xsl:param name="port"/>
	<xsl:param name="context"/>
	<xsl:param name="instanceType"/>
	<xsl:param name="adowsid"/>
	<xsl:template match="/">
		<fo:root font-family="Helvetica" font-size="10pt">
			<fo:layout-master-set>
				<fo:simple-page-master master-name="A4" page-width="21cm" page-height="29.7cm" margin="2cm">
					<fo:region-body/>
				</fo:simple-page-master>
			</fo:layout-master-set>
			<fo:page-sequence master-reference="A4">
				<fo:flow flow-name="xsl-region-body">
					<xsl:apply-templates select="model"/>
				</fo:flow>
			</fo:page-sequence>
		</fo:root>
	</xsl:template>
	<xsl:template match="model">
		<fo:block font-size="18pt" font-weight="bold" space-after="4pt"><xsl:value-of select="@name"/></fo:block>
		<fo:block font-style="italic" space-after="12pt"><xsl:value-of select="@type"/></fo:block>
		<xsl:if test="$instanceType = 'lbrs'">
			<fo:block space-after="12pt">
				<fo:external-graphic src="url('http://{$host}:{$port}/{$context}/LBRSRestService/{$adowsid}/model/{@id}/png')" width="100%" content-width="scale-down-to-fit" content-height="scale-down-to-fit" scaling="uniform"/>
			</fo:block>
		</xsl:if>
		<fo:block font-size="14pt" font-weight="bold" space-before="6pt" space-after="6pt">Objects</fo:block>
		<xsl:for-each select="objects/object">
			<fo:block font-weight="bold" space-before="4pt"><xsl:value-of select="@name"/> (<xsl:value-of select="@class"/>)</fo:block>
			<xsl:apply-templates select="attribute"/>
		</xsl:for-each>
		<fo:block font-size="14pt" font-weight="bold" space-before="12pt" space-after="6pt">Connectors</fo:block>
		<xsl:for-each select="connectors/connector">
			<fo:block font-weight="bold" space-before="4pt"><xsl:value-of select="@class"/>: <xsl:value-of select="@from"/> to <xsl:value-of select="@to"/></fo:block>
			<xsl:apply-templates select="attribute"/>
		</xsl:for-each>
		<xsl:if test="annotations/annotation">
			<fo:block font-size="14pt" font-weight="bold" space-before="12pt" space-after="6pt">Annotations</fo:block>
			<xsl:apply-templates select="annotations/annotation"/>
		</xsl:if>
	</xsl:template>
	<xsl:template match="attribute">
		<fo:block margin-left="1cm"><xsl:value-of select="@name"/>: <xsl:value-of select="."/></fo:block>
	</xsl:template>
	<xsl:template match="annotation">
		<xsl:variable name="id" select="@elementID"/>
		<fo:block space-before="6pt" keep-together.within-page="always">
			<fo:block font-weight="bold">
				<xsl:for-each select="../../objects/object[@id = $id]"><xsl:value-of select="@name"/></xsl:for-each>
				<xsl:for-each select="../../connectors/connector[@id = $id]"><xsl:value-of select="@class"/>: <xsl:value-of select="@from"/> to <xsl:value-of select="@to"/></xsl:for-each>
				<xsl:text> (</xsl:text><xsl:value-of select="@elementType"/><xsl:text>)</xsl:text>
			</fo:block>
			<fo:block margin-left="1cm">
				<xsl:value-of select="@user"/>, <xsl:value-of select="@date"/>
				<xsl:choose><xsl:when test="@private = 'true'">, private</xsl:when><xsl:otherwise>, public</xsl:otherwise></xsl:choose>
			</fo:block>
			<fo:block margin-left="1cm"><xsl:value-of select="text"/></fo:block>
			<xsl:if test="normalize-space(tags) != ''">
				<fo:block margin-left="1cm" font-style="italic">Tags: <xsl:value-of select="tags"/></fo:block>
			</xsl:if>
		</fo:block>
	</xsl:template>
</xsl:stylesheet>
