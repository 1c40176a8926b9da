/*
 * Holds one stock document header as a mutable row object with nullable fields for tenant, point
 * of sale, document id, type, organisation, stock, customer, supplier and inventory-process data,
 * plus the code constants for document type and inventory state. isEqual compares every field and
 * copy transfers every field, both in declaration order. getKey builds a composite key from only
 * tenantNo, posCd and stockDlnId. Adding a field therefore needs a getter and setter plus a
 * matching line in isEqual and in copy, or comparisons and copies will silently ignore it.
 */
package de.mibetix.pos.beans;

import java.util.Date;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class StockDln extends TRow
{
    /**
     * Fixed serialization version; Java serialization compares this value when reading an instance
     * back, so changing it makes previously serialized rows unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** Doktypen */

    /** Verkaufsbeleg (Lieferschein) */
    public static final int SALES = 1;
    /** Wareneingangsbeleg */
    public static final int PURCHASE = 2;
    /** Inventurbeleg */
    public static final int INVENTORY = 3;
    /** Kassenbuch */
    public static final int CABINET = 4;
    /** sonstiger Beleg **/
    public static final int OTHER = 5;
    /** Inventurbeleg cutback **/
    public static final int INVENTORY_PROCESS = 6;

    /** Inventurbeleg Status */

    /* Inventur angelegt */
    public static final int CREATED = 1;
    /* Inventur gestartet */
    public static final int START = 2;
    /* Inventur (mindestens einmal) differenziert */
    public static final int CREATE_DIFF = 3;
    /* Inventur abgeschlossen */
    public static final int CLOSED = 4;

    /**
     * First of the three key parts used by getKey; a change here changes the row's key.
     */
    private Integer tenantNo;

    /**
     * Second key part in getKey, placed between tenantNo and stockDlnId.
     */
    private String posCd;

    /**
     * Third and last key part; together with tenantNo and posCd it is all getKey uses, so two rows
     * that differ only in other fields share a key while isEqual still reports them as different.
     */
    private Integer stockDlnId;

    /**
     * Belegtyp
     * <ul>
     * <li>{@link StockDln#SALES} = Verkaufsbeleg (Lieferschein)</li>
     * <li>{@link StockDln#PURCHASE} = Wareneingangsbeleg</li>
     * <li>{@link StockDln#INVENTORY} = Inventurbeleg</li>
     * <li>{@link StockDln#CABINET} = Kassenbuch -- Einnahme, Ausgabe, Neutraler Betrag</li>
     * <li>{@link StockDln#OTHER} = Sonstiges -- Bestandsabgang, Bestandszugang</li>
     * <li>{@link StockDln#INVENTORY_PROCESS} = Inventurvorgang (cutback)</li>
     * </ul>
     */

    private Integer stockDlnType;

    private Integer companyNo;

    private Integer departmentNo;

    private Integer businessunitNo;

    private String businessunitNm;

    private Integer stockNo;

    private String stockNm;

    /**
     * Date is mutable and both accessor methods pass the reference through, so whoever holds the
     * returned object can change this row's timestamp without calling the setter.
     */
    private Date stockDlnTs;

    private Integer salesDlnNo;

    private Integer customerNo;

    private String customerNm;

    private Integer customerContractNo;

    private String customerContractNm;

    private String purchaseDlnCd;

    private Integer supplierNo;

    private String supplierNm;

    private String supplierContractDesc;

    private Integer cabinetDlnNo;
    
    /** ggf. Referenz auf korrespondierenden Bestandswizachsbeleg */
    private Integer stockDlnNo;
    
    /** ggf. Bestandsvwendung StockDlnType = 3 / (Inventuref) */ 
    private Integer sinkStockNo;

    private String sinkStockNm;

    private String stockDlnComment;

    private String stockDlnUsage;

    private String inventoryProcessNm;

    /**
     * Expected to hold one of CREATED, START, CREATE_DIFF or CLOSED; like every field here it may
     * also be null or any other Integer.
     */
    private Integer inventoryProcessState;

    private String itemPurchaseGroupCd;

    private String itemGroupCd;

    private Integer employeeNo;

    private String employeeNm;

    /** Referenz auf Bestandsanpassungsgrund (StockType = 5) */
    private Integer stockRevisionTypeNo;

    /** Bezeichnung des Bestandsanpassungsgrundes (StockType = 5) */
    private String stockRevisionTypeNm;


    public Integer getTenantNo()
    {
        return this.tenantNo;
    }


    public void setTenantNo(Integer tenantNo)
    {
        this.tenantNo = tenantNo;
    }


    public String getPosCd()
    {
        return this.posCd;
    }


    public void setPosCd(String posCd)
    {
        this.posCd = posCd;
    }


    public Integer getStockDlnId()
    {
        return this.stockDlnId;
    }


    public void setStockDlnId(Integer stockDlnId)
    {
        this.stockDlnId = stockDlnId;
    }


    public Integer getStockDlnType()
    {
        return stockDlnType;
    }


    public void setStockDlnType(Integer stockDlnType)
    {
        this.stockDlnType = stockDlnType;
    }


    public Integer getCompanyNo()
    {
        return this.companyNo;
    }


    public void setCompanyNo(Integer companyNo)
    {
        this.companyNo = companyNo;
    }


    public Integer getDepartmentNo()
    {
        return this.departmentNo;
    }


    public void setDepartmentNo(Integer departmentNo)
    {
        this.departmentNo = departmentNo;
    }


    public Integer getBusinessunitNo()
    {
        return this.businessunitNo;
    }


    public void setBusinessunitNo(Integer businessunitNo)
    {
        this.businessunitNo = businessunitNo;
    }


    public String getBusinessunitNm()
    {
        return this.businessunitNm;
    }


    public void setBusinessunitNm(String businessunitNm)
    {
        this.businessunitNm = businessunitNm;
    }


    public Integer getStockNo()
    {
        return this.stockNo;
    }


    public void setStockNo(Integer stockNo)
    {
        this.stockNo = stockNo;
    }


    public String getStockNm()
    {
        return this.stockNm;
    }


    public void setStockNm(String stockNm)
    {
        this.stockNm = stockNm;
    }


    /**
     * Returns the stored Date itself, not a copy; see the field comment on sharing.
     */
    public Date getStockDlnTs()
    {
        return this.stockDlnTs;
    }


    public void setStockDlnTs(Date stockDlnTs)
    {
        // Stores the caller's Date reference; later changes to that object show up in this row.
        this.stockDlnTs = stockDlnTs;
    }


    public Integer getSalesDlnNo()
    {
        return this.salesDlnNo;
    }


    public void setSalesDlnNo(Integer salesDlnNo)
    {
        this.salesDlnNo = salesDlnNo;
    }


    public Integer getCustomerNo()
    {
        return this.customerNo;
    }


    public void setCustomerNo(Integer customerNo)
    {
        this.customerNo = customerNo;
    }


    public String getCustomerNm()
    {
        return this.customerNm;
    }


    public void setCustomerNm(String customerNm)
    {
        this.customerNm = customerNm;
    }


    public Integer getCustomerContractNo()
    {
        return this.customerContractNo;
    }


    public void setCustomerContractNo(Integer customerContractNo)
    {
        this.customerContractNo = customerContractNo;
    }


    public String getCustomerContractNm()
    {
        return this.customerContractNm;
    }


    public void setCustomerContractNm(String customerContractNm)
    {
        this.customerContractNm = customerContractNm;
    }


    public String getPurchaseDlnCd()
    {
        return this.purchaseDlnCd;
    }


    public void setPurchaseDlnCd(String purchaseDlnCd)
    {
        this.purchaseDlnCd = purchaseDlnCd;
    }


    public Integer getSupplierNo()
    {
        return this.supplierNo;
    }


    public void setSupplierNo(Integer supplierNo)
    {
        this.supplierNo = supplierNo;
    }


    public String getSupplierNm()
    {
        return this.supplierNm;
    }


    public void setSupplierNm(String supplierNm)
    {
        this.supplierNm = supplierNm;
    }


    public String getSupplierContractDesc()
    {
        return this.supplierContractDesc;
    }


    public void setSupplierContractDesc(String supplierContractDesc)
    {
        this.supplierContractDesc = supplierContractDesc;
    }


    public Integer getCabinetDlnNo()
    {
        return this.cabinetDlnNo;
    }


    public void setCabinetDlnNo(Integer cabinetDlnNo)
    {
        this.cabinetDlnNo = cabinetDlnNo;
    }


    public Integer getStockDlnNo()
    {
        return stockDlnNo;
    }


    public void setStockDlnNo(Integer stockDlnNo)
    {
        this.stockDlnNo = stockDlnNo;
    }
    
    
    public Integer getSinkStockNo()
    {
        return this.sinkStockNo;
    }


    public void setSinkStockNo(Integer sinkStockNo)
    {
        this.sinkStockNo = sinkStockNo;
    }


    public String getSinkStockNm()
    {
        return this.sinkStockNm;
    }


    public void setSinkStockNm(String sinkStockNm)
    {
        this.sinkStockNm = sinkStockNm;
    }


    public String getStockDlnComment()
    {
        return this.stockDlnComment;
    }


    public void setStockDlnComment(String stockDlnComment)
    {
        this.stockDlnComment = stockDlnComment;
    }


    public String getStockDlnUsage()
    {
        return this.stockDlnUsage;
    }


    public void setStockDlnUsage(String stockDlnUsage)
    {
        this.stockDlnUsage = stockDlnUsage;
    }


    public String getInventoryProcessNm()
    {
        return this.inventoryProcessNm;
    }


    public void setInventoryProcessNm(String inventoryProcessNm)
    {
        this.inventoryProcessNm = inventoryProcessNm;
    }


    public Integer getInventoryProcessState()
    {
        return this.inventoryProcessState;
    }


    public void setInventoryProcessState(Integer inventoryProcessState)
    {
        this.inventoryProcessState = inventoryProcessState;
    }


    public String getItemPurchaseGroupCd()
    {
        return itemPurchaseGroupCd;
    }


    public void setItemPurchaseGroupCd(String itemPurchaseGroupCd)
    {
        this.itemPurchaseGroupCd = itemPurchaseGroupCd;
    }


    public String getItemGroupCd()
    {
        return this.itemGroupCd;
    }


    public void setItemGroupCd(String itemGroupCd)
    {
        this.itemGroupCd = itemGroupCd;
    }


    public Integer getEmployeeNo()
    {
        return this.employeeNo;
    }


    public void setEmployeeNo(Integer employeeNo)
    {
        this.employeeNo = employeeNo;
    }


    public String getEmployeeNm()
    {
        return this.employeeNm;
    }


    public void setEmployeeNm(String employeeNm)
    {
        this.employeeNm = employeeNm;
    }


    /**
     * @return Referenz auf Bestandsanpassungsgrund (StockType = 5)
     */
    public Integer getStockRevisionTypeNo()
    {
        return stockRevisionTypeNo;
    }


    /**
     * @param stockRevisionTypeNo Referenz auf Bestandsanpassungsgrund (StockType = 5)
     */
    public void setStockRevisionTypeNo(Integer stockRevisionTypeNo)
    {
        this.stockRevisionTypeNo = stockRevisionTypeNo;
    }


    /**
     * @return Bezeichnung des Bestandsanpassungsgrundes (StockType = 5)
     */
    public String getStockRevisionTypeNm()
    {
        return stockRevisionTypeNm;
    }


    /**
     * @param stockRevisionTypeNm Bezeichnung des Bestandsanpassungsgrundes (StockType = 5)
     */
    public void setStockRevisionTypeNm(String stockRevisionTypeNm)
    {
        this.stockRevisionTypeNm = stockRevisionTypeNm;
    }


    /**
     * Widens clone to public and delegates to the superclass; callers must handle the checked
     * CloneNotSupportedException because the signature declares it.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


    /**
     * Field-by-field equality across all 34 fields, independent of equals and hashCode; accObj
     * must not be null, since its getter is called on the first line and would throw a
     * NullPointerException.
     */
    public boolean isEqual(StockDln accObj)
    {
        // Each check returns false as soon as one pair differs, so the order affects only how
        // early a mismatch ends the method, not the result.
        if (!Utils.equals(this.getTenantNo(), accObj.getTenantNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getPosCd(), accObj.getPosCd()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockDlnId(), accObj.getStockDlnId()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockDlnType(), accObj.getStockDlnType()))
        {
            return false;
        }
        if (!Utils.equals(this.getCompanyNo(), accObj.getCompanyNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getDepartmentNo(), accObj.getDepartmentNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getBusinessunitNo(), accObj.getBusinessunitNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getBusinessunitNm(), accObj.getBusinessunitNm()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockNo(), accObj.getStockNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockNm(), accObj.getStockNm()))
        {
            return false;
        }
        // Compares the Date values through Utils.equals; two rows sharing one Date instance after
        // copy always pass this check.
        if (!Utils.equals(this.getStockDlnTs(), accObj.getStockDlnTs()))
        {
            return false;
        }
        if (!Utils.equals(this.getSalesDlnNo(), accObj.getSalesDlnNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getCustomerNo(), accObj.getCustomerNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getCustomerNm(), accObj.getCustomerNm()))
        {
            return false;
        }
        if (!Utils.equals(this.getCustomerContractNo(), accObj.getCustomerContractNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getCustomerContractNm(), accObj.getCustomerContractNm()))
        {
            return false;
        }
        if (!Utils.equals(this.getPurchaseDlnCd(), accObj.getPurchaseDlnCd()))
        {
            return false;
        }
        if (!Utils.equals(this.getSupplierNo(), accObj.getSupplierNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getSupplierNm(), accObj.getSupplierNm()))
        {
            return false;
        }
        if (!Utils.equals(this.getSupplierContractDesc(), accObj.getSupplierContractDesc()))
        {
            return false;
        }
        if (!Utils.equals(this.getCabinetDlnNo(), accObj.getCabinetDlnNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockDlnNo(), accObj.getStockDlnNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getSinkStockNo(), accObj.getSinkStockNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getSinkStockNm(), accObj.getSinkStockNm()))
        {
            return false;
        }        
        if (!Utils.equals(this.getStockDlnComment(), accObj.getStockDlnComment()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockDlnUsage(), accObj.getStockDlnUsage()))
        {
            return false;
        }
        if (!Utils.equals(this.getInventoryProcessNm(), accObj.getInventoryProcessNm()))
        {
            return false;
        }
        if (!Utils.equals(this.getInventoryProcessState(), accObj.getInventoryProcessState()))
        {
            return false;
        }
        if (!Utils.equals(this.getItemPurchaseGroupCd(), accObj.getItemPurchaseGroupCd()))
        {
            return false;
        }
        if (!Utils.equals(this.getItemGroupCd(), accObj.getItemGroupCd()))
        {
            return false;
        }
        if (!Utils.equals(this.getEmployeeNo(), accObj.getEmployeeNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getEmployeeNm(), accObj.getEmployeeNm()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockRevisionTypeNo(), accObj.getStockRevisionTypeNo()))
        {
            return false;
        }
        if (!Utils.equals(this.getStockRevisionTypeNm(), accObj.getStockRevisionTypeNm()))
        {
            return false;
        }

        // Reached only when none of the 34 checks found a difference.
        return true;
    }


    /**
     * Does not touch this; it writes every field of accObj into destObj through the setters,
     * overwriting all 34 destination values including the three key parts. Neither argument may be
     * null. If both arguments are the same object, each field is written back to itself. Example:
     * copying into a fresh instance and then calling destObj.isEqual(accObj) yields true, as long
     * as neither object is changed afterwards.
     */
    public void copy(StockDln destObj, StockDln accObj)
    {
        destObj.setTenantNo(accObj.getTenantNo());
        destObj.setPosCd(accObj.getPosCd());
        // Copying stockDlnId together with tenantNo and posCd means destObj ends up with the same
        // getKey result as accObj.
        destObj.setStockDlnId(accObj.getStockDlnId());
        destObj.setStockDlnType(accObj.getStockDlnType());
        destObj.setCompanyNo(accObj.getCompanyNo());
        destObj.setDepartmentNo(accObj.getDepartmentNo());
        destObj.setBusinessunitNo(accObj.getBusinessunitNo());
        destObj.setBusinessunitNm(accObj.getBusinessunitNm());
        destObj.setStockNo(accObj.getStockNo());
        destObj.setStockNm(accObj.getStockNm());
        // Only the reference is passed, so after copy both rows point to the same Date object.
        destObj.setStockDlnTs(accObj.getStockDlnTs());
        destObj.setSalesDlnNo(accObj.getSalesDlnNo());
        destObj.setCustomerNo(accObj.getCustomerNo());
        destObj.setCustomerNm(accObj.getCustomerNm());
        destObj.setCustomerContractNo(accObj.getCustomerContractNo());
        destObj.setCustomerContractNm(accObj.getCustomerContractNm());
        destObj.setPurchaseDlnCd(accObj.getPurchaseDlnCd());
        destObj.setSupplierNo(accObj.getSupplierNo());
        destObj.setSupplierNm(accObj.getSupplierNm());
        destObj.setSupplierContractDesc(accObj.getSupplierContractDesc());
        destObj.setCabinetDlnNo(accObj.getCabinetDlnNo());
        destObj.setStockDlnNo(accObj.getStockDlnNo());
        destObj.setSinkStockNo(accObj.getSinkStockNo());
        destObj.setSinkStockNm(accObj.getSinkStockNm());
        destObj.setStockDlnComment(accObj.getStockDlnComment());
        destObj.setStockDlnUsage(accObj.getStockDlnUsage());
        destObj.setInventoryProcessNm(accObj.getInventoryProcessNm());
        destObj.setInventoryProcessState(accObj.getInventoryProcessState());
        destObj.setItemPurchaseGroupCd(accObj.getItemPurchaseGroupCd());
        destObj.setItemGroupCd(accObj.getItemGroupCd());
        destObj.setEmployeeNo(accObj.getEmployeeNo());
        destObj.setEmployeeNm(accObj.getEmployeeNm());
        destObj.setStockRevisionTypeNo(accObj.getStockRevisionTypeNo());
        destObj.setStockRevisionTypeNm(accObj.getStockRevisionTypeNm());
    }


    /**
     * The key depends only on tenantNo, posCd and stockDlnId, each turned into text by
     * getKeyMember.
     */
    @Override
    public String getKey()
    {
        // Starts empty so the first member is not preceded by a separator; only later members are
        // prefixed with a semicolon, giving the shape m1;m2;m3 with exactly two separators.
        String key = "";
        key += getKeyMember(getTenantNo());
        key += ";" + getKeyMember(getPosCd());
        key += ";" + getKeyMember(getStockDlnId());
        return key;
    }


}
