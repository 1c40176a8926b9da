<?xml version="1.0" encoding="UTF-8"?>
<!-- CSV renderer shared by the reports: every element of the report that holds <row> elements gives a header line
     (the children of its first row) and one line per row; fields are separated by ';' and quoted with '"'. A report
     without rows gives one line "name";"value" per leaf element and attribute of its sections, as report-pdf.xsl lists them. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:for-each select="//*[row and not(ancestor::row)]">
      <xsl:for-each select="row[1]/*">
        <xsl:call-template name="field"><xsl:with-param name="v" select="local-name()"/></xsl:call-template>
        <xsl:if test="position() != last()">;</xsl:if>
      </xsl:for-each>
      <xsl:text>&#13;&#10;</xsl:text>
      <xsl:for-each select="row">
        <xsl:variable name="row" select="."/>
        <xsl:for-each select="../row[1]/*">
          <xsl:variable name="n" select="local-name()"/>
          <xsl:variable name="k" select="count(preceding-sibling::*[local-name() = $n]) + 1"/>
          <xsl:call-template name="field"><xsl:with-param name="v" select="normalize-space($row/*[local-name() = $n][$k])"/></xsl:call-template>
          <xsl:if test="position() != last()">;</xsl:if>
        </xsl:for-each>
        <xsl:text>&#13;&#10;</xsl:text>
      </xsl:for-each>
    </xsl:for-each>
    <xsl:for-each select="report[not(//row)]/*[not(self::report-params)]//*[not(*)] | report[not(//row)]/*[not(self::report-params)]//@*">
      <xsl:call-template name="field"><xsl:with-param name="v" select="local-name()"/></xsl:call-template>
      <xsl:text>;</xsl:text>
      <xsl:call-template name="field"><xsl:with-param name="v" select="normalize-space(.)"/></xsl:call-template>
      <xsl:text>&#13;&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="field">
    <xsl:param name="v"/>
    <xsl:text>"</xsl:text>
    <xsl:call-template name="quote"><xsl:with-param name="s" select="string($v)"/></xsl:call-template>
    <xsl:text>"</xsl:text>
  </xsl:template>

  <xsl:template name="quote">
    <xsl:param name="s"/>
    <xsl:choose>
      <xsl:when test="contains($s, '&quot;')">
        <xsl:value-of select="substring-before($s, '&quot;')"/><xsl:text>""</xsl:text>
        <xsl:call-template name="quote"><xsl:with-param name="s" select="substring-after($s, '&quot;')"/></xsl:call-template>
      </xsl:when>
      <xsl:otherwise><xsl:value-of select="$s"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
