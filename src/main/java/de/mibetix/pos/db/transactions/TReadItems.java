/*
 * Reads items of one tenant, company and department that are marked stockable and not marked
 * unselectable, and returns them as a Vector. The query can be narrowed further by item group,
 * supplier and purchase group. Each optional filter adds a WHERE clause, and its value is bound in
 * the same order further down. The supplier filter also adds a join to the item supplier table.
 * executeCache returns null, so results only come from the database path.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemSupplier;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

public class TReadItems extends TRead {

   private Integer tenantNo;
   private String posCd;
   private Integer companyNo;
   private Integer departmentNo;
   private String itemPurchaseGroupCd;
   private String itemGroupCd;
   private Integer supplierNo;

   private static final long serialVersionUID = 1L;

   @Override
   public Serializable executeSQL(final Connection connection, final Cache pCache) throws TransactException {
      if (this.tenantNo == null) {
         throw new TransactException(14, "no tenantNo given");
      }
      if (this.posCd == null) {
         throw new TransactException(14, "no posCd given");
      }

      PreparedStatement ps = null;
      ResultSet r = null;
      Item pD = null;
      Vector<Item> items = new Vector<Item>();
      try {
         CacheTable ct = pCache.getCacheTable(Item.class.getName());
         CacheTable ctItemSupplier = pCache.getCacheTable(ItemSupplier.class.getName());         

         // SELECT
         String sql = "select ";
         sql += ct.getColumnList("i");

         sql += " from " + ct.getTableName() + " i ";

         if (this.supplierNo != null) {
            // The join is added only when a supplier is given. The supplier WHERE clause
            // references the alias it, so the two conditions must stay in step.
            sql += " left join " + ctItemSupplier.getTableName() + " it " + " on " + " i.tenant_no = it.tenant_no " + " AND i.company_no = it.company_no " + " AND i.department_no = it.department_no " + " AND i.item_cd = it.item_cd ";
         }
         
         // WHERE

         String where = " WHERE i.tenant_no = ? AND i.company_no = ? AND i.department_no = ? ";
         where += " AND coalesce(i.stockable,0) = 1 ";

         // The coalesce calls treat null flags as 0. Items with no stockable value are therefore
         // excluded, and items with no unselectable value are kept.
         if (this.itemGroupCd != null) {
            where += " AND coalesce(i.item_group_cd,'') = ? ";
         }
         
         where += " AND coalesce(i.unselectable,0) = 0 ";
         

         if(this.supplierNo != null){
            where += " AND coalesce(it.supplier_no,-1) = ? ";
         }
         
         if(this.itemPurchaseGroupCd != null){
            where += " AND coalesce(i.item_purchase_group_cd,'') = ? ";
         }
         
         // Placeholders run tenant, company, department, then item group, supplier and purchase
         // group. The binding below must follow this exact order or values land in the wrong
         // columns.
         ps = connection.prepareStatement(sql + where);

         int qp = 1;
         ps.setInt(qp++, this.tenantNo.intValue());
         ps.setInt(qp++, this.companyNo);
         ps.setInt(qp++, this.departmentNo);

         if (this.itemGroupCd != null) {
            ps.setString(qp++, this.itemGroupCd);
         }
         

         if (this.supplierNo != null) {
            ps.setInt(qp++, this.supplierNo.intValue());
         }
         
         if (this.itemPurchaseGroupCd != null) {
            ps.setString(qp++, this.itemPurchaseGroupCd);
         }
         

         r = ps.executeQuery();

         // The result set is mapped column by column starting at index 1. If nothing matches, the
         // method returns an empty Vector, not null.
         while (r.next()) {
           Item item = new Item();
           ct.getResult(item, r, 1);  
           items.add(item);
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
         // Only the exception text is passed on, so the cause's stack trace exists only in the
         // printed output.
         throw new TransactException(14, ex.toString());
      }
      finally {
         this.close(r);
         this.close(ps);
      }
      return items;
   }

   /**
    * Null-safe close that ignores SQLException, so a failing close in the finally block does not
    * mask an earlier error.
    */
   protected void close(final PreparedStatement ps) {
      if (ps != null) {
         try {
            ps.close();
         }
         catch (SQLException e) {

         }
      }
   }

   /**
    * Same quiet close for result sets. It runs before the statement is closed.
    */
   protected void close(final ResultSet r) {
      if (r != null) {
         try {
            r.close();
         }
         catch (SQLException e) {

         }
      }
   }

   /**
    * @return the tenantNo
    */
   public Integer getTenantNo() {
      return this.tenantNo;
   }

   /**
    * @param tenantNo the tenantNo to set
    */
   public void setTenantNo(final Integer tenantNo) {
      this.tenantNo = tenantNo;
   }

   /**
    * @return the posCd
    */
   public String getPosCd() {
      return this.posCd;
   }

   /**
    * @param posCd the posCd to set
    */
   public void setPosCd(final String posCd) {
      this.posCd = posCd;
   }

   @Override
   public Serializable executeCache(final Cache browse_cache) throws TransactException {
      // Cache-only reads yield no items. Callers must go through executeSQL to get data.
      return null;
   }

   
   public String getItemPurchaseGroupCd() {
      return itemPurchaseGroupCd;
   }

   
   public void setItemPurchaseGroupCd(String itemPurchaseGroupCd) {
      this.itemPurchaseGroupCd = itemPurchaseGroupCd;
   }

   
   public String getItemGroupCd() {
      return itemGroupCd;
   }

   
   public void setItemGroupCd(String itemGroupCd) {
      this.itemGroupCd = itemGroupCd;
   }

   
   public Integer getSupplierNo() {
      return supplierNo;
   }

   
   /**
    * Setting a supplier adds both the join and a supplier filter to the next query.
    */
   public void setSupplierNo(Integer supplierNo) {
      this.supplierNo = supplierNo;
   }

   
   public Integer getCompanyNo() {
      return companyNo;
   }

   
   public void setCompanyNo(Integer companyNo) {
      this.companyNo = companyNo;
   }

   
   public Integer getDepartmentNo() {
      return departmentNo;
   }

   
   public void setDepartmentNo(Integer departmentNo) {
      this.departmentNo = departmentNo;
   }

}
