<?xml version="1.0" encoding="UTF-8"?>
<!-- PDF renderer of the cash journal (CashJournal, CashJournalOverAllBUs): the journal rows of CashJournalStatistics
     with income, expenses and balance, the day's payments with their total; everything else as report-pdf.xsl does. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:import href="report-pdf.xsl"/>

  <xsl:template match="pos_cash_journal" mode="node">
    <xsl:variable name="in" select="sum(.//row[normalize-space(direction) = '1']/payment_orig_unformated)"/>
    <xsl:variable name="out" select="sum(.//row[normalize-space(direction) = '2']/payment_orig_unformated)"/>
    <fo:table table-layout="fixed" width="100%" border-collapse="collapse" space-after="2mm">
      <fo:table-column column-width="22mm"/>
      <fo:table-column column-width="22mm"/>
      <fo:table-column column-width="22mm"/>
      <fo:table-column column-width="proportional-column-width(1)"/>
      <fo:table-column column-width="16mm"/>
      <fo:table-column column-width="26mm"/>
      <fo:table-column column-width="26mm"/>
      <fo:table-header>
        <fo:table-row font-weight="bold" background-color="#dddddd">
          <fo:table-cell padding="0.5mm"><fo:block>Datum</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block>Beleg</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block>Konto</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block>Bezeichnung</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block>MwSt</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end">Einnahme</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end">Ausgabe</fo:block></fo:table-cell>
        </fo:table-row>
      </fo:table-header>
      <fo:table-body>
        <xsl:for-each select=".//row">
          <fo:table-row>
            <fo:table-cell padding="0.5mm"><fo:block><xsl:value-of select="day_dt"/></fo:block></fo:table-cell>
            <fo:table-cell padding="0.5mm"><fo:block><xsl:value-of select="invoiceNo"/></fo:block></fo:table-cell>
            <fo:table-cell padding="0.5mm"><fo:block><xsl:value-of select="acct_cd"/></fo:block></fo:table-cell>
            <fo:table-cell padding="0.5mm"><fo:block><xsl:value-of select="simple_acct_nm"/></fo:block></fo:table-cell>
            <fo:table-cell padding="0.5mm"><fo:block><xsl:value-of select="percent"/></fo:block></fo:table-cell>
            <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:if test="normalize-space(direction) = '1'"><xsl:value-of select="format-number(payment_orig_unformated, '0.00')"/></xsl:if></fo:block></fo:table-cell>
            <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:if test="normalize-space(direction) = '2'"><xsl:value-of select="format-number(payment_orig_unformated, '0.00')"/></xsl:if></fo:block></fo:table-cell>
          </fo:table-row>
        </xsl:for-each>
        <fo:table-row font-weight="bold" border-top="0.5pt solid black">
          <fo:table-cell number-columns-spanned="5" padding="0.5mm"><fo:block>Summe</fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:value-of select="format-number($in, '0.00')"/></fo:block></fo:table-cell>
          <fo:table-cell padding="0.5mm"><fo:block text-align="end"><xsl:value-of select="format-number($out, '0.00')"/></fo:block></fo:table-cell>
        </fo:table-row>
      </fo:table-body>
    </fo:table>
    <fo:block font-weight="bold">Saldo: <xsl:value-of select="format-number($in - $out, '0.00')"/> EUR</fo:block>
  </xsl:template>

  <xsl:template match="Zahlungen" mode="content">
    <xsl:apply-imports/>
    <fo:block font-weight="bold">Summe Zahlungen: <xsl:value-of select="format-number(sum(row[normalize-space(payment_direction) = '1']/payment) - sum(row[normalize-space(payment_direction) = '2']/payment), '0.00')"/> EUR</fo:block>
  </xsl:template>
</xsl:stylesheet>
