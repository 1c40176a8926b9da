/*
 * Holds one line of a stock document as a mutable row object: item, unit, amount, net and gross
 * price, IN/OUT direction, revision reason and inventory-process amount and difference reason. It
 * carries the header's tenantNo, posCd and stockDlnId plus its own stockDlnPositionId. getKey
 * builds its key from those same three header calls and appends the position id. isEqual and copy
 * walk all 19 fields in declaration order, so a new field needs a line in both.
 */
package de.mibetix.pos.beans;

import net.obj.transaction.TRow;
import net.obj.util.Utils;

public class StockDlnPosition extends TRow
{
	private static final long serialVersionUID = 1L;

	/** Richtungstype */
    public static final int IN = 1;
    /**
     * OUT pairs with IN as the two codes for directionType; setDirectionType does not restrict the
     * field to either value.
     */
    public static final int OUT = 2;
    
	private Integer tenantNo;

	private String posCd;

	/**
	 * Links this line to its header row; with tenantNo and posCd it forms the first three key
	 * parts.
	 */
	private Integer stockDlnId;

	/**
	 * Fourth key part, distinguishing the lines that share one header key.
	 */
	private Integer stockDlnPositionId;

	private Integer companyNo;

	private Integer departmentNo;

	private String itemCd;

	private String itemNm;

	private String unitCd;

	/**
	 * A Boolean, so it can be true, false or null; unboxing a null result of getStockable into a
	 * boolean throws a NullPointerException.
	 */
	private Boolean stockable;

	/**
	 * Nullable Double; arithmetic on the unboxed result of getAmount throws a NullPointerException
	 * when nothing was set.
	 */
	private Double amount;

	private Double positionNetPrice;

	/**
	 * Same three states as stockable; null unboxes with a NullPointerException.
	 */
	private Boolean grossPrice;

	private Double positionGrossPrice;

	/** Richtungstyp IN/OUT */
	private Integer directionType;
	
	/** Referenz auf Bestandsanpassungsgrund (StockType = 5 || Typ = 1) */
	private Integer stockRevisionTypeNo;
    private String stockRevisionTypeNm;
    
	private Double inventoryProcessAmount;
	private String inventoryProcessDiffReason;

	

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


	public Integer getStockDlnPositionId()
	{
		return this.stockDlnPositionId;
	}


	public void setStockDlnPositionId(Integer stockDlnPositionId)
	{
		this.stockDlnPositionId = stockDlnPositionId;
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


	public String getItemCd()
	{
		return this.itemCd;
	}


	public void setItemCd(String itemCd)
	{
		this.itemCd = itemCd;
	}


	public String getItemNm()
	{
		return this.itemNm;
	}


	public void setItemNm(String itemNm)
	{
		this.itemNm = itemNm;
	}


	public String getUnitCd()
	{
		return this.unitCd;
	}


	public void setUnitCd(String unitCd)
	{
		this.unitCd = unitCd;
	}


	public Boolean getStockable()
	{
		return this.stockable;
	}


	public void setStockable(Boolean stockable)
	{
		this.stockable = stockable;
	}


	public Double getAmount()
	{
		return this.amount;
	}


	public void setAmount(Double amount)
	{
		this.amount = amount;
	}


	public Double getPositionNetPrice()
	{
		return this.positionNetPrice;
	}


	public void setPositionNetPrice(Double positionNetPrice)
	{
		this.positionNetPrice = positionNetPrice;
	}


	public Boolean getGrossPrice()
	{
		return this.grossPrice;
	}


	public void setGrossPrice(Boolean grossPrice)
	{
		this.grossPrice = grossPrice;
	}


	public Double getPositionGrossPrice()
	{
		return this.positionGrossPrice;
	}


	public void setPositionGrossPrice(Double positionGrossPrice)
	{
		this.positionGrossPrice = positionGrossPrice;
	}


	public Integer getDirectionType()
	{
		return directionType;
	}


	public void setDirectionType(Integer directionType)
	{
		this.directionType = directionType;
	}


	/**
	 * @return Referenz auf Bestandsanpassungsgrund (StockType = 5 || Typ = 1)
	 */
	public Integer getStockRevisionTypeNo()
	{
	    return stockRevisionTypeNo;
	}
	
	
	/**
	 * @param stockRevisionTypeNo Referenz auf Bestandsanpassungsgrund (StockType = 5 || Typ = 1)
	 */
	public void setStockRevisionTypeNo(Integer stockRevisionTypeNo)
	{
	    this.stockRevisionTypeNo = stockRevisionTypeNo;
	}


	public String getStockRevisionTypeNm()
    {
        return this.stockRevisionTypeNm;
    }


    public void setStockRevisionTypeNm(String stockRevisionTypeNm)
    {
        this.stockRevisionTypeNm = stockRevisionTypeNm;
    }


    public Double getInventoryProcessAmount()
	{
		return this.inventoryProcessAmount;
	}


	public void setInventoryProcessAmount(Double inventoryProcessAmount)
	{
		this.inventoryProcessAmount = inventoryProcessAmount;
	}


	public String getInventoryProcessDiffReason()
	{
		return this.inventoryProcessDiffReason;
	}


	public void setInventoryProcessDiffReason(String inventoryProcessDiffReason)
	{
		this.inventoryProcessDiffReason = inventoryProcessDiffReason;
	}


	/**
	 * Public delegation to the superclass clone, declaring the checked CloneNotSupportedException.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}


	/**
	 * Compares all 19 fields and returns false at the first difference; accObj must not be null,
	 * or the first getter call throws a NullPointerException.
	 */
	public boolean isEqual(StockDlnPosition accObj)
	{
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
		if (!Utils.equals(this.getStockDlnPositionId(), accObj.getStockDlnPositionId()))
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
		if (!Utils.equals(this.getItemCd(), accObj.getItemCd()))
		{
			return false;
		}
		if (!Utils.equals(this.getItemNm(), accObj.getItemNm()))
		{
			return false;
		}
		if (!Utils.equals(this.getUnitCd(), accObj.getUnitCd()))
		{
			return false;
		}
		if (!Utils.equals(this.getStockable(), accObj.getStockable()))
		{
			return false;
		}
		if (!Utils.equals(this.getAmount(), accObj.getAmount()))
		{
			return false;
		}
		if (!Utils.equals(this.getPositionNetPrice(), accObj.getPositionNetPrice()))
		{
			return false;
		}
		if (!Utils.equals(this.getGrossPrice(), accObj.getGrossPrice()))
		{
			return false;
		}
		if (!Utils.equals(this.getPositionGrossPrice(), accObj.getPositionGrossPrice()))
		{
			return false;
		}
		if (!Utils.equals(this.getDirectionType(), accObj.getDirectionType()))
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
		if (!Utils.equals(this.getInventoryProcessAmount(), accObj.getInventoryProcessAmount()))
		{
			return false;
		}
		if (!Utils.equals(this.getInventoryProcessDiffReason(), accObj.getInventoryProcessDiffReason()))
		{
			return false;
		}

		return true;
	}


	/**
	 * Ignores this and writes each of the 19 fields of accObj into destObj, including all four key
	 * parts, so afterwards both produce the same getKey result.
	 */
	public void copy(StockDlnPosition destObj, StockDlnPosition accObj)
	{
		destObj.setTenantNo(accObj.getTenantNo());
		destObj.setPosCd(accObj.getPosCd());
		destObj.setStockDlnId(accObj.getStockDlnId());
		destObj.setStockDlnPositionId(accObj.getStockDlnPositionId());
		destObj.setCompanyNo(accObj.getCompanyNo());
		destObj.setDepartmentNo(accObj.getDepartmentNo());
		destObj.setItemCd(accObj.getItemCd());
		destObj.setItemNm(accObj.getItemNm());
		destObj.setUnitCd(accObj.getUnitCd());
		destObj.setStockable(accObj.getStockable());
		destObj.setAmount(accObj.getAmount());
		destObj.setPositionNetPrice(accObj.getPositionNetPrice());
		destObj.setGrossPrice(accObj.getGrossPrice());
		destObj.setPositionGrossPrice(accObj.getPositionGrossPrice());
		destObj.setDirectionType(accObj.getDirectionType());
		destObj.setStockRevisionTypeNo(accObj.getStockRevisionTypeNo());
        destObj.setStockRevisionTypeNm(accObj.getStockRevisionTypeNm());
		destObj.setInventoryProcessAmount(accObj.getInventoryProcessAmount());
		destObj.setInventoryProcessDiffReason(accObj.getInventoryProcessDiffReason());
	}


	/**
	 * Produces m1;m2;m3;m4 from getKeyMember results; the first three come from the same calls
	 * StockDln.getKey makes, so for matching header values the line key is the header key followed
	 * by a semicolon and the position member.
	 */
	@Override
	public String getKey()
	{
		String key = "";
		key += getKeyMember(getTenantNo());
		key += ";" + getKeyMember(getPosCd());
		key += ";" + getKeyMember(getStockDlnId());
		key += ";" + getKeyMember(getStockDlnPositionId());
		return key;
	}


}
