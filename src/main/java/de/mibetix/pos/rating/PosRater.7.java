package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.db.transactions.TCreateDPurchaseNote;
import de.mibetix.pos.db.transactions.TDeleteDPurchaseNotePosition;
import de.mibetix.pos.db.transactions.TUpdateDPurchaseNote;
import de.mibetix.pos.db.transactions.UpdateDPurchaseNoteResult;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.pos.beans.GJSSimpleAccount;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingResult;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingResult;
import net.mibetix.pos.beans.JSPurchaseNote;
import net.mibetix.pos.beans.JSPurchaseNotePosition;
import net.mibetix.pos.beans.VRDPurchaseInv;
import net.mibetix.tools.AuditLog;

class PosRater extends AbstractPosRater {

    private SimpleDateFormat sdfLog = new SimpleDateFormat("HH:mm:ss.SSS");

    public JSPurchaseInvRatingResult getPurchaseInvRatingResult(Session session, IResponder response, Connection c,
            JSPurchaseInvRatingRequest ratingRequest) throws SQLException {
        JSPurchaseInvRatingResult ratingResult = new JSPurchaseInvRatingResult();
        ratingResult.setLevel(ratingRequest.getLevel());
        if (ratingRequest.getLevel() == null) {
            ratingRequest.setLevel(new Integer(0));
        }
        ratingResult.setLevel(ratingRequest.getLevel());
        ratingResult.setOkayable(new Boolean(true));
        VRDPurchaseInv vr = new VRDPurchaseInv();
        DPurchaseInv dPurchaseInv = null;
        if (ratingRequest.getPurchaseInvId() == null) {
            dPurchaseInv = new DPurchaseInv();
            dPurchaseInv.setTenantNo(this.posRatingEngine.getTenantNo());
            dPurchaseInv.setCompanyNo(this.posRatingEngine.getCompanyNo());
            dPurchaseInv.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
            dPurchaseInv.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
            dPurchaseInv.setPosCd(this.posRatingEngine.getPosCd());
        } else {
            vr = this.readDPurchaseInv(response, ratingRequest.getPurchaseInvId());
            dPurchaseInv = vr.getDPurchaseInv();
        }
        if (ratingRequest.getLevel() != null && ratingRequest.getLevel().intValue() > 0) {
            if (ratingRequest.getSupplierNo() != null) {
                SupplierRole cr = this.getSupplierRole(response, ratingRequest.getSupplierNo());
                if (cr == null) {
                    return ratingResult;
                }
                Contact co = this.getContact(response, cr.getSupplierNo());
                dPurchaseInv.setSupplierNo(cr.getSupplierNo());
                dPurchaseInv.setSupplierContactNm(co.getContactNm());
                dPurchaseInv.setSupplierFirstNm(co.getFirstNm());
                dPurchaseInv.setSupplierSalutation(co.getSalutation());
                dPurchaseInv.setSupplierTitle(co.getTitle());
                dPurchaseInv.setSupplierStreet(co.getStreet());
                dPurchaseInv.setSupplierCountryCd(co.getCountryCd());
                dPurchaseInv.setSupplierPostalCd(co.getPostalCd());
                dPurchaseInv.setSupplierCity(co.getCity());
            } else {
                dPurchaseInv.setSupplierNo(null);
            }
            dPurchaseInv.setPurchaseInvCd(ratingRequest.getPurchaseInvCd());
            dPurchaseInv.setPurchaseInvTs(ratingRequest.getInvTs());
            dPurchaseInv.setPurchaseInvType(new Integer(1));
            dPurchaseInv.setBookingTs(ratingRequest.getPurchaseBookingTs());
            dPurchaseInv.setStockDlnTs(ratingRequest.getStockDlnTs());
            dPurchaseInv.setStockNo(ratingRequest.getPurchaseStockLocationNo());
            dPurchaseInv.setStockNo(ratingRequest.getPurchaseStockLocationNo());
            if (ratingRequest.getPurchaseStockLocationNo() != null) {
                Stock sr = this.getStock(response, ratingRequest.getPurchaseStockLocationNo());
                if (sr == null) {
                    return ratingResult;
                }
                dPurchaseInv.setStockNm(sr.getStockNm());
            } else {
                dPurchaseInv.setStockNm(null);
                dPurchaseInv.setStockNo(null);
            }
            boolean okayable = true;
            boolean requestRequireSupplierStock = !(Utils.coalesce(ratingRequest.getNoSupplier(), new Boolean(false)));
            if (requestRequireSupplierStock) {
                if (dPurchaseInv.getSupplierNo() == null)
                    okayable = false;
            }
            if (requestRequireSupplierStock) {
                if (dPurchaseInv.getStockNo() == null)
                    okayable = false;
            }
            if (requestRequireSupplierStock) {
                if (dPurchaseInv.getStockDlnTs() == null)
                    okayable = false;
            }
            if (dPurchaseInv.getPurchaseInvTs() == null)
                okayable = false;
            if (dPurchaseInv.getBookingTs() == null)
                okayable = false;
            if (dPurchaseInv.getPurchaseInvCd() == null)
                okayable = false;
            ratingResult.setOkayable(new Boolean(okayable));
        }
        // level 2: store if okayable, level 3: create a new purchase note
        vr.setDPurchaseInv(dPurchaseInv);
        if (ratingResult.getOkayable() && ratingRequest.getLevel().intValue() == 2) {
            {
                if (dPurchaseInv.getPurchaseInvId() == null) {
                    TCreateDPurchaseNote tB = new TCreateDPurchaseNote();
                    tB.setJsSession(session);
                    vr.setDPurchaseInv(dPurchaseInv);
                    tB.setVRDPurchaseInv(vr);
                    try {
                        Object r = response.executeAgent(tB);
                        if (r != null) {
                            vr = (VRDPurchaseInv) r;
                        }
                        c.commit();
                        ratingResult.setOkayable(new Boolean(true));
                    } catch (TransactException e1) {
                        ratingResult.setOkayable(new Boolean(false));
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        } catch (SQLException e) {
                        }
                    }
                } else {
                    TUpdateDPurchaseNote tB = new TUpdateDPurchaseNote();
                    tB.setJsSession(session);
                    tB.setVRDPurchaseInv(vr);
                    try {
                        Object r = response.executeAgent(tB);
                        if (r != null) {
                            vr = (VRDPurchaseInv) r;
                        }
                        ratingResult.setOkayable(new Boolean(true));
                        c.commit();
                    } catch (TransactException e1) {
                        ratingResult.setOkayable(new Boolean(false));
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        } catch (SQLException e) {
                        }
                    }
                }
            }
        } else if (ratingRequest.getLevel().intValue() == 3 && dPurchaseInv.getPurchaseInvId() == null) {
            TCreateDPurchaseNote tB = new TCreateDPurchaseNote();
            tB.setJsSession(session);
            vr.setDPurchaseInv(dPurchaseInv);
            tB.setVRDPurchaseInv(vr);
            try {
                Object r = response.executeAgent(tB);
                if (r != null) {
                    vr = (VRDPurchaseInv) r;
                }
                c.commit();
                ratingResult.setOkayable(new Boolean(true));
            } catch (TransactException e1) {
                ratingResult.setOkayable(new Boolean(false));
                e1.printStackTrace();
                try {
                    c.rollback();
                } catch (SQLException e) {
                }
            }
        }

        JSPurchaseNote jsPurchaseNote = vr.getJSPurchaseNote();
        jsPurchaseNote.setPurchaseNoteType(0);
        if (this.departmentCurrency != null) {
            jsPurchaseNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
            jsPurchaseNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
            jsPurchaseNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
        }
        jsPurchaseNote.convertAllDoubleToString();
        ratingResult.setPurchaseInv(jsPurchaseNote);
        return ratingResult;
    }

    public JSPurchaseInvPositionRatingResult getPurchaseInvPositionRatingResult(Session session,
            IResponder response, Connection c, JSPurchaseInvPositionRatingRequest ratingRequest) throws Exception {

        boolean track = true;
        JSPurchaseInvPositionRatingResult ratingResult = new JSPurchaseInvPositionRatingResult();
        if (track) {
            System.err.println(sdfLog.format(new Date()) + " Rating Request");
            AuditLog.dumpBean(ratingRequest);
        }
        int level = Utils.coalesce(ratingRequest.getLevel(), Integer.valueOf(0));
        boolean storeInv = false;
        // leaving this block still logs the rating result below
        rating: {
            if (level == -1) {
                if (track) {
                    System.err.println(sdfLog.format(new Date()) + " (1/3): Level -1: Delete Position");
                }
                if (ratingRequest.getPurchaseInvId() != null) {
                    if (ratingRequest.getPurchaseInvPositionId() != null) {
                        TDeleteDPurchaseNotePosition td = new TDeleteDPurchaseNotePosition();
                        td.setTenantNo(this.posRatingEngine.getTenantNo());
                        td.setPosCd(this.posRatingEngine.getPosCd());
                        td.setCompanyNo(this.posRatingEngine.getCompanyNo());
                        td.setPurchaseInvId(ratingRequest.getPurchaseInvId());
                        td.setPurchaseInvPositionId(ratingRequest.getPurchaseInvPositionId());
                        td.setJsSession(session);
                        try {
                            if (track) {
                                System.err.println(sdfLog.format(new Date()) + " (2/3): Level -1: Delete Position");
                                AuditLog.dumpBean(td);
                            }
                            response.executeAgent(td);
                            if (track) {
                                System.err.println(sdfLog.format(new Date()) + " (3/3) Level -1: Delete Position");
                            }
                            c.commit();
                        } catch (TransactException e1) {
                            e1.printStackTrace();
                            try {
                                c.rollback();
                            } catch (SQLException e) {
                            }
                        }
                        ratingResult.setLevel(-1);
                        break rating;
                    }
                }
            }
            if (track)
                System.err.println(
                        sdfLog.format(new Date()) + " (1/x): Level " + level + ": Read DPurchaseInvoice");
            VRDPurchaseInv vrdsi = this.readDPurchaseInv(response, ratingRequest.getPurchaseInvId());
            if (vrdsi == null) {
                if (track)
                    System.err
                            .println(sdfLog.format(new Date()) + " (1/x): Level " + level + ": No Purchase Invoice");
                break rating;
            }
            {
                String itemCd = ratingRequest.getItemCd();
                if (track)
                    System.err.println(sdfLog.format(new Date()) + " (5/x): Level " + level + ": itemCd is "
                            + itemCd);
                Integer purchaseInvPositionId = ratingRequest.getPurchaseInvPositionId();
                if (track)
                    System.err.println(sdfLog.format(new Date()) + " (6/x): Level " + level + ": salesInvPosition is "
                            + purchaseInvPositionId);
                if (purchaseInvPositionId != null) {
                    DPurchaseInvPosition sip = vrdsi.getDPurchaseInvPosition(purchaseInvPositionId);
                    if (sip == null) {
                        if (track)
                            System.err
                                    .println(sdfLog.format(new Date()) + " (7/x): Level " + level + ": Position not found");
                        break rating;
                    }
                    itemCd = sip.getItemCd();
                    if (track)
                        System.err.println(sdfLog.format(new Date()) + " (8/x): Level " + level + ": SIP itemCd is "
                                + itemCd);
                    if (level == 2) {
                        if (track)
                            System.err.println(sdfLog.format(new Date()) + " (9/x): Level " + level + ": level2/Edit");
                        // assign values on edit action
                        ratingRequest.setGrossPrice(sip.getPositionGrossPrice());
                        ratingRequest.setNetPrice(sip.getPositionNetPrice());
                        ratingRequest.setNetItemPurchasePrice(sip.getNetItemPurchasePrice());
                        ratingRequest.setAmount(sip.getAmount());
                        ratingRequest.setSimpleAcctCd(sip.getSimpleAcctCd());
                        ratingRequest.setRemarks(sip.getRemarks());
                    }
                }
                DPurchaseInvPosition sip = null;
                if (purchaseInvPositionId == null) {
                    sip = new DPurchaseInvPosition();
                    sip.setTenantNo(vrdsi.getDPurchaseInv().getTenantNo());
                    sip.setPosCd(vrdsi.getDPurchaseInv().getPosCd());
                    sip.setPurchaseInvId(vrdsi.getDPurchaseInv().getPurchaseInvId());
                    sip.setCompanyNo(vrdsi.getDPurchaseInv().getCompanyNo());
                    sip.setDepartmentNo(vrdsi.getDPurchaseInv().getDepartmentNo());
                    if (itemCd != null) {
                        RItem rItem = this.rItems.get(itemCd);
                        sip.setItemCd(rItem.getItem().getItemCd());
                        sip.setItemNm(rItem.getItem().getItemNm());
                        sip.setUnitCd(rItem.getItem().getUnitCd());
                        sip.setStockable(rItem.getItem().getStockable());
                    }
                } else {
                    sip = vrdsi.getDPurchaseInvPosition(purchaseInvPositionId);
                }
                String defaultSimpleAccountCd = null;
                SearchResult simpleAccounts = loadJSSimpleAccountList(response, new Integer(2), true);
                if (simpleAccounts != null && simpleAccounts.getData() != null) {
                    if (itemCd != null) {
                        for (Iterator simpleAcctCdIter = simpleAccounts.getData().iterator(); simpleAcctCdIter
                                .hasNext();) {
                            SearchResultEntry simpleAcctCdEntry = (SearchResultEntry) simpleAcctCdIter.next();
                            GJSSimpleAccount sacct = (GJSSimpleAccount) simpleAcctCdEntry.getData();
                            if (Utils.coalesce(sacct.getSimpleAcctType(), new Integer(2)).intValue() == 3) {
                                if (Utils.coalesce(sacct.getGoodsAssets(), new Boolean(false))) {
                                    defaultSimpleAccountCd = sacct.getSimpleAcctCd();
                                }
                            }
                        }
                    }
                    ratingResult.setSimpleAccounts(simpleAccounts.getData());
                }
                if (ratingRequest.getSimpleAcctCd() == null) {
                    ratingRequest.setSimpleAcctCd(defaultSimpleAccountCd);
                }
                ratingResult.setOkayable(new Boolean(true));
                if (track)
                    System.err.println(sdfLog.format(new Date()) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount());
                if (itemCd != null) {
                    if (ratingRequest.getAmount() == null) {
                        ratingRequest.setAmount(new Double(1.0d));
                    }
                    sip.setAmount(ratingRequest.getAmount());
                }
                if (ratingRequest.getSimpleAcctCd() != null) {
                    SimpleAccount sa = this.readSimpleAccount(response, ratingRequest.getSimpleAcctCd());
                    if (sa != null) {
                        sip.setSimpleAcctCd(sa.getSimpleAcctCd());
                        sip.setAcctCd(sa.getAcctCd());
                        sip.setBookingCd(sa.getBookingCd());
                        sip.setTaxRatePercent(sa.getTaxRatePercent());
                        sip.setTaxHint(sa.getTaxHint());
                        if (itemCd == null) {
                            if (vrdsi.getDPurchaseInv().getStockNo() != null) {
                                // noItem: reset remarks to simple account name
                                ratingRequest.setRemarks(sa.getSimpleAcctNm());
                            }
                        }
                    } else {
                        sip.setTaxCd(null);
                        sip.setSimpleAcctCd(null);
                        sip.setAcctCd(null);
                        sip.setBookingCd(null);
                        sip.setTaxHint(null);
                        ratingResult.setOkayable(new Boolean(false));
                    }
                } else {
                    sip.setTaxCd(null);
                    sip.setSimpleAcctCd(null);
                    sip.setAcctCd(null);
                    sip.setBookingCd(null);
                    sip.setTaxHint(null);
                    ratingResult.setOkayable(new Boolean(false));
                }
                {
                    if (ratingRequest.getCalcGrossPriceDesc() != null) {
                        Double calcGrossPrice = this.calcInputValue(ratingRequest.getCalcGrossPriceDesc());
                        sip.setPositionGrossPrice(calcGrossPrice);
                        if (calcGrossPrice != null) {
                            ratingResult.setCalcGrossPriceDesc(null);
                        } else {
                            ratingResult.setOkayable(new Boolean(false));
                            ratingResult.setCalcGrossPriceDesc(ratingRequest.getCalcGrossPriceDesc());
                        }
                    } else {
                        sip.setPositionGrossPrice(ratingRequest.getGrossPrice());
                    }
                    {
                        if (ratingRequest.getCalcItemPurchasePriceDesc() != null) {
                            Double calcItemPurchasePrice = this.calcInputValue(ratingRequest.getCalcItemPurchasePriceDesc());
                            sip.setNetItemPurchasePrice(calcItemPurchasePrice);
                            if (calcItemPurchasePrice != null) {
                                ratingResult.setCalcItemPurchasePriceDesc(null);
                            } else {
                                ratingResult.setOkayable(new Boolean(false));
                                ratingResult.setCalcItemPurchasePriceDesc(ratingRequest.getCalcItemPurchasePriceDesc());
                            }
                        } else {
                            sip.setNetItemPurchasePrice(ratingRequest.getNetItemPurchasePrice());
                        }
                    }
                }
                sip.setRemarks(ratingRequest.getRemarks());
                boolean okayable = ratingResult.getOkayable();
                if (level == 1) {
                    // level 1: store position automatically
                    storeInv = true;
                    ratingResult.setStored(new Boolean(false));
                }
                if (okayable && storeInv) {
                    TUpdateDPurchaseNote tB = new TUpdateDPurchaseNote();
                    tB.setJsSession(session);
                    tB.setVRDPurchaseInv(vrdsi);
                    tB.setdPurchaseInvPosition(sip);
                    try {
                        Object r = response.executeAgent(tB);
                        if (r != null) {
                            UpdateDPurchaseNoteResult ur = (UpdateDPurchaseNoteResult) r;
                            vrdsi = ur.getVr();
                            sip = ur.getSip();
                        }
                        c.commit();
                        ratingResult.setStored(new Boolean(true));
                    } catch (TransactException e1) {
                        e1.printStackTrace();
                        try {
                            c.rollback();
                        } catch (SQLException e) {
                        }
                    }
                }
                JSPurchaseNotePosition js = new JSPurchaseNotePosition();
                js = JSPurchaseNotePosition.purchaseInvPositionToJSPurchaseNotePosition(sip);
                js.doubleValuesToString();
                if (itemCd != null) {
                    ratingResult.setHasItem(new Boolean(true));
                } else {
                    ratingResult.setHasItem(new Boolean(false));
                }
                ratingResult.setPurchaseNotePosition(js);
                ratingResult.setLevel(0);
                if (level == 1) {
                    ratingResult.setLevel(1);
                }
            }
        }
        if (track) {
            System.err.println(sdfLog.format(new Date()) + " RatingResult:");
            AuditLog.dumpBean(ratingResult);
        }
        return ratingResult;
    }

}
