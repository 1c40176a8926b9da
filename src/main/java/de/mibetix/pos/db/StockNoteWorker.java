/*
 * Manages stock delivery notes for one tenant and POS code. Draft notes (DStockDln headers and
 * DStockDlnPosition lines) are created, updated, read and deleted through the Cache tables.
 * copyDStockDlnToStockDln turns a draft into a StockDln note with a fresh id and number, copies
 * its lines, for type 2 notes records purchase prices, then removes the draft. The four context
 * fields are filled by the setters and serve two purposes: they answer the IPosContextProvider
 * calls (the inner readers and deletors receive `this`), and they are bound into the raw SQL, so
 * tenantNo and posCd must be set before any method that runs a query. New ids and numbers are
 * computed as the current maximum plus one.
 */
package de.mibetix.pos.db;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.beans.StockDlnPosition;
import de.mibetix.pos.db.transactions.TGetLastItemPurchasePrice;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.pos.beans.VRStockDln;

public class StockNoteWorker implements IPosContextProvider
{

  /**
   * Bound as the first two parameters of every raw SQL statement here; a null tenantNo makes
   * intValue() throw NullPointerException before the query runs.
   */
  private Integer tenantNo;
  private String posCd;
  private Integer companyNo;
  private Integer departmentNo;

  /**
   * @see de.mibetix.pos.db.IPosContextProvider#getCompanyNo()
   */
  public Integer getCompanyNo()
  {
    return companyNo;
  }

  /**
   * @see de.mibetix.pos.db.IPosContextProvider#getDepartmentNo()
   */
  public Integer getDepartmentNo()
  {
    return departmentNo;
  }
  /**
   * @see de.mibetix.pos.db.IPosContextProvider#getBusinessunitNo()
   */
  public Integer getBusinessunitNo()
  {
    // No business unit is supplied, so every consumer of this provider gets null for it.
    return null;
  }

  /**
   * @see de.mibetix.pos.db.IPosContextProvider#getTenantNo()
   */
  public Integer getTenantNo()
  {
    return tenantNo;
  }

  /**
   * set the tenantNo
   * 
   * @param tenantNo the new tenantNo
   */
  public void setTenantNo(Integer tenantNo)
  {
    this.tenantNo = tenantNo;
  }

  /**
   * set the companyNo
   * 
   * @param companyNo the new companyNo
   */
  public void setCompanyNo(Integer companyNo)
  {
    this.companyNo = companyNo;
  }

  /**
   * set the departmentNo
   * 
   * @param departmentNo the new departmentNo
   */
  public void setDepartmentNo(Integer departmentNo)
  {
    this.departmentNo = departmentNo;
  }

  /**
   * @see de.mibetix.pos.db.IPosContextProvider#getPosCd()
   */
  public String getPosCd()
  {
    return posCd;
  }

  /**
   * set the posCd
   * 
   * @param posCd the new posCd
   */
  public void setPosCd(String posCd)
  {
    this.posCd = posCd;
  }

  /**
   * Reads the draft header for one note id; the whole read runs inside the constructor, so
   * creating the object is the call.
   */
  private class DStockDlnReader extends AbstractTableReader
  {
    private VRDStockDln vr;

    /**
     * @param cache
     */
    public DStockDlnReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId, VRDStockDln vr) throws TransactException
    {
      super(cache, DStockDln.class.getName(), new DStockDlnImpl(posContextProvider, stockDlnId));
      this.vr = vr;
      // vr is assigned before the rows are fetched because processRow writes into it.
      super.getRows(c);
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableReader#processRow(net.obj.transaction.TRow)
     */
    public boolean processRow(TRow row)
    {
      // The header is set on the view rather than added, so the view holds one header while
      // positions accumulate.
      vr.setDStockDln((DStockDln) row);
      return false;
    }

  }

  /**
   * Reads every draft position of one note into the view, again entirely within the constructor.
   */
  private class DStockDlnPositionReader extends AbstractTableReader
  {
    private VRDStockDln vr;

    /**
     * @param cache
     */
    public DStockDlnPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId, VRDStockDln vr) throws TransactException
    {
      super(cache, DStockDlnPosition.class.getName(), new DStockDlnPositionImpl(posContextProvider, stockDlnId));
      this.vr = vr;
      super.getRows(c);
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableReader#processRow(net.obj.transaction.TRow)
     */
    public boolean processRow(TRow row)
    {
      // Each matching row is added, so the view collects all positions of the note.
      vr.addDStockDlnPosition((DStockDlnPosition) row);
      return false;
    }

  }

  /**
   * Deletes the draft header rows selected by the tenant and POS context and the given note id;
   * the deletion runs in the constructor.
   */
  private class DStockDlnDeletor extends AbstractTableDeletor
  {

    /**
     * @param cache
     */
    public DStockDlnDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId) throws TransactException
    {
      super(cache, DStockDln.class.getName(), new DStockDlnImpl(posContextProvider, stockDlnId));
      super.deleteRows(c);
    }

  }

  /**
   * Deletes all draft positions of one note in the constructor.
   */
  private class DStockDlnPositionDeletor extends AbstractTableDeletor
  {

    /**
     * @param cache
     */
    public DStockDlnPositionDeletor(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId) throws TransactException
    {
      super(cache, DStockDlnPosition.class.getName(), new DStockDlnPositionImpl(posContextProvider, stockDlnId));
      super.deleteRows(c);
    }

  }

  /**
   * Narrower than DStockDlnPositionDeletor: its filter is keyed by both the note id and a single
   * position id.
   */
  private class DStockDlnPositionDeletor2 extends AbstractTableDeletor
  {

    /**
     * @param cache
     */
    public DStockDlnPositionDeletor2(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId, Integer stockDlnPositionId)
        throws TransactException
    {
      super(cache, DStockDlnPosition.class.getName(), new DStockDlnPositionImpl2(posContextProvider, stockDlnId, stockDlnPositionId));
      super.deleteRows(c);
    }

  }

  /**
   * Reads the header of a StockDln note into a VRStockDln view, mirroring DStockDlnReader for the
   * non-draft tables.
   */
  private class StockDlnReader extends AbstractTableReader
  {
    private VRStockDln vr;

    /**
     * @param cache
     */
    public StockDlnReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId, VRStockDln vr) throws TransactException
    {
      super(cache, StockDln.class.getName(), new StockDlnImpl(posContextProvider, stockDlnId));
      this.vr = vr;
      super.getRows(c);
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableReader#processRow(net.obj.transaction.TRow)
     */
    public boolean processRow(TRow row)
    {
      vr.setStockDln((StockDln) row);
      return false;
    }

  }

  /**
   * Adds every StockDln position of one note to the view.
   */
  private class StockDlnPositionReader extends AbstractTableReader
  {
    private VRStockDln vr;

    /**
     * @param cache
     */
    public StockDlnPositionReader(Connection c, Cache cache, IPosContextProvider posContextProvider, Integer stockDlnId, VRStockDln vr)
        throws TransactException
    {
      super(cache, StockDlnPosition.class.getName(), new StockDlnPositionImpl(posContextProvider, stockDlnId));
      this.vr = vr;
      super.getRows(c);
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableReader#processRow(net.obj.transaction.TRow)
     */
    public boolean processRow(TRow row)
    {
      vr.addStockDlnPosition((StockDlnPosition) row);
      return false;
    }

  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @throws TransactException
   */
  public void deleteNote(Connection connection, Cache cache, VRDStockDln vr) throws TransactException
  {
    // The note id is taken from the header in the view, so vr must already hold a header.
    Integer stockDlnId = vr.getDStockDln().getStockDlnId();
    // Positions are removed before the header, so positions never remain for a header that has
    // already been deleted.
    new DStockDlnPositionDeletor(connection, cache, this, stockDlnId);
    new DStockDlnDeletor(connection, cache, this, stockDlnId);
  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @param stockDlnId
   * @throws TransactException
   */
  public void readNote(Connection connection, Cache cache, VRDStockDln vr, Integer stockDlnId) throws TransactException
  {
    // Header first, then positions, both into the same view; nothing is cleared first, so a reused
    // view keeps earlier positions.
    new DStockDlnReader(connection, cache, this, stockDlnId, vr);
    new DStockDlnPositionReader(connection, cache, this, stockDlnId, vr);
  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @param stockDlnId
   * @throws TransactException
   */
  public void readNote(Connection connection, Cache cache, VRStockDln vr, Integer stockDlnId) throws TransactException
  {
    // Same two-step read as the draft overload, but against the StockDln tables.
    new StockDlnReader(connection, cache, this, stockDlnId, vr);
    new StockDlnPositionReader(connection, cache, this, stockDlnId, vr);
  }

  /**
   * @param connection
   * @param sql
   * @param id
   */
  private void exec(Connection connection, String sql, Integer id) throws SQLException
  {

    PreparedStatement ps = null;
    try
    {
      // The SQL must contain exactly three placeholders in the order tenant_no, pos_cd, id.
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenantNo.intValue());
      ps.setString(2, posCd);
      ps.setInt(3, id.intValue());
      ps.executeUpdate();
    }
    finally
    {
      // Runs in finally, so the statement is closed even when executeUpdate throws.
      close(ps);
    }
  }

  /**
   * @param connection
   * @return
   */
  private Integer getNextId(Connection connection, String sql) throws SQLException
  {

    PreparedStatement ps = null;
    ResultSet r = null;
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenantNo.intValue());
      ps.setString(2, posCd);
      r = ps.executeQuery();

      // Default when no row comes back. An aggregate max() yields one row even on an empty table;
      // its SQL NULL is read by getInt as 0, so an empty table also gives 1.
      Integer nextId = new Integer(1);
      if (r.next())
      {
        // Example: if the largest existing value is 7, the next id is 8.
        nextId = new Integer(r.getInt(1) + 1);
      }

      return nextId;
    }
    finally
    {
      // ResultSet is closed before its statement.
      close(r);
      close(ps);
    }

  }

  /**
   * @param connection
   * @return
   */
  private Integer getNextId(Connection connection, String sql, Integer id) throws SQLException
  {

    PreparedStatement ps = null;
    ResultSet r = null;
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenantNo.intValue());
      ps.setString(2, posCd);
      ps.setInt(3, id.intValue());
      r = ps.executeQuery();

      // Same max-plus-one rule as the two-parameter variant, with one extra bind value for
      // narrowing the maximum, for example to a single note or note type.
      Integer nextId = new Integer(1);
      if (r.next())
      {
        nextId = new Integer(r.getInt(1) + 1);
      }

      return nextId;
    }
    finally
    {
      close(r);
      close(ps);
    }

  }

  /**
   * @param connection
   * @return
   */
  private Integer getNextId(Connection connection, String sql, Integer id, Integer id2) throws SQLException
  {

    PreparedStatement ps = null;
    ResultSet r = null;
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenantNo.intValue());
      ps.setString(2, posCd);
      ps.setInt(3, id.intValue());
      ps.setInt(4, id2.intValue());
      r = ps.executeQuery();

      // Four bind values: tenant, POS code, then id and id2 in that order.
      Integer nextId = new Integer(1);
      if (r.next())
      {
        nextId = new Integer(r.getInt(1) + 1);
      }

      return nextId;
    }
    finally
    {
      close(r);
      close(ps);
    }

  }

  /**
   * @param connection
   * @return
   */
  private Integer getInt(Connection connection, String sql, Integer id) throws SQLException
  {

    PreparedStatement ps = null;
    ResultSet r = null;
    try
    {
      ps = connection.prepareStatement(sql);
      ps.setInt(1, tenantNo.intValue());
      ps.setString(2, posCd);
      ps.setInt(3, id.intValue());
      r = ps.executeQuery();

      // Unlike getNextId, returns the value itself without adding one, and null rather than 1 when
      // no row is returned; an SQL NULL in the first column is still read as 0.
      Integer nextId = null;
      if (r.next())
      {
        nextId = new Integer(r.getInt(1));
      }

      return nextId;
    }
    finally
    {
      close(r);
      close(ps);
    }

  }

  /**
   * @param connection
   */
  private Integer getNextDStockDlnId(Connection connection) throws SQLException
  {
    // Draft note ids are unique per tenant and POS code, across all note types.
    return getNextId(connection, "select max(stock_dln_id) from d_stock_dlns where tenant_no=? and pos_cd=?");
  }

  /**
   * @param connection
   */
  private Integer getNextStockDlnId(Connection connection) throws SQLException
  {
    // Final note ids are allocated independently of the draft ids, so a copied note usually gets a
    // different id than its draft.
    return getNextId(connection, "select max(stock_dln_id) from stock_dlns where tenant_no=? and pos_cd=?");
  }

  /**
   * @param connection
   */
  private Integer getNextStockDlnNo(Connection connection, Integer stockDlnType) throws SQLException
  {
    // Numbers are counted separately for each note type, while ids are shared by all types.
    return getNextId(connection, "select max(stock_dln_no) from stock_dlns where tenant_no=? and pos_cd=? AND stock_dln_type = ? ", stockDlnType);
  }

  /**
   * @param connection
   * @param stockDlnId
   */
  private void deleteDStockDlnPositions(Connection connection, Integer stockDlnId) throws SQLException
  {
    // Plain SQL on the connection; the cache is not used for this delete.
    exec(connection, "delete  from d_stock_dln_positions where tenant_no=? and pos_cd=? and stock_dln_id=?", stockDlnId);
  }

  /**
   * @param connection
   * @return
   */
  private Integer getNextDStockDlnPositionId(Connection connection, Integer stockDlnId) throws SQLException
  {
    // Position ids restart at 1 for each note because the maximum is taken within one
    // stock_dln_id.
    return getNextId(
        connection,
        "select max(stock_dln_position_id) from d_stock_dln_positions where tenant_no=? and pos_cd=? and stock_dln_id=?",
        stockDlnId);
  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @throws TransactException
   */
  public void createNote(Connection connection, Cache cache, VRDStockDln vr) throws TransactException
  {

    try
    {
      // The id must be on the header bean before the insert so the stored row carries it; the
      // caller's vr keeps the new id afterwards.
      vr.getDStockDln().setStockDlnId(getNextDStockDlnId(connection));
      // Only the header is inserted; positions are added later through createNotePosition.
      cache.getCacheTable(DStockDln.class.getName()).insert(connection, vr.getDStockDln(), false);
    }
    catch (SQLException e)
    {
      throw new TransactException(e);
    }

  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @throws TransactException
   */
  public void updateNote(Connection connection, Cache cache, VRDStockDln vr) throws TransactException
  {
    // No previous row is passed here, whereas updateNotePosition passes the old position from the
    // view.
    cache.getCacheTable(DStockDln.class.getName()).update(connection, vr.getDStockDln(), null);
  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @param dStockDlnPosition
   * @return
   * @throws TransactException
   */
  public DStockDlnPosition createNotePosition(Connection connection, Cache cache, VRDStockDln vr, DStockDlnPosition dStockDlnPosition)
      throws TransactException
  {

    try
    {
      // Requires the position's stockDlnId to be set already; it selects which note's maximum is
      // used.
      dStockDlnPosition.setStockDlnPositionId(getNextDStockDlnPositionId(connection, dStockDlnPosition.getStockDlnId()));
      // The row returned by the cache insert replaces the argument, so callers should use the
      // return value.
      dStockDlnPosition = (DStockDlnPosition) cache.getCacheTable(DStockDlnPosition.class.getName()).insert(connection, dStockDlnPosition, false);
      return dStockDlnPosition;
    }
    catch (SQLException e)
    {
      throw new TransactException(e);
    }
    catch (TransactException e)
    {
      throw e;
    }

  }

  /**
   * @param connection
   * @param cache
   * @param vr
   * @param dStockDlnPosition
   * @throws TransactException
   */
  public void updateNotePosition(Connection connection, Cache cache, VRDStockDln vr, DStockDlnPosition dStockDlnPosition) throws TransactException
  {
    // The previous state is taken from the view by position id, so vr must still hold the
    // unmodified position when this runs.
    DStockDlnPosition old_dStockDlnPosition = vr.getDStockDlnPosition(dStockDlnPosition.getStockDlnPositionId());
    cache.getCacheTable(DStockDlnPosition.class.getName()).update(connection, dStockDlnPosition, old_dStockDlnPosition);
  }

  public DStockDlnPosition deleteNotePosition(Connection connection, Cache cache, DStockDlnPosition dStockDlnPosition) throws TransactException
  {
    // Returns whatever the cache delete returns for this position.
    return (DStockDlnPosition) cache.getCacheTable(DStockDlnPosition.class.getName()).delete(connection, dStockDlnPosition);
  }

  /**
   * Copies one draft header row from the DStockDln table into the StockDln table, substituting the
   * new id, the allocated number fields and the note date while the other columns are carried
   * over.
   */
  private class DStockDlnCopiier extends AbstractTableCopiier
  {
    private Integer dStockDlnId;
    private Integer stockDlnId;
    private Integer salesDlnNo;
    private Integer cabinetDlnNo;
    private Integer stockDlnNo;
    private Date stockDlnDt;

    /**
     * @param cache
     */
    public DStockDlnCopiier(Cache cache, Integer dStockDlnId, Integer stockDlnId, Integer stockDlnNo, Integer salesDlnNo, Integer cabinetDlnNo,
        Date stockDlnDt)
    {
      super(cache, DStockDln.class.getName(), StockDln.class.getName());
      this.dStockDlnId = dStockDlnId;
      this.stockDlnId = stockDlnId;
      this.stockDlnNo = stockDlnNo;
      this.salesDlnNo = salesDlnNo;
      this.cabinetDlnNo = cabinetDlnNo;
      this.stockDlnDt = stockDlnDt;
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#getAlternateName(java.lang.String)
     */
    protected String getAlternateName(String columnName)
    {

      // For these five columns a "?" placeholder stands in for the source column, and setValue
      // binds the replacement value; every other column gets null here.
      if (columnName.equals("stock_dln_id"))
      {
        return "?";
      }
      if (columnName.equals("stock_dln_no"))
      {
        return "?";
      }
      if (columnName.equals("sales_dln_no"))
      {
        return "?";
      }
      if (columnName.equals("cabinet_dln_no"))
      {
        return "?";
      }
      if (columnName.equals("stock_dln_dt"))
      {
        return "?";
      }

      return null;
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#getWhereClause()
     */
    protected String getWhereClause()
    {
      // Selects the source rows of a single draft; setParameters binds its three placeholders.
      return "tenant_no=? and pos_cd=? and stock_dln_id=?";
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#setValue(java.sql.PreparedStatement, int, java.lang.String)
     */
    protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException
    {
      // qp advances only for the substituted columns, keeping the parameter index aligned with the
      // "?" placeholders; the returned value is the next free index.
      if (columnName.equals("stock_dln_id"))
      {
        ps.setInt(qp++, stockDlnId.intValue());
      }
      else if (columnName.equals("stock_dln_no"))
      {
        // setObject is used for the three number fields because only one of them is filled for a
        // given note type; the others are bound as null.
        ps.setObject(qp++, stockDlnNo);
      }
      else if (columnName.equals("sales_dln_no"))
      {
        ps.setObject(qp++, salesDlnNo);
      }
      else if (columnName.equals("cabinet_dln_no"))
      {
        ps.setObject(qp++, cabinetDlnNo);
      }
      else if (columnName.equals("stock_dln_dt"))
      {
        // Converting to Timestamp keeps the time of day of the draft's timestamp; a null
        // stockDlnDt would throw here.
        ps.setTimestamp(qp++, new java.sql.Timestamp(stockDlnDt.getTime()));
      }

      return qp;
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#setParameters(java.sql.PreparedStatement, int)
     */
    protected int setParameters(PreparedStatement ps, int qp) throws SQLException
    {
      // Binds the where clause in the order tenant, POS code, draft id.
      ps.setInt(qp++, tenantNo.intValue());
      ps.setString(qp++, posCd);
      ps.setInt(qp++, dStockDlnId.intValue());
      return qp;
    }

  }

  /**
   * Copies every position of a draft into the StockDln position table. Only the note id changes,
   * so position ids and all other values stay as they were in the draft.
   */
  private class DStockDlnPositionCopiier extends AbstractTableCopiier
  {
    private Integer dStockDlnId;
    private Integer stockDlnId;

    /**
     * @param cache
     */
    public DStockDlnPositionCopiier(Cache cache, Integer dStockDlnId, Integer stockDlnId)
    {
      super(cache, DStockDlnPosition.class.getName(), StockDlnPosition.class.getName());
      this.dStockDlnId = dStockDlnId;
      this.stockDlnId = stockDlnId;
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#getAlternateName(java.lang.String)
     */
    protected String getAlternateName(String columnName)
    {

      if (columnName.equals("stock_dln_id"))
      {
        return "?";
      }

      return null;
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#getWhereClause()
     */
    protected String getWhereClause()
    {
      return "tenant_no=? and pos_cd=? and stock_dln_id=?";
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#setValue(java.sql.PreparedStatement, int, java.lang.String)
     */
    protected int setValue(PreparedStatement ps, int qp, String columnName) throws SQLException
    {
      if (columnName.equals("stock_dln_id"))
      {
        ps.setInt(qp++, stockDlnId.intValue());
      }

      return qp;
    }

    /**
     * @see de.mibetix.pos.db.AbstractTableCopiier#setParameters(java.sql.PreparedStatement, int)
     */
    protected int setParameters(PreparedStatement ps, int qp) throws SQLException
    {
      ps.setInt(qp++, tenantNo.intValue());
      ps.setString(qp++, posCd);
      ps.setInt(qp++, dStockDlnId.intValue());
      return qp;
    }

  }

  /**
   * Returns the department's currency, or null when none is found or the read fails; failures are
   * printed, not thrown.
   */
  private Currency readDepartmentCurrency(Connection c, Cache cache)
  {
    TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
    tr.setTenantNo(tenantNo);
    tr.setCompanyNo(companyNo);
    tr.setDepartmentNo(departmentNo);
    try
    {
      Object r = tr.executeSQL(c, cache);
      if (r == null)
      {
        return null;
      }
      else
      {
        return (Currency) r;
      }
    }
    catch (TransactException e1)
    {
      e1.printStackTrace();
      return null;
    }

  }

  /**
   * @param connection
   * @param cache
   * @param dStockDlnId
   * @return
   * @throws TransactException
   */
  public Integer copyDStockDlnToStockDln(Connection connection, Cache cache, Integer dStockDlnId) throws TransactException
  {

    Integer stockDlnId = null;
    try
    {
      // A new id is allocated only when a draft id is given; otherwise stockDlnId stays null.
      if (dStockDlnId != null)
      {
        stockDlnId = getNextStockDlnId(connection);
      }

      VRDStockDln dVr = new VRDStockDln();
      // The draft header must exist and carry a type, otherwise unboxing the type at the switch
      // throws NullPointerException.
      readNote(connection, cache, dVr, dStockDlnId);

      Integer stockDlnType = dVr.getDStockDln().getStockDlnType();
      Integer stockDlnNo = null;
      Integer salesDlnNo = null;
      Integer cabinetDlnNo = null;
      // each note type draws its number from its own counter; type 2 gets none
      switch (stockDlnType.intValue())
      {
        // Example: a type 1 note whose type already has sales_dln_no values up to 15 gets 16;
        // stock_dln_no and cabinet_dln_no stay null.
        case 1:
        {
          salesDlnNo = getNextId(connection, "select max(sales_dln_no) from stock_dlns where tenant_no=? and pos_cd=? AND stock_dln_type = ? ", stockDlnType);
          break;
        }
        case 2:
        {
          break;
        }
        case 4:
        {
          cabinetDlnNo = getNextId(connection, "select max(cabinet_dln_no) from stock_dlns where tenant_no=? and pos_cd=? AND stock_dln_type = ? ", stockDlnType);
          break;
        }
        default:
        {
          // Any type other than 1, 2 and 4 uses stock_dln_no, counted per type.
          stockDlnNo = getNextStockDlnNo(connection, stockDlnType);
          break;
        }
      }

      DStockDlnCopiier dStockDlnCopiier = new DStockDlnCopiier(cache, dStockDlnId, stockDlnId, stockDlnNo, salesDlnNo, cabinetDlnNo, dVr
          .getDStockDln().getStockDlnTs());
      // Header first, then positions, both selected by the draft id.
      dStockDlnCopiier.copy(connection);

      DStockDlnPositionCopiier dStockDlnPositionCopiier = new DStockDlnPositionCopiier(cache, dStockDlnId, stockDlnId);
      dStockDlnPositionCopiier.copy(connection);

      if (stockDlnType.intValue() == 2)
      {
        // Purchase prices are recorded only for type 2 notes, one check per position that names an
        // item and has a positive amount.
        for (Integer ip : dVr.getxDStockDlnPositions().keySet())
        {
          VRDStockDln.XDStockDlnPosition xdsip = dVr.getxDStockDlnPositions().get(ip);
          DStockDlnPosition dsip = xdsip.getdStockDlnPosition();
          if (dsip.getItemCd() != null && dsip.getAmount() != null && dsip.getAmount() > 0)
          {
            TGetLastItemPurchasePrice getPurchaseItemPrice = new TGetLastItemPurchasePrice();
            getPurchaseItemPrice.setTenantNo(this.tenantNo);
            getPurchaseItemPrice.setCompanyNo(this.companyNo);
            getPurchaseItemPrice.setDepartmentNo(this.departmentNo);
            getPurchaseItemPrice.setItemCd(dsip.getItemCd());

            Double ur = null;
            try
            {
              Object r = getPurchaseItemPrice.executeSQL(connection, cache);
              if (r != null)
              {
                ur = (Double) r;
              }
            }
            catch (TransactException e1)
            {
              // A failed lookup is only printed; ur stays null, which the next step treats the
              // same as having no earlier price.
              e1.printStackTrace();
            }

            if (dsip.getPositionNetPrice() != null && dsip.getPositionNetPrice() > 0)
            {
              // Prices are compared at two decimals: last price 1.20 and position net price 1.25
              // give 120 and 125, which differ, so a new price record is prepared. Equal scaled
              // values skip the record, as do positions without a positive net price.
              if (ur == null
                  || DoubleUtils.multiply(ur.doubleValue(), 100.0, 100).doubleValue() - DoubleUtils.multiply(dsip.getPositionNetPrice().doubleValue(), 100.0, 100).doubleValue() != 0.0)
              {
                PurchaseItemPrice pip = new PurchaseItemPrice();
                pip.setCompanyNo(dsip.getCompanyNo());
                pip.setContactNo(dVr.getDStockDln().getSupplierNo());
                pip.setSupplierNo(dVr.getDStockDln().getSupplierNo());
                pip.setTenantNo(dsip.getTenantNo());
                // Read again for every qualifying position; when it returns null, the currency
                // code on the price is left unset.
                Currency departmentCurrency = readDepartmentCurrency(connection, cache);
                if (departmentCurrency != null)
                {
                pip.setCurrencyCd(departmentCurrency.getCurrencyCd());
                }
                pip.setDepartmentNo(dsip.getDepartmentNo());
                pip.setGrossPrice(false);
                pip.setItemNetPrice(dsip.getPositionNetPrice());
                // The price is dated with the note's timestamp, not the current time.
                pip.setPriceTs(dVr.getDStockDln().getStockDlnTs());
                pip.setStockNo(dVr.getDStockDln().getStockNo());
                pip.setItemCd(dsip.getItemCd());

                PurchaseItemPrice oldPiP = null;
                try
                {
                  // Looks up an existing price row using pip as the key.
                  TRead tr = new TRead();
                  tr.setKey(pip);
                  oldPiP = new PurchaseItemPrice();
                  tr.setRow(oldPiP);
                  oldPiP = (PurchaseItemPrice) tr.executeSQL(connection, cache);
                }
                catch (TransactException esx)
                {
                  // A read failure is handled the same as finding no row, so the insert below is
                  // still attempted.
                  oldPiP = null;
                }
                if (oldPiP == null)
                {
                // An existing row with the same key is never overwritten; only a missing one is
                // inserted.
                cache.getCacheTable(PurchaseItemPrice.class.getName()).insert(connection, pip, false);
                }
              }
            }
          }
        }
      }

      // The draft is removed only after the header, positions and price records have been written;
      // an exception earlier leaves the draft in place.
      if (dStockDlnId != null)
      {
        new DStockDlnPositionDeletor(connection, cache, this, dStockDlnId);
        new DStockDlnDeletor(connection, cache, this, dStockDlnId);
      }

      // Null when no draft id was given.
      return stockDlnId;
    }
    catch (SQLException e)
    {
      // SQLExceptions from the id and number queries are wrapped so callers handle only
      // TransactException.
      throw new TransactException(e);
    }
  }

  /**
   * @param ps
   */
  protected void close(PreparedStatement ps)
  {
    // Null-safe and swallows close errors, so closing in a finally block never replaces the
    // outcome of the statement's work.
    if (ps != null)
    {
      try
      {
        ps.close();
      }
      catch (SQLException e)
      {
      }
    }
  }

  /**
   * @param r
   */
  protected void close(ResultSet r)
  {
    if (r != null)
    {
      try
      {
        r.close();
      }
      catch (SQLException e)
      {
      }
    }
  }

  
  
  /**
   * @param connection
   * @param cache
   * @param vrdStockDln
   * @param items
   * @throws TransactException 
   */
  public void createNotePositionsFromItems(Connection connection, Cache cache, VRDStockDln vrdStockDln, Vector<Item> items) throws TransactException
  {
    // With a null list nothing happens and the existing positions stay as they are.
    if( items != null )
      try {
        // All current positions of the note are removed first; an empty list therefore leaves the
        // note without positions.
        deleteDStockDlnPositions(connection, vrdStockDln.getDStockDln().getStockDlnId());
        // Because the old positions are gone, ids restart: three items become positions 1, 2 and
        // 3, each from a fresh max-plus-one query.
        for( Item item : items )
        {
          DStockDlnPosition dStockDlnPosition = new DStockDlnPosition();
          // Positions take the context from this worker, not from the header, so the setters must
          // match the note's tenant, POS code, company and department.
          dStockDlnPosition.setTenantNo(tenantNo);
          dStockDlnPosition.setPosCd(posCd);
          dStockDlnPosition.setCompanyNo(companyNo);
          dStockDlnPosition.setDepartmentNo(departmentNo);
          dStockDlnPosition.setStockDlnId(vrdStockDln.getDStockDln().getStockDlnId());
          dStockDlnPosition.setItemCd(item.getItemCd());
          dStockDlnPosition.setItemNm(item.getItemNm());
          dStockDlnPosition.setStockable(item.getStockable());
          // Each position starts with amount 0; the values in the view are not updated by this
          // method.
          dStockDlnPosition.setAmount(new Double(0));
          dStockDlnPosition.setDirectionType(new Integer(1));
          createNotePosition(connection, cache, vrdStockDln, dStockDlnPosition);
        }
      } catch (SQLException e) {
        throw new TransactException(e);
      }
  }

}
