<?xml version="1.0" encoding="UTF-8"?>
<!-- CSV renderer of the cash journal as a DATEV booking batch (EXTF): a header line, the column line, then one booking per
     journal row of CashJournalStatistics: amount (decimal comma), debit/credit (S for income, H for expenses), currency,
     account, tax rate, document date (DMM), document number, text. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:text>"EXTF";700;21;"Buchungsstapel";13;;;;"";"";;;;;;;;"EUR"&#13;&#10;</xsl:text>
    <xsl:text>Umsatz (ohne Soll/Haben-Kz);Soll/Haben-Kennzeichen;WKZ Umsatz;Konto;Steuersatz;Belegdatum;Belegfeld 1;Buchungstext&#13;&#10;</xsl:text>
    <xsl:for-each select="//pos_cash_journal//row">
      <xsl:value-of select="translate(format-number(payment_orig_unformated, '0.00'), '.', ',')"/>
      <xsl:text>;</xsl:text>
      <xsl:choose><xsl:when test="normalize-space(direction) = '1'">S</xsl:when><xsl:otherwise>H</xsl:otherwise></xsl:choose>
      <xsl:text>;</xsl:text>
      <xsl:value-of select="currency_cd"/>
      <xsl:text>;</xsl:text>
      <xsl:value-of select="acct_cd"/>
      <xsl:text>;</xsl:text>
      <xsl:value-of select="percent"/>
      <xsl:text>;</xsl:text>
      <xsl:value-of select="day_dt_short2"/>
      <xsl:text>;</xsl:text>
      <xsl:value-of select="invoiceNo"/>
      <xsl:text>;"</xsl:text>
      <xsl:value-of select="translate(simple_acct_nm, '&quot;', '')"/>
      <xsl:text>"&#13;&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
