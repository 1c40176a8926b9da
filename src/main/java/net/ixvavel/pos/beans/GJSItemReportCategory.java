/*
 * Holds one item report category of a department and copies it to and from the ItemReportCategory
 * bean. toJsItemReportCategory creates a new instance, setItemReportCategoryValues refills an
 * existing one, and toItemReportCategory builds the other type back. All three copy the same six
 * fields. getKey identifies a category by tenant, company, department and category code. The
 * doubleToString/stringToDouble pair exists but does nothing.
 */
package net.ixvavel.pos.beans;

import de.mibetix.pos.beans.ItemReportCategory;

import java.io.Serializable;
import java.text.ParseException;

public class GJSItemReportCategory implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Integer tenantNo;
    private Integer companyNo;
    private Integer departmentNo;
    private String itemReportCategoryCd;
    private String itemReportCategoryNm;
    /**
     * Boolean object, so it can be null as well as true or false; it is copied unchanged in both
     * directions.
     */
    private Boolean useCustomerGroup;


    /**
     * @return the Value of attribute tenantNo
     */
    public Integer getTenantNo()
    {
        return this.tenantNo;
    }

    /**
     * Sets the Value of attribute tenantNo
     */
    public void setTenantNo(Integer tenantNo)
    {
        this.tenantNo = tenantNo;
    }

    /**
     * @return the Value of attribute companyNo
     */
    public Integer getCompanyNo()
    {
        return this.companyNo;
    }

    /**
     * Sets the Value of attribute companyNo
     */
    public void setCompanyNo(Integer companyNo)
    {
        this.companyNo = companyNo;
    }

    /**
     * @return the Value of attribute departmentNo
     */
    public Integer getDepartmentNo()
    {
        return this.departmentNo;
    }

    /**
     * Sets the Value of attribute departmentNo
     */
    public void setDepartmentNo(Integer departmentNo)
    {
        this.departmentNo = departmentNo;
    }

    /**
     * @return the Value of attribute itemReportCategoryCd
     */
    public String getItemReportCategoryCd()
    {
        return this.itemReportCategoryCd;
    }

    /**
     * Sets the Value of attribute itemReportCategoryCd
     */
    public void setItemReportCategoryCd(String itemReportCategoryCd)
    {
        this.itemReportCategoryCd = itemReportCategoryCd;
    }

    /**
     * @return the Value of attribute itemReportCategoryNm
     */
    public String getItemReportCategoryNm()
    {
        return this.itemReportCategoryNm;
    }

    /**
     * Sets the Value of attribute itemReportCategoryNm
     */
    public void setItemReportCategoryNm(String itemReportCategoryNm)
    {
        this.itemReportCategoryNm = itemReportCategoryNm;
    }

    /**
     * @return the Value of attribute useCustomerGroup
     */
    public Boolean getUseCustomerGroup()
    {
        return this.useCustomerGroup;
    }

    /**
     * Sets the Value of attribute useCustomerGroup
     */
    public void setUseCustomerGroup(Boolean useCustomerGroup)
    {
        this.useCustomerGroup = useCustomerGroup;
    }


    /**
     * Joins tenantNo, companyNo, departmentNo and itemReportCategoryCd with ";". For example, 1,
     * 2, 5 and "FOOD" give "1;2;5;FOOD". A null part becomes "null". The name and useCustomerGroup
     * are not part of the key.
     */
    public String getKey()
    {
        String key = "";
        key = key + this.getTenantNo();
        key = key + ";" + this.getCompanyNo();
        key = key + ";" + this.getDepartmentNo();
        key = key + ";" + this.getItemReportCategoryCd();

        return key;
    }


    /**
     * Static factory that copies all six fields of ir into a new bean.
     */
    public static GJSItemReportCategory toJsItemReportCategory(ItemReportCategory ir)
    {
        GJSItemReportCategory jsItemReportCategory = new GJSItemReportCategory();

        jsItemReportCategory.setTenantNo(ir.getTenantNo());
        jsItemReportCategory.setCompanyNo(ir.getCompanyNo());
        jsItemReportCategory.setDepartmentNo(ir.getDepartmentNo());
        jsItemReportCategory.setItemReportCategoryCd(ir.getItemReportCategoryCd());
        jsItemReportCategory.setItemReportCategoryNm(ir.getItemReportCategoryNm());
        jsItemReportCategory.setUseCustomerGroup(ir.getUseCustomerGroup());

        return jsItemReportCategory;
    }

    /**
     * Replaces all six fields of this instance with ir's values, nulls included.
     */
    public void setItemReportCategoryValues(ItemReportCategory ir)
    {
        this.setTenantNo(ir.getTenantNo());
        this.setCompanyNo(ir.getCompanyNo());
        this.setDepartmentNo(ir.getDepartmentNo());
        this.setItemReportCategoryCd(ir.getItemReportCategoryCd());
        this.setItemReportCategoryNm(ir.getItemReportCategoryNm());
        this.setUseCustomerGroup(ir.getUseCustomerGroup());
    }

    /**
     * Builds a new ItemReportCategory from the six fields of this bean.
     */
    public ItemReportCategory toItemReportCategory()
    {
        ItemReportCategory ir = new ItemReportCategory();

        ir.setTenantNo(this.getTenantNo());
        ir.setCompanyNo(this.getCompanyNo());
        ir.setDepartmentNo(this.getDepartmentNo());
        ir.setItemReportCategoryCd(this.getItemReportCategoryCd());
        ir.setItemReportCategoryNm(this.getItemReportCategoryNm());
        ir.setUseCustomerGroup(this.getUseCustomerGroup());

        return ir;
    }


    /**
     * Empty: there is no Double field here to turn into text.
     */
    public void doubleToString()
    {
    }

    /**
     * Empty, yet it declares ParseException, so callers must still handle it.
     */
    public void stringToDouble() throws ParseException
    {
    }
}
