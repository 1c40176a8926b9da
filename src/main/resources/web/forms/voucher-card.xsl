<?xml version="1.0" encoding="UTF-8"?>
<!-- Voucher card slip: XSL-FO over VRVoucherCard.toXML() (<SalesVoucherCard>), printed by DrawerPrintVoucherCard.
     A business unit names it with bu_voucher_card_form_url = /voucher-card.xsl (relative to the service's forms-url). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:output method="xml" encoding="UTF-8"/>

  <xsl:template match="/SalesVoucherCard">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="card" page-width="80mm" page-height="120mm" margin="4mm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="card">
        <fo:flow flow-name="xsl-region-body" font-family="sans-serif" font-size="8pt">
          <fo:block text-align="center" font-weight="bold"><xsl:value-of select="businessunitAdr1"/></fo:block>
          <fo:block text-align="center"><xsl:value-of select="businessunitAdr2"/></fo:block>
          <fo:block text-align="center"><xsl:value-of select="businessunitAdr3"/></fo:block>
          <fo:block space-before="3mm" font-weight="bold">Gutscheinkarte <xsl:value-of select="salesVoucherCardCd"/></fo:block>
          <fo:block>Karten-ID <xsl:value-of select="salesVoucherCardUid"/></fo:block>
          <fo:block>Status <xsl:value-of select="currentState"/></fo:block>
          <fo:block space-before="2mm" font-weight="bold">Guthaben <xsl:value-of select="currentValue"/><xsl:text> </xsl:text><xsl:value-of select="departmentCurrencySymbol"/></fo:block>
          <xsl:if test="normalize-space(buPhone) != ''"><fo:block space-before="2mm">Tel. <xsl:value-of select="buPhone"/></fo:block></xsl:if>
          <xsl:if test="normalize-space(buWeb) != ''"><fo:block><xsl:value-of select="buWeb"/></fo:block></xsl:if>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
