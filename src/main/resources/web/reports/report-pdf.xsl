<?xml version="1.0" encoding="UTF-8"?>
<!-- PDF renderer (XSL-FO for Apache FOP) shared by the reports: lays out any XML that CreateReport builds. Each section
     of /report (a dataset or a report transaction) gets its name as heading; an element holding <row> elements becomes
     a table (columns = the children of its first row), any other element with children a titled block, a leaf a line
     "name: value". The report parameters are listed at the top. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:output method="xml" encoding="UTF-8"/>

  <xsl:template match="/">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-width="297mm" page-height="210mm" margin="10mm">
          <fo:region-body margin-bottom="8mm"/>
          <fo:region-after extent="6mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:static-content flow-name="xsl-region-after">
          <fo:block font-size="7pt" text-align="end">Seite <fo:page-number/></fo:block>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body" font-family="Helvetica" font-size="8pt">
          <xsl:apply-templates select="report/report-params"/>
          <xsl:for-each select="report/*[not(self::report-params)]">
            <fo:block font-size="12pt" font-weight="bold" space-before="4mm" space-after="2mm">
              <xsl:value-of select="translate(local-name(), '_-', '  ')"/>
            </fo:block>
            <xsl:apply-templates select="." mode="content"/>
          </xsl:for-each>
          <fo:block/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template match="report-params">
    <fo:block font-size="7pt" color="#555555" space-after="2mm">
      <xsl:for-each select="*[normalize-space(.) != '' and normalize-space(.) != 'null']">
        <xsl:value-of select="local-name()"/>: <xsl:value-of select="."/>
        <xsl:if test="position() != last()"> | </xsl:if>
      </xsl:for-each>
    </fo:block>
  </xsl:template>

  <!-- the content of an element: its rows as a table, then its other children -->
  <xsl:template match="*" mode="content">
    <xsl:if test="row">
      <xsl:call-template name="table">
        <xsl:with-param name="rows" select="row"/>
      </xsl:call-template>
    </xsl:if>
    <xsl:apply-templates select="*[not(self::row)]" mode="node"/>
    <xsl:if test="not(*) and normalize-space(.) != ''">
      <fo:block><xsl:value-of select="."/></fo:block>
    </xsl:if>
  </xsl:template>

  <xsl:template match="*" mode="node">
    <xsl:choose>
      <xsl:when test="*">
        <fo:block font-weight="bold" space-before="2mm"><xsl:value-of select="translate(local-name(), '_-', '  ')"/></fo:block>
        <xsl:for-each select="@*">
          <fo:block margin-left="4mm"><xsl:value-of select="local-name()"/>: <xsl:value-of select="."/></fo:block>
        </xsl:for-each>
        <fo:block margin-left="4mm">
          <xsl:apply-templates select="." mode="content"/>
        </fo:block>
      </xsl:when>
      <xsl:otherwise>
        <fo:block>
          <xsl:value-of select="local-name()"/>: <xsl:value-of select="normalize-space(.)"/>
          <xsl:for-each select="@*"><xsl:text> </xsl:text><xsl:value-of select="local-name()"/>=<xsl:value-of select="."/></xsl:for-each>
        </fo:block>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="table">
    <xsl:param name="rows"/>
    <xsl:variable name="cols" select="$rows[1]/*"/>
    <xsl:choose>
      <xsl:when test="$cols">
        <fo:table table-layout="fixed" width="100%" border-collapse="collapse" space-after="2mm">
          <xsl:for-each select="$cols">
            <fo:table-column column-width="proportional-column-width(1)"/>
          </xsl:for-each>
          <fo:table-header>
            <fo:table-row font-weight="bold" background-color="#dddddd">
              <xsl:for-each select="$cols">
                <fo:table-cell padding="0.5mm" border="0.2pt solid #999999"><fo:block wrap-option="wrap"><xsl:value-of select="translate(local-name(), '_', ' ')"/></fo:block></fo:table-cell>
              </xsl:for-each>
            </fo:table-row>
          </fo:table-header>
          <fo:table-body>
            <xsl:for-each select="$rows">
              <xsl:variable name="row" select="."/>
              <fo:table-row>
                <xsl:for-each select="$cols">
                  <xsl:variable name="n" select="local-name()"/>
                  <xsl:variable name="k" select="count(preceding-sibling::*[local-name() = $n]) + 1"/>
                  <fo:table-cell padding="0.5mm" border="0.2pt solid #999999">
                    <fo:block><xsl:value-of select="normalize-space($row/*[local-name() = $n][$k])"/></fo:block>
                  </fo:table-cell>
                </xsl:for-each>
              </fo:table-row>
            </xsl:for-each>
          </fo:table-body>
        </fo:table>
      </xsl:when>
      <xsl:otherwise>
        <xsl:for-each select="$rows">
          <fo:block><xsl:value-of select="normalize-space(.)"/></fo:block>
        </xsl:for-each>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>
</xsl:stylesheet>
