package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.transactions.ReadVRDPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRDPurchaseOrder;
import de.mibetix.pos.db.transactions.ReadVRDSalesInv;
import de.mibetix.pos.db.transactions.ReadVRDStockDln;
import de.mibetix.pos.db.transactions.ReadVRPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRStockDln;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IResponder;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.pos.transactions.LoadJSSimpleAccountList;
import net.mibetix.pos.beans.VRDPurchaseInv;
import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.mibetix.pos.beans.VRDSalesInv;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRStockDln;

class PosRater extends AbstractPosRater {

    public TreeMap<Integer, SREmployee> getOperatingEmployees(final Date priceDate, final Vector<Integer> itemProfessionNos) {

        LinkedHashMap<Integer, TreeSet<Integer>> p_sip = new LinkedHashMap<Integer, TreeSet<Integer>>();

        TreeMap<Integer, SREmployee> employees = new TreeMap<Integer, SREmployee>();
        TreeSet<Integer> professions = new TreeSet<Integer>();
        // professionen aus den artikelprofessionen bestimmen
        for (Integer itemProfessionNo : itemProfessionNos) {
            TreeSet<Integer> iprofessions = this.getProfessions(itemProfessionNo);
            for (Integer professionNo : iprofessions) {

                TreeSet<Integer> sips = p_sip.get(professionNo);
                if (sips == null) {
                    sips = new TreeSet<Integer>();
                    p_sip.put(professionNo, sips);
                }

                if (!sips.contains(itemProfessionNo)) {
                    sips.add(itemProfessionNo);
                }

                if (!professions.contains(professionNo)) {
                    professions.add(professionNo);
                }
            }
        }

        if (professions.isEmpty()) {
            professions = null;
        }

        // passende mitarbeiter auslesen
        for (String key : this.employees.keySet()) {
            REmployee se = this.employees.get(key);
            for (Date validFrom : se.getEmployeeContracts().keySet()) {
                EmployeeContract ec = (EmployeeContract) se.getEmployeeContracts().get(validFrom);

                if (validFrom.after(priceDate)) {
                    break;
                }

                if (ec.getValidTo() != null && ec.getValidTo().before(priceDate)) {
                    continue;
                }

                if (professions != null) {
                    if (ec.getProfessionNo() == null) {
                        continue;
                    }

                    if (professions.contains(ec.getProfessionNo())) {
                        TreeSet<Integer> sips = p_sip.get(ec.getProfessionNo());

                        Integer salesItemProfessionNo = sips.last();
                        RSalesItemProfession sip = this.rSalesItemProfessions.get(salesItemProfessionNo);

                        SREmployee srEmployee = new SREmployee(se.getEmployee(), ec, sip.getSalesItemProfession());
                        employees.put(se.getEmployee().getEmployeeNo(), srEmployee);
                    }
                }
                else {
                    SREmployee srEmployee = new SREmployee(se.getEmployee(), ec, null);
                    employees.put(se.getEmployee().getEmployeeNo(), srEmployee);
                }

                break;
            }
        }

        return employees;
    }

    private VRDSalesInv readDSalesInv(IResponder response, Integer salesInvId) {

        ReadVRDSalesInv tr = new ReadVRDSalesInv();
        DSalesInv si = new DSalesInv();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setPosCd(this.posRatingEngine.getPosCd());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
        si.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        si.setSalesInvId(salesInvId);
        tr.setKey(si);

        tr.setRow(new DSalesInv());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (VRDSalesInv) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private VRDPurchaseOrder readDPurchaseOrder(IResponder response, Integer purchaseOrderId) {

        ReadVRDPurchaseOrder tr = new ReadVRDPurchaseOrder();
        DPurchaseOrder si = new DPurchaseOrder();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setPosCd(this.posRatingEngine.getPosCd());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setPurchaseOrderId(purchaseOrderId);
        tr.setKey(si);

        tr.setRow(new DPurchaseOrder());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (VRDPurchaseOrder) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private VRDPurchaseInv readDPurchaseInv(IResponder response, Integer purchaseInvId) {

        ReadVRDPurchaseInv tr = new ReadVRDPurchaseInv();
        DPurchaseInv si = new DPurchaseInv();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setPosCd(this.posRatingEngine.getPosCd());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setPurchaseInvId(purchaseInvId);
        tr.setKey(si);

        tr.setRow(new DPurchaseInv());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (VRDPurchaseInv) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private VRPurchaseInv readPurchaseInv(IResponder response, Integer purchaseInvId) {

        ReadVRPurchaseInv tr = new ReadVRPurchaseInv();
        PurchaseInv si = new PurchaseInv();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setPosCd(this.posRatingEngine.getPosCd());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setPurchaseInvId(purchaseInvId);
        tr.setKey(si);

        tr.setRow(new PurchaseInv());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (VRPurchaseInv) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private VRDStockDln readDStockDln(IResponder response, Integer stockDlnId) {

        ReadVRDStockDln tr = new ReadVRDStockDln();
        DStockDln si = new DStockDln();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setPosCd(this.posRatingEngine.getPosCd());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setStockDlnId(stockDlnId);
        tr.setKey(si);

        tr.setRow(new DStockDln());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (VRDStockDln) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private VRStockDln readStockDln(IResponder response, Integer stockDlnId) {

        ReadVRStockDln tr = new ReadVRStockDln();
        StockDln si = new StockDln();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setPosCd(this.posRatingEngine.getPosCd());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setStockDlnId(stockDlnId);
        tr.setKey(si);

        tr.setRow(new StockDln());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (VRStockDln) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Businessunit readBusinessunits(IResponder response) {

        TRead tr = new TRead();
        Businessunit si = new Businessunit();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        si.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
        tr.setKey(si);

        tr.setRow(new Businessunit());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (Businessunit) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private SearchResult loadJSSimpleAccountList(IResponder response, Integer type, boolean ignorePaging) {

        LoadJSSimpleAccountList tr = new LoadJSSimpleAccountList();
        tr.setTenantNo(this.posRatingEngine.getTenantNo());
        tr.setCompanyNo(this.posRatingEngine.getCompanyNo());
        tr.setIgnorePaging(new Boolean(ignorePaging));
        tr.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        tr.setSimpleAcctListType(type);
        tr.setParameter();

        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (SearchResult) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }

    private SimpleAccount readSimpleAccount(IResponder response, String simpleAcctCd) {

        TRead tr = new TRead();
        SimpleAccount si = new SimpleAccount();
        si.setTenantNo(this.posRatingEngine.getTenantNo());
        si.setCompanyNo(this.posRatingEngine.getCompanyNo());
        si.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        si.setSimpleAcctCd(simpleAcctCd);
        tr.setKey(si);

        tr.setRow(new SimpleAccount());
        try {
            Object r = response.executeAgent(tr);

            if (r == null) {
                return null;
            }

            return (SimpleAccount) r;
        }
        catch (TransactException e) {
            e.printStackTrace();
        }
        return null;
    }
}
