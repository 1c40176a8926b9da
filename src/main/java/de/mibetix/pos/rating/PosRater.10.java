package de.mibetix.pos.rating;
import de.mibetix.pos.beans.DPurchaseOrderPosition;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.db.transactions.TDeleteDPurchaseOrderNotePosition;
import de.mibetix.pos.db.transactions.TUpdateDPurchaseOrderNote;
import de.mibetix.pos.db.transactions.UpdateDPurchaseOrderNoteResult;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSEmployeeDashboardData;
import net.mibetix.pos.beans.JSPurchaseOrderPositionNote;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingResult;
import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.mibetix.tools.AuditLog;

class PosRater extends AbstractPosRater {

    // step-wise purchase order position rating
    // level = 0 or empty -> return the rated PurchaseOrderPosition
    // level = 1 -> store and return the rated PurchaseOrderPosition
    // level = 2 -> take the package values of the stored PurchaseOrderPosition (for edit-purposes)
    // level = -1 -> delete given PO / POP

    public JSPurchaseOrderPositionRatingResult getPurchaseOrderPositionRatingResult(Session session, IResponder response, Connection c,
            JSPurchaseOrderPositionRatingRequest ratingRequest) throws Exception {
        boolean track = true;
        JSPurchaseOrderPositionRatingResult ratingResult = new JSPurchaseOrderPositionRatingResult();

        if (track) {
            System.err.println(this.sdfLog.format(new Date()) + " Rating Request");
            AuditLog.dumpBean(ratingRequest);
        }

        int level = Utils.coalesce(ratingRequest.getLevel(), 0);
        boolean storeInv = false;

        if (level == -1) {
            if (track) {
                System.err.println(this.sdfLog.format(new Date()) + " (1/3): Level -1: Delete Position");
            }
        }
        if (level == -1 && ratingRequest.getPurchaseOrderId() != null && ratingRequest.getPurchaseOrderPositionId() != null) {
            // delete purchase order position
            TDeleteDPurchaseOrderNotePosition deleteNote =new TDeleteDPurchaseOrderNotePosition();
            deleteNote.setTenantNo(this.posRatingEngine.getTenantNo());
            deleteNote.setPosCd(this.posRatingEngine.getPosCd());
            deleteNote.setCompanyNo(this.posRatingEngine.getCompanyNo());
            deleteNote.setPurchaseOrderId(ratingRequest.getPurchaseOrderId());
            deleteNote.setPurchaseOrderPositionId(ratingRequest.getPurchaseOrderPositionId());
            deleteNote.setJsSession(session);
            try {
                if (track) {
                    System.err.println(this.sdfLog.format(new Date()) + " (2/3): Level -1: Delete Position");
                    AuditLog.dumpBean(deleteNote);
                }
                response.executeAgent(deleteNote);
                if (track) {
                    System.err.println(this.sdfLog.format(new Date()) + " (3/3) Level -1: Delete Position");
                }
                c.commit();
            } catch (TransactException ex) {
                ex.printStackTrace();
                try {
                    c.rollback();
                } catch (SQLException e) { /* ignore this */
                }
            }
            ratingResult.setLevel(-1);

        } else {
            if (track) {
                System.err.println(this.sdfLog.format(new Date()) + " (1/x): Level " + level + ": Read DPurchaseOrder" + "oice");
            }
            VRDPurchaseOrder purchaseOrder = this.readDPurchaseOrder(response, ratingRequest.getPurchaseOrderId());
            positionRating:
            if (purchaseOrder == null) {
                if (track) {
                    System.err.println(this.sdfLog.format(new Date()) + " (1/x): Level " + level + ": No Purchase Invoice");
                }
            } else {
                String itemCd = ratingRequest.getItemCd();
                if (track) {
                    System.err.println(this.sdfLog.format(new Date()) + " (5/x): Level " + level + ": itemCd is " + itemCd);
                }
                Integer purchaseOrderPositionId = ratingRequest.getPurchaseOrderPositionId();
                if (track) {
                    System.err
                            .println(this.sdfLog.format(new Date()) + " (6/x): Level " + level + ": salesInvPosition is " + purchaseOrderPositionId);
                }
                if (purchaseOrderPositionId != null) {
                    DPurchaseOrderPosition sip = purchaseOrder.getDPurchaseOrderPosition(purchaseOrderPositionId);
                    if (sip == null) {
                        if (track) {
                            System.err.println(this.sdfLog.format(new Date()) + " (7/x): Level " + level + ": Position not found");
                        }
                        break positionRating;
                    } else {
                        itemCd = sip.getItemCd();
                        if (track) {
                            System.err.println(this.sdfLog.format(new Date()) + " (8/x): Level " + level + ": SIP itemCd is " + itemCd);
                        }
                        if (level == 2) {
                            if (track) {
                                System.err.println(this.sdfLog.format(new Date()) + " (9/x): Level " + level + ": level2/Edit");
                            }
                            // take the package values of the stored position
                            ratingRequest.setPackageSize(sip.getPackageSize());
                            ratingRequest.setPackageUnitCd(sip.getPackageUnitCd());
                            ratingRequest.setUnitCd(sip.getUnitCd());
                            ratingRequest.setPackageAmount(sip.getPackageAmount());
                        }

                    }
                }
                DPurchaseOrderPosition position = null;
                if (purchaseOrderPositionId == null) {
                    position = new DPurchaseOrderPosition();
                    position.setTenantNo(purchaseOrder.getDPurchaseOrder().getTenantNo());
                    position.setPosCd(purchaseOrder.getDPurchaseOrder().getPosCd());
                    position.setPurchaseOrderId(purchaseOrder.getDPurchaseOrder().getPurchaseOrderId());
                    position.setCompanyNo(purchaseOrder.getDPurchaseOrder().getCompanyNo());
                    position.setDepartmentNo(purchaseOrder.getDPurchaseOrder().getDepartmentNo());

                    if (itemCd != null) {
                        RItem rItem = this.rItems.get(itemCd);
                        position.setItemCd(rItem.getItem().getItemCd());
                        position.setItemNm(rItem.getItem().getItemNm());
                        position.setUnitCd(rItem.getItem().getUnitCd());
                    }
                } else {
                    position = purchaseOrder.getDPurchaseOrderPosition(purchaseOrderPositionId);
                }

                position.setPackageSize(ratingRequest.getPackageSize());
                position.setPackageAmount(ratingRequest.getPackageAmount());
                position.setAmount(DoubleUtils.multiply(position.getPackageAmount(), position.getPackageSize(), 100L));

                ratingResult.setOkayable(new Boolean(true));

                if (track) {
                    System.err.println(this.sdfLog.format(new Date()) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount());
                }

                if (position.getPackageSize() == null) {
                    ratingResult.setOkayable(new Boolean(false));
                }
                if (position.getPackageAmount() == null) {
                    ratingResult.setOkayable(new Boolean(false));
                }
                boolean okayable = ratingResult.getOkayable();
                // if level==1, the position must be stored
                if (level == 1) {
                    storeInv = true;
                    ratingResult.setStored(new Boolean(false));
                }
                if (okayable && storeInv) {
                    TUpdateDPurchaseOrderNote updateNote = new TUpdateDPurchaseOrderNote();
                    updateNote.setJsSession(session);
                    updateNote.setVRDPurchaseOrder(purchaseOrder);
                    updateNote.setdPurchaseOrderPosition(position);
                    try {
                        Object result = response.executeAgent(updateNote);
                        if (result != null) {
                            UpdateDPurchaseOrderNoteResult updateResult = (UpdateDPurchaseOrderNoteResult) result;
                            purchaseOrder = updateResult.getVr();
                            position = updateResult.getSip();
                        }
                        c.commit();
                        ratingResult.setStored(new Boolean(true));
                    } catch (TransactException ex) {
                        ex.printStackTrace();
                        try {
                            c.rollback();
                        } catch (SQLException e) { /* ignore this */
                        }
                    }
                }

                JSPurchaseOrderPositionNote js = new JSPurchaseOrderPositionNote();
                js = JSPurchaseOrderPositionNote.dPurchaseOrderPositionToJSPurchaseOrderPosition(position);

                js.doubleValuesToString();
                ratingResult.setPurchaseOrderPositionNote(js);

                // set level of last rating done !
                ratingResult.setLevel(0);
                if (level == 1) {
                    ratingResult.setLevel(1);
                }

            }
        }
        if (track) {
            System.err.println(this.sdfLog.format(new Date()) + " RatingResult:");
            AuditLog.dumpBean(ratingResult);
        }
        return ratingResult;
    }

    private SimpleDateFormat sdfLog = new SimpleDateFormat("HH:mm:ss.SSS");

    public Object getEmployeeLookup(Integer companyNo, Integer departmentNo, Integer businessunitNo) {
        Date priceDate = new Date();
        return this.getEmployeeLookup(companyNo, departmentNo, businessunitNo, priceDate, null);
    }

    public Object getEmployeeLookup(Integer companyNo, Integer departmentNo, Integer businessunitNo, Date fromDate, Date toDate, String nameFilter) {
        List<LookupData> list = new ArrayList<LookupData>();

        TreeMap<Integer, REmployee> employees = this.getEmployeesInTimeRange(fromDate, toDate);

        TreeMap<String, LookupData> sort = new TreeMap<String, LookupData>();
        for (Integer eno : employees.keySet()) {
            boolean add = true;
            REmployee e = employees.get(eno);
            if (nameFilter != null) {
                String n = e.getEmployee().getEmployeeNm().toLowerCase();
                String f = nameFilter.toLowerCase();
                if (n.indexOf(f) < 0) {
                    add = false;
                }
            }
            if (add) {
                LookupData ld = new LookupData();
                ld.setId("" + eno);
                ld.setData(e.getEmployee());
                String name = e.getEmployee().getEmployeeNickNm();
                if (name == null || name.trim().isEmpty()) {
                    name = e.getEmployee().getEmployeeNo() + " " + Utils.coalesce(e.getEmployee().getEmployeeNm(), "");
                }
                ld.setDisplayValue(name);

                String sortKey = ld.getDisplayValue() + "." + ld.getId();
                sort.put(sortKey, ld);
            }
        }

        for (String k : sort.keySet()) {
            list.add(sort.get(k));
        }

        return list;
    }

    public Object getEmployeeLookup(Integer companyNo, Integer departmentNo, Integer businessunitNo, Date date, String nameFilter) {
        List<LookupData> list = new ArrayList<LookupData>();

        TreeMap<Integer, REmployee> employees = this.getEmployees(date, null);

        TreeMap<String, LookupData> sort = new TreeMap<String, LookupData>();
        for (Integer eno : employees.keySet()) {
            boolean add = true;
            REmployee e = employees.get(eno);
            if (nameFilter != null) {
                String n = e.getEmployee().getEmployeeNm().toLowerCase();
                String f = nameFilter.toLowerCase();
                if (n.indexOf(f) < 0) {
                    add = false;
                }
            }
            if (add) {
                LookupData ld = new LookupData();
                ld.setId("" + eno);
                ld.setData(e.getEmployee());
                String name = e.getEmployee().getEmployeeNickNm();
                if (name == null || name.trim().isEmpty()) {
                    name = e.getEmployee().getEmployeeNo() + " " + Utils.coalesce(e.getEmployee().getEmployeeNm(), "");
                }
                ld.setDisplayValue(name);
                String sortKey = ld.getDisplayValue() + "." + ld.getId();
                sort.put(sortKey, ld);
            }
        }

        for (String k : sort.keySet()) {
            list.add(sort.get(k));
        }

        return list;
    }

    public Object getDashoardEmployees(Date date) {
        TreeMap<Integer, REmployee> employees = this.getEmployees(date, null);
        HashMap<Integer, JSEmployeeDashboardData> employeeList = new HashMap<Integer, JSEmployeeDashboardData>();
        for (Integer eno : employees.keySet()) {
            REmployee e = employees.get(eno);
            JSEmployeeDashboardData jsed = new JSEmployeeDashboardData();
            jsed.setEmployeeNo(e.getEmployee().getEmployeeNo());
            String name = e.getEmployee().getEmployeeNickNm();
            if (name == null || name.trim().isEmpty()) {
                name = e.getEmployee().getEmployeeNm();
            }
            jsed.setEmployeeNm(name);

            // now go through the employee contracts searching for the relevant contract
            // according to the date
            for (Date validFrom : e.getEmployeeContracts().keySet()) {
                EmployeeContract employeeContract = (EmployeeContract) e.getEmployeeContracts().get(validFrom);
                if (validFrom.after(date)) {
                    break;
                }
                if (employeeContract.getValidTo() == null || !employeeContract.getValidTo().before(date)) {
                    jsed.setTargetRevenueProduct(employeeContract.getTargetRevenueProduct());
                    jsed.setTargetRevenueService(employeeContract.getTargetRevenueService());
                    break;
                }
            }
            employeeList.put(jsed.getEmployeeNo(), jsed);
        }

        return employeeList;
    }

    @Override
    public void processTransaction(Serializable o) {
        super.processTransaction(o);
    }
}
