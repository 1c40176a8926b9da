<?xml version="1.0" encoding="UTF-8"?>
<!-- Receipt ("Bon") of a booked sales note: XSL-FO over VRSalesInv.toXML() (<SalesInv>), printed by DrawerPrintNote.
     A business unit names it with bu_note_form_url = /note.xsl (relative to the service's forms-url). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:output method="xml" encoding="UTF-8"/>

  <xsl:template match="/SalesInv">
    <xsl:variable name="cur" select="departmentCurrencySymbol"/>
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="bon" page-width="80mm" page-height="297mm" margin="4mm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="bon">
        <fo:flow flow-name="xsl-region-body" font-family="sans-serif" font-size="8pt">
          <fo:block text-align="center" font-weight="bold"><xsl:value-of select="businessunitAdr0"/></fo:block>
          <fo:block text-align="center"><xsl:value-of select="businessunitAdr1"/></fo:block>
          <fo:block text-align="center"><xsl:value-of select="businessunitAdr2"/></fo:block>
          <fo:block text-align="center"><xsl:value-of select="businessunitAdr3"/></fo:block>
          <fo:block space-before="3mm">Bon <xsl:value-of select="salesInvCd"/></fo:block>
          <fo:block>Datum <xsl:value-of select="salesInvTsD"/><xsl:text> </xsl:text><xsl:value-of select="salesInvTsT"/></fo:block>
          <xsl:if test="normalize-space(customerAdr1) != ''">
            <fo:block>Kunde <xsl:value-of select="customerAdr1"/></fo:block>
          </xsl:if>
          <fo:block space-before="2mm" border-bottom="0.5pt solid black"/>
          <xsl:for-each select="SalesInvPosition">
            <fo:block space-before="1mm">
              <xsl:value-of select="amount"/> x <xsl:value-of select="itemCd"/><xsl:text> </xsl:text><xsl:value-of select="itemNm"/>
            </fo:block>
            <fo:block text-align="end"><xsl:value-of select="positionGrossPrice"/><xsl:text> </xsl:text><xsl:value-of select="$cur"/></fo:block>
            <xsl:if test="OperatingEmployees"><fo:block font-size="7pt"><xsl:value-of select="OperatingEmployees"/></fo:block></xsl:if>
          </xsl:for-each>
          <fo:block space-before="2mm" border-bottom="0.5pt solid black"/>
          <fo:block font-weight="bold">Summe <xsl:value-of select="SalesInvAdditionalTotals/SalesInvTotalPriceToPay"/><xsl:text> </xsl:text><xsl:value-of select="$cur"/></fo:block>
          <xsl:for-each select="PosPayment">
            <fo:block>Zahlung <xsl:value-of select="paymentType"/>/<xsl:value-of select="paymentDirection"/>: <xsl:value-of select="payment"/><xsl:text> </xsl:text><xsl:value-of select="$cur"/></fo:block>
          </xsl:for-each>
          <xsl:if test="SalesInvAdditionalTotals/SalesInvChange != '' and SalesInvAdditionalTotals/SalesInvChange != '0.0'">
            <fo:block>Rückgeld <xsl:value-of select="SalesInvAdditionalTotals/SalesInvChange"/><xsl:text> </xsl:text><xsl:value-of select="$cur"/></fo:block>
          </xsl:if>
          <xsl:for-each select="SalesInvTaxTotal">
            <fo:block font-size="7pt">MwSt <xsl:value-of select="taxCd"/><xsl:text> </xsl:text><xsl:value-of select="taxRatePercent"/> %: netto <xsl:value-of select="totalNetPrice"/>, Steuer <xsl:value-of select="totalTaxPrice"/></fo:block>
          </xsl:for-each>
          <xsl:for-each select="SalesVouchers/SalesVoucher">
            <fo:block space-before="2mm">Gutschein <xsl:value-of select="salesVoucherCd"/>: <xsl:value-of select="voucherValue"/><xsl:text> </xsl:text><xsl:value-of select="$cur"/></fo:block>
          </xsl:for-each>
          <xsl:for-each select="EcashTransactionNote/lines/line">
            <fo:block font-size="7pt"><xsl:value-of select="lineTxt"/></fo:block>
          </xsl:for-each>
          <xsl:if test="normalize-space(buNoteTxt) != ''">
            <fo:block space-before="2mm" text-align="center"><xsl:value-of select="buNoteTxt"/></fo:block>
          </xsl:if>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
