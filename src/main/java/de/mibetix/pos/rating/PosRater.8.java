package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.db.transactions.TCreateDStockNote;
import de.mibetix.pos.db.transactions.TReadItems;
import de.mibetix.pos.db.transactions.TUpdateDStockNote;
import de.mibetix.pos.db.transactions.UpdateDStockNoteResult;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.pos.transactions.ReadInventory;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingResult;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.JSStockNotePosition;
import net.mibetix.pos.beans.VRDStockDln;

class PosRater extends AbstractPosRater {
	private SimpleDateFormat sdfLog = new SimpleDateFormat("HH:mm:ss.SSS");

	// Wertet Eingaben wie "a/b", "a*b" oder eine einfache Zahl aus
	private Double calcInputValue(String inputValue) {
		Double calcResult = null;
		try {
			if (inputValue == null) {
				return null;
			}
			int operatorPos = inputValue.indexOf("/");
			if (operatorPos > -1) {
				String sFirstValue = inputValue.substring(0, operatorPos);
				String sSecondValue = inputValue.substring(operatorPos + 1);
				Double firstValue = DoubleUtils.defaultIfNull(sFirstValue, 0.);
				Double secondValue = DoubleUtils.defaultIfNull(sSecondValue, 0.);
				if (secondValue == 0.) {
					return null;
				}
				return DoubleUtils.divide(firstValue, secondValue, 100L);
			}
			operatorPos = inputValue.indexOf("*");
			if (operatorPos > -1) {
				String sFirstValue = inputValue.substring(0, operatorPos);
				String sSecondValue = inputValue.substring(operatorPos + 1);
				Double firstValue = DoubleUtils.defaultIfNull(sFirstValue, 0.);
				Double secondValue = DoubleUtils.defaultIfNull(sSecondValue, 0.);
				return DoubleUtils.multiply(firstValue, secondValue, 100L);
			}
			return DoubleUtils.defaultIfNull(inputValue, 0.);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		return calcResult;
	}

	public JSStockDlnRatingResult getStockDlnRatingResult(Session session, IResponder response, Connection c,
			JSStockDlnRatingRequest ratingRequest) throws SQLException {
		boolean track = true;
		JSStockDlnRatingResult ratingResult = new JSStockDlnRatingResult();

		// so soll es auf alle Fälle ein Level haben, z.B. für NPE
		if (ratingRequest.getLevel() == null) {
			ratingRequest.setLevel(new Integer(0));
		}

		DStockDln dStockDln = new DStockDln();
		VRDStockDln vr = null;

		boolean okayable = true;

		if (ratingRequest.getStockDlnId() == null) { // ein just frisch angelegter Lieferschein
			dStockDln.setTenantNo(posRatingEngine.getTenantNo());
			dStockDln.setCompanyNo(posRatingEngine.getCompanyNo());
			dStockDln.setDepartmentNo(posRatingEngine.getDepartmentNo());
			dStockDln.setBusinessunitNo(posRatingEngine.getBusinessunitNo());
			dStockDln.setPosCd(posRatingEngine.getPosCd());

			dStockDln.setStockDlnType(ratingRequest.getStockDlnType());
			if ((ratingRequest.getStockDlnType()).intValue() == 6) {
				dStockDln.setInventoryProcessState(new Integer(1));
			}
			vr = new VRDStockDln();
		} else { // sonst schon bestehender Lieferschein
					// lesen
			vr = readDStockDln(response, ratingRequest.getStockDlnId());
			dStockDln = vr.getDStockDln();

			if (!dStockDln.getStockDlnType().equals(ratingRequest.getStockDlnType())) {
				if (track)
					System.err.println(sdfLog.format(new java.util.Date()) + " dStockDln.getStockDlnType() !="
							+ "ratingRequest.getStockDlnType() " + dStockDln.getStockDlnType() + " "
							+ ratingRequest.getStockDlnType());
				okayable = false;
			}
		}

		if (ratingRequest.getLevel() > 0) {
			// denn wenn nur die Vorbereitungsanfrage kommt

			if (ratingRequest.getStockDlnTs() == null) {
				ratingRequest.setStockDlnTs(new java.util.Date());
			}
			dStockDln.setStockDlnTs(ratingRequest.getStockDlnTs());

			dStockDln.setStockNo(ratingRequest.getStockNo());
			if (ratingRequest.getStockNo() != null) {
				Stock sr = this.getStock(response, ratingRequest.getStockNo());
				if (sr == null) {
					return ratingResult;
				}
				dStockDln.setStockNm(sr.getStockNm());
			} else {
				okayable = false;
				if (track)
					System.err.println(sdfLog.format(new java.util.Date()) + " No StockNo");
			}

			switch (dStockDln.getStockDlnType().intValue()) {
			case 1:
				ratingRequest.setStockRevisionTypeNo(null);
				ratingRequest.setSupplierNo(null);
				ratingRequest.setPurchaseDlnCd(null);
				ratingRequest.setStockDlnComment(null);
				ratingRequest.setStockDlnUsage(null);
				ratingRequest.setSinkStockNm(null);
				if (ratingRequest.getCustomerNo() == null) {
					//gehört zur fachlichen Validierung
					okayable = false;
					if (track)
						System.err.println(sdfLog.format(new java.util.Date()) + " DStockDln.SALES No getCustomerNo");
				}
				break;
			case 2:
				ratingRequest.setCustomerNo(null);
				ratingRequest.setStockDlnComment(null);
				ratingRequest.setSinkStockNm(null);
				ratingRequest.setStockRevisionTypeNo(null);

				if (ratingRequest.getSupplierNo() == null) {
					if (track)
						System.err.println(sdfLog.format(new java.util.Date()) + " DStockDln.PURCHASE No getSupplierNo");
					okayable = false;
				}
				if (ratingRequest.getPurchaseDlnCd() == null) {
					if (track)
						System.err
								.println(sdfLog.format(new java.util.Date()) + " DStockDln.PURCHASE No getPurchaseDlnCd");
					okayable = false;
				}
				break;
			case 3:
				ratingRequest.setCustomerNo(null);
				ratingRequest.setSupplierNo(null);
				ratingRequest.setPurchaseDlnCd(null);
				ratingRequest.setStockDlnComment(null);
				ratingRequest.setSinkStockNm(null);
				ratingRequest.setStockDlnUsage(null);
				break;
			case 4:
				ratingRequest.setCustomerNo(null);
				ratingRequest.setSupplierNo(null);
				ratingRequest.setSupplierNo(null);
				ratingRequest.setPurchaseDlnCd(null);
				ratingRequest.setSinkStockNm(null);
				ratingRequest.setStockDlnUsage(null);
				ratingRequest.setStockRevisionTypeNo(null);
				break;
			case 5:
				ratingRequest.setCustomerNo(null);
				ratingRequest.setSupplierNo(null);
				ratingRequest.setPurchaseDlnCd(null);
				ratingRequest.setStockRevisionTypeNo(null);
				break;
			case 6:
				ratingRequest.setCustomerNo(null);
				ratingRequest.setStockRevisionTypeNo(null);
				ratingRequest.setStockDlnComment(null);
				ratingRequest.setStockDlnUsage(null);
				ratingRequest.setSinkStockNm(null);
				ratingRequest.setPurchaseDlnCd(null);

				break;
			default:
				return ratingResult;
			}

			dStockDln.setEmployeeNo(session.getEmployeeId());
			Employee e = this.getEmployee(response, session.getEmployeeId());
			if (e == null) {
				return ratingResult;
			}
			dStockDln.setEmployeeNm(e.getEmployeeNm());

			dStockDln.setPurchaseDlnCd(ratingRequest.getPurchaseDlnCd());

			dStockDln.setStockRevisionTypeNo(ratingRequest.getStockRevisionTypeNo());

			dStockDln.setItemGroupCd(ratingRequest.getItemGroupCd());
			dStockDln.setItemPurchaseGroupCd(ratingRequest.getItemPurchaseGroupCd());
			dStockDln.setInventoryProcessNm(ratingRequest.getInventoryProcessNm());

			if ((ratingRequest.getStockDlnType()).intValue() == 6
					&& ratingRequest.getInventoryProcessState() != null) {

				if (ratingRequest.getInventoryProcessState().intValue() == 3) {
					dStockDln.setStockDlnTs(new Date());
				}
				dStockDln.setInventoryProcessState(ratingRequest.getInventoryProcessState());
			}

			if (ratingRequest.getSupplierNo() != null) {
				dStockDln.setSupplierNo(ratingRequest.getSupplierNo());
				SupplierRole sr = this.getSupplierRole(response, ratingRequest.getSupplierNo());
				if (sr == null) {
					return ratingResult;
				}
				Contact sc = this.getContact(response, ratingRequest.getSupplierNo());
				dStockDln.setSupplierNm(Utils.coalesce(sc.getFirstNm(), "") + " " + sc.getContactNm());
			} else {
				dStockDln.setSupplierNo(null);
				dStockDln.setSupplierNm(null);
				if (track)
					System.err.println(sdfLog.format(new java.util.Date()) + " No SupplierNo");
			}

			dStockDln.setSinkStockNm(ratingRequest.getSinkStockNm());

			if (ratingRequest.getCustomerNo() != null) {
				CustomerRole cr = this.getCustomerRole(response, ratingRequest.getCustomerNo());
				if (cr == null) {
					return ratingResult;
				}
				Contact co = this.getContact(response, cr.getCustomerNo());
				CustomerContract cc = this.getCustomerContract(response, cr.getCustomerNo(), new Integer(1));

				dStockDln.setCustomerNo(cr.getCustomerNo());
				dStockDln.setCustomerNm(Utils.coalesce(co.getFirstNm(), "") + " " + co.getContactNm());
				dStockDln.setCustomerContractNo(cc.getCustomerContractNo());
				dStockDln.setCustomerContractNm(cc.getCustomerContractNm());
			}
			dStockDln.setStockDlnComment(ratingRequest.getStockDlnComment());
			dStockDln.setStockDlnUsage(ratingRequest.getStockDlnUsage());

			vr.setDStockDln(dStockDln);

			// Nun ggf. gleich was speichern, was Items beinhaltet
			if (okayable && ratingRequest.getLevel() != null && ratingRequest.getLevel().intValue() == 2) {
				if (dStockDln.getStockDlnId() == null) { // einfach nur anlegen
					Vector<Item> items = null;
					if (dStockDln.getStockDlnType().intValue() == 6) {
						TReadItems trReadItems = new TReadItems();
						trReadItems.setTenantNo(dStockDln.getTenantNo());
						trReadItems.setPosCd(dStockDln.getPosCd());
						trReadItems.setCompanyNo(dStockDln.getCompanyNo());
						trReadItems.setDepartmentNo(dStockDln.getDepartmentNo());
						trReadItems.setItemGroupCd(dStockDln.getItemGroupCd());
						trReadItems.setItemPurchaseGroupCd(dStockDln.getItemPurchaseGroupCd());
						trReadItems.setSupplierNo(dStockDln.getSupplierNo());
						try {
							items = (Vector<Item>) response.executeAgent(trReadItems);
						} catch (TransactException e1) {
							e1.printStackTrace();
						}
					}
					TCreateDStockNote tB = new TCreateDStockNote();
					tB.setJsSession(session);
					tB.setItems(items);
					tB.setVRDStockDln(vr);
					try {
						Object r = response.executeAgent(tB);
						if (r != null) {
							vr = (VRDStockDln) r;
						}
						c.commit();
					} catch (TransactException e1) {
						okayable = false;
						e1.printStackTrace();
						try {
							c.rollback();
						} catch (SQLException e2) {
						}
					}
				} else { // anfragengemäß aktualisieren
					Vector<Item> items = null;
					if (Utils.coalesce(dStockDln.getInventoryProcessState(), new Integer(1))
							.intValue() == 1
							&& dStockDln.getStockDlnType().intValue() == 6) {
						TReadItems trReadItems = new TReadItems();
						trReadItems.setTenantNo(dStockDln.getTenantNo());
						trReadItems.setPosCd(dStockDln.getPosCd());
						trReadItems.setCompanyNo(dStockDln.getCompanyNo());
						trReadItems.setDepartmentNo(dStockDln.getDepartmentNo());
						trReadItems.setItemGroupCd(dStockDln.getItemGroupCd());
						trReadItems.setItemPurchaseGroupCd(dStockDln.getItemPurchaseGroupCd());
						trReadItems.setSupplierNo(dStockDln.getSupplierNo());
						try {
							items = (Vector<Item>) response.executeAgent(trReadItems);
						} catch (TransactException e1) {
							e1.printStackTrace();
						}
					}

					TUpdateDStockNote tB = new TUpdateDStockNote();
					tB.setJsSession(session);
					tB.setItems(items);
					tB.setVRDStockDln(vr);
					try {
						Object r = response.executeAgent(tB);
						if (r != null) {
							UpdateDStockNoteResult ur = (UpdateDStockNoteResult) r;
							vr = ur.getVr();
						}
						c.commit();
					} catch (TransactException e1) {
						e1.printStackTrace();
						okayable = false;
						try {
							c.rollback();
						} catch (SQLException e2) {
						}
					}
				}
				// danach ist die DStockDlnId != null und
				// ggf. auch nachgezogene VDStockNotePos's
				vr = readDStockDln(response, vr.getDStockDln().getStockDlnId());
			}
		}

		ratingResult.setLevel(ratingRequest.getLevel());
		JSStockNote jsStockNote = vr.getJSStockNote();

		// bei abgeschlossener Inventur die Inventurdaten nachlesen
		if (Utils.coalesce(dStockDln.getInventoryProcessState(), new Integer(1000))
				.intValue() == 3
				&& dStockDln.getStockDlnType().intValue() == 6) {
			ReadInventory ri = new ReadInventory();
			ri.setJsStockNote(jsStockNote);
			ri.setTenantNo(posRatingEngine.getTenantNo());
			ri.setPosCd(posRatingEngine.getPosCd());
			ri.setCompanyNo(posRatingEngine.getCompanyNo());
			ri.setDepartmentNo(posRatingEngine.getDepartmentNo());
			ri.setStockDlnId(vr.getDStockDln().getStockDlnId());

			try {
				jsStockNote = (JSStockNote) response.executeAgent(ri);
			} catch (TransactException e1) {
				e1.printStackTrace();
				okayable = false; // dann ist wohl was schief gegangen
			}
		}
		ratingResult.setOkayable(okayable);

		jsStockNote.setStockNoteType(0);

		if (jsStockNote.getStockDlnType().intValue() == 6) {
			// /werden manipuliert
			int numResults = jsStockNote.getPositions().size();
			for (JSStockNotePosition jsStockPos : jsStockNote.getPositions()) {
				Item item = getItem(jsStockPos.getItemCd());
				if (item != null) {
					jsStockPos.setEan(item.getItemEan());
				}
			}
			if (ratingRequest.getPositionFilter() != null && !ratingRequest.getPositionFilter().trim().isEmpty()) {
				numResults = jsStockNote.applyPositionFilter(ratingRequest.getPositionFilter(), true);
			}
			Paging resultPaging = Paging.getResultPaging(numResults, null);

			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();

			jsStockNote.setPositionPaging(resultPaging);

			int cnt = 0;
			List<JSStockNotePosition> pagingPositions = new ArrayList<JSStockNotePosition>();
			if (jsStockNote.getPositions() != null) {
				for (JSStockNotePosition jsStockPos : jsStockNote.getPositions()) {
					if (cnt < offset) {
						cnt++;
						continue;
					}
					if (cnt >= offset + pageSize) {
						break;
					}
					if (jsStockPos.getMatchesPositionFilter() != null && !jsStockPos.getMatchesPositionFilter()) {
						continue;
					}
					cnt++;
					pagingPositions.add(jsStockPos);
				}
			}
			jsStockNote.setPositions(pagingPositions);
		}
		
		if (departmentCurrency != null) {
			jsStockNote.setCurrencyCd(departmentCurrency.getCurrencyCd());
			jsStockNote.setCurrencyNm(departmentCurrency.getCurrencyNm());
			jsStockNote.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
		}


		jsStockNote.convertAllDoubleToString();

		ratingResult.setStockDln(jsStockNote);

		return ratingResult;
	}



}
