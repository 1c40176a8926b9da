package de.mibetix.pos.rating;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.db.transactions.TCreateDPurchaseOrderNote;
import de.mibetix.pos.db.transactions.TDeleteDStockNotePosition;
import de.mibetix.pos.db.transactions.TGetLastItemPurchasePrice;
import de.mibetix.pos.db.transactions.TUpdateDPurchaseOrderNote;
import de.mibetix.pos.db.transactions.TUpdateDStockNote;
import de.mibetix.pos.db.transactions.UpdateDStockNoteResult;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSPurchaseOrderNote;
import net.mibetix.pos.beans.JSPurchaseOrderRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderRatingResult;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingResult;
import net.mibetix.pos.beans.JSStockNotePosition;
import net.mibetix.pos.beans.VRDPurchaseOrder;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.tools.AuditLog;

class PosRater extends AbstractPosRater {

	private SimpleDateFormat	sdfLog			= new SimpleDateFormat("HH:mm:ss.SSS");

	public JSStockDlnPositionRatingResult getStockDlnPositionRatingResult(Session session, IResponder response, Connection c, JSStockDlnPositionRatingRequest ratingRequest)
			throws Exception {

		boolean track = true;
		if (track) {
			System.err.println(sdfLog.format(new Date()) + " Rating Request");
			AuditLog.dumpBean(ratingRequest);
		}
		JSStockDlnPositionRatingResult ratingResult = new JSStockDlnPositionRatingResult();

		String itemCd = null;
		int level = Utils.coalesce(ratingRequest.getLevel(), 0);
		boolean storeInv = false;
		VRDStockDln vrdsi = null;

		do {
			if (level == -1) {
				if (track)
					System.err.println(sdfLog.format(new Date()) + " (1/3): Level " + level + ": Delete Position");
				if (ratingRequest.getStockDlnId() != null && ratingRequest.getStockDlnPositionId() != null) {
					TDeleteDStockNotePosition td = new TDeleteDStockNotePosition();
					td.setTenantNo(posRatingEngine.getTenantNo());
					td.setPosCd(posRatingEngine.getPosCd());
					td.setCompanyNo(posRatingEngine.getCompanyNo());
					td.setStockDlnId(ratingRequest.getStockDlnId());
					td.setStockDlnPositionId(ratingRequest.getStockDlnPositionId());
					td.setJsSession(session);

					try {
						if (track) {
							System.err.println(sdfLog.format(new Date()) + " (2/3): Level " + level + ": Delete Position");
							AuditLog.dumpBean(td);
						}
						response.executeAgent(td);
						if (track)
							System.err.println(sdfLog.format(new Date()) + " (3/3) Level " + level + ": Delete Position");
						c.commit();
					} catch (TransactException e1) {

						e1.printStackTrace();
						try {
							c.rollback();
						} catch (SQLException ign) {
						}
					}
					ratingResult.setLevel(-1);
					break;
				}
			}

			if (track)
				System.err.println(sdfLog.format(new Date()) + " (1/x): Level " + level + ": Read DStockDlnoice");

			vrdsi = this.readDStockDln(response, ratingRequest.getStockDlnId());

			if (vrdsi == null) {
				if (track) {
					System.err.println(sdfLog.format(new Date()) + " (1/x): Level " + level + ": No Stock Invoice");
				}
				break;
			}

			itemCd = ratingRequest.getItemCd();
			if (track)
				System.err.println(sdfLog.format(new Date()) + " (5/x): Level " + level + ": itemCd is " + itemCd);

			Integer stockDlnPositionId = ratingRequest.getStockDlnPositionId();
			if (track)
				System.err.println(sdfLog.format(new Date()) + " (6/x): Level " + level + ": salesInvPosition is " + stockDlnPositionId);
			if (stockDlnPositionId != null) {
				DStockDlnPosition sip = vrdsi.getDStockDlnPosition(stockDlnPositionId);
				if (sip == null) {
					if (track)
						System.err.println(sdfLog.format(new Date()) + " (7/x): Level " + level + ": Position not found");
					break;
				}
				itemCd = sip.getItemCd();

				if (track)
					System.err.println(sdfLog.format(new Date()) + " (8/x): Level " + level + ": SIP itemCd is " + itemCd);

				if (level == 2) {
					if (track)
						System.err.println(sdfLog.format(new Date()) + " (9/x): Level " + level + ": level2/Edit");

					if (sip.getAmount() == null) {
						sip.setAmount(0.0);
					}

					ratingRequest.setNetPrice(sip.getPositionNetPrice());
					ratingRequest.setAmount(sip.getAmount());
					ratingRequest.setInventoryProcessAmount(sip.getInventoryProcessAmount());
					ratingRequest.setStockRevisionTypeNo(sip.getStockRevisionTypeNo());
					ratingRequest.setStockRevisionTypeNm(sip.getStockRevisionTypeNm());
					if (vrdsi.getDStockDln().getStockDlnType() == 1 || vrdsi.getDStockDln().getStockDlnType() == 4) {
						if (sip.getDirectionType() == null)
							sip.setDirectionType(2);
						if (sip.getDirectionType() == 1) {
							ratingRequest.setAmount(DoubleUtils.multiply(-1.0, sip.getAmount(), 100L));
						}
					} else {
						if (sip.getDirectionType() == null)
							sip.setDirectionType(1);
						if (sip.getDirectionType() == 2) {
							ratingRequest.setAmount(DoubleUtils.multiply(-1.0, sip.getAmount(), 100L));
						}
					}
				}

			}

			if (ratingRequest.getNetPrice() == null) {

				TGetLastItemPurchasePrice getItemPrice = new TGetLastItemPurchasePrice();
				getItemPrice.setTenantNo(posRatingEngine.getTenantNo());
				getItemPrice.setCompanyNo(posRatingEngine.getCompanyNo());
				getItemPrice.setDepartmentNo(posRatingEngine.getDepartmentNo());
				getItemPrice.setItemCd(itemCd);

				Double ur = null;
				try {
					Object r = response.executeAgent(getItemPrice);
					if (r != null) {
						ur = (Double) r;
					}
				} catch (TransactException e1) {
					e1.printStackTrace();
				}
				ratingRequest.setNetPrice(ur);
			}

			String salesPrices = "";
			if (this.businessunit != null) {
				TreeMap<Integer, RSalesItemPrice> tmSalesItemPrice = this.getSalesItemPrices(response, businessunit.getMarketNo(), businessunit.getSalesPricelistId(), itemCd,
						new Date());
				if (tmSalesItemPrice != null && tmSalesItemPrice.size() > 0) {
					String sep = "";
					for (Integer ipno : tmSalesItemPrice.keySet()) {
						if (track)
							System.err.println("ipno: " + ipno);
						RSalesItemPrice rsip = tmSalesItemPrice.get(ipno);
						if (Utils.coalesce(rsip.getSalesItemPrice().getSpecialPrice(), new Boolean(false))) {
							salesPrices += sep + "S";
						} else {
							salesPrices += sep + DoubleUtils.defaultIfNull(rsip.getSalesItemPrice().getItemGrossPrice(), "");
						}
						sep = ", ";
						if (track)
							System.err.println("salesPrices: " + salesPrices);
					}
				}
			} else {
				if (track)
					System.err.println("businessunit is null");
			}

			DStockDlnPosition sip = null;
			if (stockDlnPositionId == null) {
				sip = new DStockDlnPosition();
				sip.setTenantNo(vrdsi.getDStockDln().getTenantNo());
				sip.setPosCd(vrdsi.getDStockDln().getPosCd());
				sip.setStockDlnId(vrdsi.getDStockDln().getStockDlnId());
				sip.setCompanyNo(vrdsi.getDStockDln().getCompanyNo());
				sip.setDepartmentNo(vrdsi.getDStockDln().getDepartmentNo());
				if (itemCd != null) {
					RItem rItem = rItems.get(itemCd);
					sip.setItemCd(rItem.getItem().getItemCd());
					sip.setItemNm(rItem.getItem().getItemNm());
					sip.setUnitCd(rItem.getItem().getUnitCd());
					sip.setStockable(rItem.getItem().getStockable());
				}

			} else {
				sip = vrdsi.getDStockDlnPosition(stockDlnPositionId);
			}
			if (track)
				System.err.println(sdfLog.format(new Date()) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount());
			if (ratingRequest.getAmount() == null)
				ratingRequest.setAmount(new Double(0));

			sip.setInventoryProcessAmount(ratingRequest.getInventoryProcessAmount());
			sip.setStockRevisionTypeNo(ratingRequest.getStockRevisionTypeNo());
			sip.setStockRevisionTypeNm(ratingRequest.getStockRevisionTypeNm());

			if (vrdsi.getDStockDln().getStockDlnType() != 1 && vrdsi.getDStockDln().getStockDlnType() != 4) {
				if (ratingRequest.getAmount() < 0) {
					sip.setAmount(DoubleUtils.multiply(-1.0, ratingRequest.getAmount(), 100L));
					sip.setDirectionType(2);
				} else {
					sip.setDirectionType(1);
					sip.setAmount(ratingRequest.getAmount());
				}
			} else {
				if (ratingRequest.getAmount() < 0) {
					sip.setAmount(DoubleUtils.multiply(-1.0, ratingRequest.getAmount(), 100L));
					sip.setDirectionType(1);
				} else {
					sip.setDirectionType(2);
					sip.setAmount(ratingRequest.getAmount());
				}
			}

			switch (vrdsi.getDStockDln().getStockDlnType()) {
				case 1:
				case 3:
				case 4: {
					sip.setPositionGrossPrice(null);
					sip.setPositionNetPrice(null);
					break;
				}
				case 2: {
					sip.setGrossPrice(new Boolean(false));
					sip.setPositionGrossPrice(null);
					sip.setPositionNetPrice(ratingRequest.getNetPrice());
					break;
				}
			}

			ratingResult.setOkayable(new Boolean(true));
			if (ratingRequest.getLevel() == 1) {
				storeInv = true;
				ratingResult.setStored(new Boolean(false));
			}
			boolean okayable = ratingResult.getOkayable();

			if (okayable && storeInv) {
				TUpdateDStockNote tB = new TUpdateDStockNote();
				tB.setJsSession(session);
				tB.setVRDStockDln(vrdsi);
				tB.setdStockDlnPosition(sip);

				try {
					Object r = response.executeAgent(tB);
					if (r != null) {
						UpdateDStockNoteResult ur = (UpdateDStockNoteResult) r;
						vrdsi = ur.getVr();
						sip = ur.getSip();
					}
					c.commit();
					ratingResult.setStored(new Boolean(true));
				} catch (TransactException e1) {

					e1.printStackTrace();
					try {
						c.rollback();
					} catch (SQLException ign) {
					}
				}

			}

			JSStockNotePosition js = new JSStockNotePosition();
			js = JSStockNotePosition.stockDlnPositionToJSStockNotePosition(sip);
			js.doubleValuesToString();

			ratingResult.setCurrentStockAmount(this.getCurrentStockItemAmount(response, vrdsi.getDStockDln().getStockNo(), js.getItemCd(), vrdsi.getDStockDln().getStockDlnTs()));
			ratingResult.setCurrentSalesPrices(salesPrices);
			ratingResult.setStockDlnType(vrdsi.getDStockDln().getStockDlnType());
			ratingResult.setStockNotePosition(js);
			ratingResult.setLevel(0);
			if (ratingRequest.getLevel() == 1) {
				ratingResult.setLevel(1);
			}

		} while (false);

		if (track) {
			System.err.println(sdfLog.format(new Date()) + " RatingResult:");
			AuditLog.dumpBean(ratingResult);
		}

		return ratingResult;
	}

	public JSPurchaseOrderRatingResult getPurchaseOrderRatingResult(Session session, IResponder responder, Connection c, JSPurchaseOrderRatingRequest ratingRequest)
			throws SQLException {
		JSPurchaseOrderRatingResult ratingResult = new JSPurchaseOrderRatingResult();

		ratingResult.setLevel(ratingRequest.getLevel());

		if (ratingRequest.getLevel() == null)
			ratingRequest.setLevel(new Integer(0));

		ratingResult.setLevel(ratingRequest.getLevel());
		ratingResult.setOkayable(new Boolean(true));

		VRDPurchaseOrder vr = new VRDPurchaseOrder();
		DPurchaseOrder dPurchaseOrder = null;

		if (ratingRequest.getPurchaseOrderId() == null) {
			dPurchaseOrder = new DPurchaseOrder();
			dPurchaseOrder.setTenantNo(posRatingEngine.getTenantNo());
			dPurchaseOrder.setCompanyNo(posRatingEngine.getCompanyNo());
			dPurchaseOrder.setDepartmentNo(posRatingEngine.getDepartmentNo());
			dPurchaseOrder.setBusinessunitNo(posRatingEngine.getBusinessunitNo());
			dPurchaseOrder.setPosCd(posRatingEngine.getPosCd());
		} else {
			vr = this.readDPurchaseOrder(responder, ratingRequest.getPurchaseOrderId());
			dPurchaseOrder = vr.getDPurchaseOrder();
		}

		if (ratingRequest.getLevel() != null && ratingRequest.getLevel() > 0) {

			if (ratingRequest.getSupplierNo() != null) {
				SupplierRole cr = this.getSupplierRole(responder, ratingRequest.getSupplierNo());
				if (cr == null) {
					return ratingResult;
				}
				Contact co = this.getContact(responder, cr.getSupplierNo());

				dPurchaseOrder.setSupplierNo(cr.getSupplierNo());
				dPurchaseOrder.setSupplierContactNm(co.getContactNm());
				dPurchaseOrder.setSupplierFirstNm(co.getFirstNm());
				dPurchaseOrder.setSupplierSalutation(co.getSalutation());
				dPurchaseOrder.setSupplierTitle(co.getTitle());
				dPurchaseOrder.setSupplierStreet(co.getStreet());
				dPurchaseOrder.setSupplierCountryCd(co.getCountryCd());
				dPurchaseOrder.setSupplierPostalCd(co.getPostalCd());
				dPurchaseOrder.setSupplierCity(co.getCity());
			} else {
				dPurchaseOrder.setSupplierNo(null);
			}
			dPurchaseOrder.setPurchaseOrderCd(ratingRequest.getPurchaseOrderCd());
			dPurchaseOrder.setPurchaseOrderTs(new Date());
			dPurchaseOrder.setStockNo(ratingRequest.getStockNo());
			dPurchaseOrder.setStockNo(ratingRequest.getStockNo());
			if (ratingRequest.getStockNo() != null) {
				Stock sr = this.getStock(responder, ratingRequest.getStockNo());
				if (sr == null) {
					return ratingResult;
				}
				dPurchaseOrder.setStockNm(sr.getStockNm());
			} else {
				dPurchaseOrder.setStockNm(null);
				dPurchaseOrder.setStockNo(null);
			}

			boolean okayable = true;
			if (dPurchaseOrder.getSupplierNo() == null) {
				okayable = false;
			}
			if (dPurchaseOrder.getStockNo() == null) {
				okayable = false;
			}
			ratingResult.setOkayable(new Boolean(okayable));
		}
		vr.setDPurchaseOrder(dPurchaseOrder);

		if (ratingResult.getOkayable() && ratingRequest.getLevel() == 2) {

			if (dPurchaseOrder.getPurchaseOrderId() == null) {
				TCreateDPurchaseOrderNote tB = new TCreateDPurchaseOrderNote();
				tB.setJsSession(session);
				vr.setDPurchaseOrder(dPurchaseOrder);
				tB.setVRDPurchaseOrder(vr);
				try {
					Object r = responder.executeAgent(tB);
					if (r != null) {
						vr = (VRDPurchaseOrder) r;
					}
					c.commit();
					ratingResult.setOkayable(new Boolean(true));
				} catch (TransactException e1) {
					ratingResult.setOkayable(new Boolean(false));
					e1.printStackTrace();
					try {
						c.rollback();
					} catch (SQLException ign) {
					}
				}
			} else {
				TUpdateDPurchaseOrderNote tB = new TUpdateDPurchaseOrderNote();
				tB.setJsSession(session);
				tB.setVRDPurchaseOrder(vr);
				try {
					Object r = responder.executeAgent(tB);
					if (r != null) {
						vr = (VRDPurchaseOrder) r;
					}
					ratingResult.setOkayable(new Boolean(true));
					c.commit();
				} catch (TransactException e1) {
					ratingResult.setOkayable(new Boolean(false));
					e1.printStackTrace();
					try {
						c.rollback();
					} catch (SQLException ign) {
					}
				}
			}
		} else if (ratingRequest.getLevel() == 3) {
			if (dPurchaseOrder.getPurchaseOrderId() == null) {
				TCreateDPurchaseOrderNote tB = new TCreateDPurchaseOrderNote();
				tB.setJsSession(session);
				vr.setDPurchaseOrder(dPurchaseOrder);
				tB.setVRDPurchaseOrder(vr);
				try {
					Object r = responder.executeAgent(tB);
					if (r != null) {
						vr = (VRDPurchaseOrder) r;
					}
					c.commit();
					ratingResult.setOkayable(new Boolean(true));
				} catch (TransactException e1) {
					ratingResult.setOkayable(new Boolean(false));
					e1.printStackTrace();
					try {
						c.rollback();
					} catch (SQLException ign) {
					}
				}

			}
		}

		JSPurchaseOrderNote jsPurchaseNote = vr.getJSPurchaseOrderNote();
		jsPurchaseNote.setDraft(true);
		ratingResult.setPurchaseOrderNote(jsPurchaseNote);

		return ratingResult;
	}

}
