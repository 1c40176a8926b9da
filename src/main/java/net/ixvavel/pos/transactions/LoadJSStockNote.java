/*
 * Builds one stock note (a delivery-note-like document with item positions) for a JSON session
 * request or for an XML report, choosing the data source from stockNoteType and the record from
 * stockNoteId. Both execute and createXml read the note through one of the readX helpers,
 * optionally re-read inventory notes through ReadInventory, then price positions from purchase
 * prices valid at the note's timestamp. execute then filters, counts and pages the positions,
 * attaches the department currency and responds with the bean, while createXml renders every
 * position as XML text. The two setters for type and id must be called before execute, whereas
 * createXml takes both from its parameter map.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.PurchaseDln;
import de.mibetix.pos.beans.PurchaseDlnPosition;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.SalesDln;
import de.mibetix.pos.beans.SalesDlnPosition;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.beans.IReportTransaction;
import de.mibetix.pos.db.transactions.ReadVRDStockDln;
import de.mibetix.pos.db.transactions.ReadVRPurchaseDln;
import de.mibetix.pos.db.transactions.ReadVRSalesDln;
import de.mibetix.pos.db.transactions.ReadVRStockDln;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;
import de.mibetix.pos.db.transactions.TReadItemPurchasePricesByDate;
import de.mibetix.pos.db.transactions.TReadLastItemPurchasePrices;
import de.mibetix.pos.rating.IRatingEngineProvider;
import de.mibetix.pos.rating.PosRatingEngine;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.JSStockNotePosition;
import net.mibetix.pos.beans.VRDStockDln;
import net.mibetix.pos.beans.VRPurchaseInv;
import net.mibetix.pos.beans.VRSalesDln;
import net.mibetix.pos.beans.VRStockDln;

/**
 * JSON and report transaction whose fields are filled by setters (or, in createXml, from
 * parameters) before one of the entry points runs; the fields are reused as working state during
 * that run.
 */
public class LoadJSStockNote extends TRead implements IJsonTransaction, IReportTransaction
{

	/**
	 * Selects the source: 0 deleted-stock reader, 2 stock reader, 3 sales, 4 purchase; any other
	 * value leaves an empty JSStockNote.
	 */
	private Integer stockNoteType;
	private Integer stockNoteId;
	/**
	 * Free-text filter handed to JSStockNote.applyPositionFilter; null or blank means no
	 * filtering.
	 */
	private String positionFilter;
	/**
	 * Requested page of positions, passed to Paging.getResultPaging together with the matching
	 * count.
	 */
	private Paging positionPaging;
	/**
	 * Null is treated as false by execute; createXml sets it to true.
	 */
	private Boolean ignorePaging;
	private String sessionHash;

	private static final long serialVersionUID = 1L;

	/**
	 * Tells the JSON framework that this transaction may only run inside a session.
	 */
	@Override
	public boolean requiresSession()
	{
		return true;
	}

	@Override
	public String getSessionHash()
	{
		return sessionHash;
	}

	@Override
	public void setSessionHash(String sessionHash)
	{
		this.sessionHash = sessionHash;
	}

	@Override
	public String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException
	{
		ignorePaging = true;
		stockNoteType = Integer.parseInt((String) parameters.get("@NOTE_TYPE"));
		stockNoteId = Integer.parseInt((String) parameters.get("@NOTE_ID"));

		StringBuffer buf = new StringBuffer();
		JSStockNote jsStockNote = new JSStockNote();
		if (stockNoteType == null)
		{
			stockNoteType = Integer.valueOf(0);
		}
		// Type 0 reads a DStockDln record; its view bean already supplies a ready JSStockNote.
		if (stockNoteType.intValue() == 0)
		{
			VRDStockDln vr = readDStockInv(response, stockNoteId);
			jsStockNote = vr.getJSStockNote();

			// Only an inventory note (stock type 6) in process state 3 is re-read; a missing state
			// is given the fallback 1000, so it never matches 3.
			if (Utils.coalesce(vr.getDStockDln().getInventoryProcessState(), new Integer(1000)).intValue() == 3 && vr.getDStockDln()
					.getStockDlnType().intValue() == 6)
			{
				// ReadInventory receives the already built note plus the record's tenant, POS,
				// company, department and id keys, and its result replaces the note.
				ReadInventory ri = new ReadInventory();

				ri.setJsStockNote(jsStockNote);
				ri.setTenantNo(vr.getDStockDln().getTenantNo());
				ri.setPosCd(vr.getDStockDln().getPosCd());
				ri.setCompanyNo(vr.getDStockDln().getCompanyNo());
				ri.setDepartmentNo(vr.getDStockDln().getDepartmentNo());
				ri.setStockDlnId(vr.getDStockDln().getStockDlnId());
				// If the inventory agent fails, the stack trace is printed and the note read
				// before is kept unchanged.
				try
				{
					jsStockNote = (JSStockNote) response.executeAgent(ri);
				}
				catch (TransactException e1)
				{
					e1.printStackTrace();
				}
			}

		}
		else
		{
			// Type 2 reads a StockDln; here any inventory note (type 6) is re-read, whatever its
			// process state.
			if (stockNoteType.intValue() == 2)
			{
				VRStockDln vr = readStockInv(response, stockNoteId);
				jsStockNote = vr.getJSStockNote();

				if (vr.getStockDln().getStockDlnType().intValue() == 6)
				{
					ReadInventory ri = new ReadInventory();

					ri.setJsStockNote(jsStockNote);
					ri.setTenantNo(vr.getStockDln().getTenantNo());
					ri.setPosCd(vr.getStockDln().getPosCd());
					ri.setCompanyNo(vr.getStockDln().getCompanyNo());
					ri.setDepartmentNo(vr.getStockDln().getDepartmentNo());
					ri.setStockDlnId(vr.getStockDln().getStockDlnId());
					try
					{
						jsStockNote = (JSStockNote) response.executeAgent(ri);
					}
					catch (TransactException e1)
					{
						e1.printStackTrace();
					}
				}
			}
			else if (stockNoteType.intValue() == 3)
			{
				// Sales and purchase notes are converted header first, then one
				// JSStockNotePosition per map entry, added in the map's key-set iteration order.
				VRSalesDln vr = readSalesDln(response, stockNoteId);
				jsStockNote = JSStockNote.stockDlnToJSStockNote(vr.getSalesDln());
				for (Integer id : vr.getSalesDlnPositions().keySet())
				{
					SalesDlnPosition sdp = (SalesDlnPosition) vr.getSalesDlnPositions().get(id);
					JSStockNotePosition jssnp = (JSStockNotePosition.salesDlnPositionToJSStockNotePosition(sdp));
					jsStockNote.addPositions(jssnp);
				}
			}
			else if (stockNoteType.intValue() == 4)
			{
				VRPurchaseInv vr = readPurchaseDln(response, stockNoteId);
				jsStockNote = JSStockNote.stockDlnToJSStockNote(vr.getPurchaseDln());
				for (Integer id : vr.getPurchaseDlnPositions().keySet())
				{
					PurchaseDlnPosition sdp = (PurchaseDlnPosition) vr.getPurchaseDlnPositions().get(id);
					JSStockNotePosition jssnp = (JSStockNotePosition.purchaseDlnPositionToJSStockNotePosition(sdp));
					jsStockNote.addPositions(jssnp);
				}
			}
		}

		// Einkaufspreise für alle Positionen
		HashMap<String, PurchaseItemPrice> lastItemPurchasePrices = this.loadItemPurchasePricesByDate(response, jsStockNote
				.getStockDlnTs());

		// Each position is looked up by the key tenant;company;department;itemCd built from
		// session properties with 1 as default, so the price map must use the same key shape; an
		// item with no entry or no net price gets 0.0.
		for (JSStockNotePosition jsStockPos : jsStockNote.getPositions())
		{
			String key = response.getIntProperty("tenant-no", 1) + ";" + response.getIntProperty("company-no", 1) + ";"
					+ response.getIntProperty("department-no", 1) + ";" + jsStockPos.getItemCd();
			PurchaseItemPrice pip = lastItemPurchasePrices.get(key);
			double purchaseItemPrice = 0.0;
			if (pip != null)
			{
				purchaseItemPrice = Utils.coalesce(pip.getItemNetPrice(), new Double(0.0));
			}
			jsStockPos.setItemPurchasePrice(purchaseItemPrice);

			// Summenwert = Einkaufspreis * (SOLL + Menge)
			double amount = Utils.coalesce(jsStockPos.getAmount(), new Double(0.0));
			// Direction 2 turns the booked amount negative; a missing direction counts as 1 and
			// keeps the sign.
			if (Utils.coalesce(jsStockPos.getDirectionType(), new Integer(1)).intValue() == 2)
				amount = -amount;
			// Total = purchase price times (current calculated amount plus signed amount); e.g.
			// price 2.5, calculated 10, amount 3 with direction 2 gives 2.5 * (10 - 3) = 17.5,
			// before any rounding DoubleUtils applies with its 100L argument.
			jsStockPos.setItemPurchaseTotalPrice(DoubleUtils.multiply(purchaseItemPrice, DoubleUtils.add(Utils.coalesce(
					jsStockPos.getCurrentCalcAmount(), new Double(0.0)).doubleValue(), amount, 100L), 100L));
		}

		// Runs after all prices are set so the string forms reflect the computed totals.
		jsStockNote.convertAllDoubleToString();

		buf.append("<stockNote>\r\n");

		// Header elements depend on the stock document type 1 to 6: sale, purchase, correction,
		// own consumption, transfer, inventory; each branch writes only the fields that type
		// carries.
		if (jsStockNote.getStockDlnType().intValue() == 1)
		{
			buf.append("<name>Verkauf</name>\r\n");
			buf.append("<noteId>" + jsStockNote.getStockDlnId() + "</noteId>\r\n");
			// escapeXml goes through String.valueOf, so a null customer name is written as the
			// text null, not as an empty element.
			buf.append("<custNm>" + escapeXml(jsStockNote.getCustomerNm()) + "</custNm>\r\n");
		}
		else if (jsStockNote.getStockDlnType().intValue() == 2)
		{
			buf.append("<name>Einkauf</name>\r\n");
			buf.append("<noteId>" + jsStockNote.getStockDlnId() + "</noteId>\r\n");
			buf.append("<purchaseNoteId>" + escapeXml(jsStockNote.getPurchaseDlnCd()) + "</purchaseNoteId>\r\n");
			buf.append("<supplierNm>" + escapeXml(jsStockNote.getSupplierNm()) + "</supplierNm>\r\n");
		}
		else if (jsStockNote.getStockDlnType().intValue() == 3)
		{
			buf.append("<name>Korrektur</name>\r\n");
			buf.append("<noteId>" + jsStockNote.getStockDlnId() + "</noteId>\r\n");
			buf.append("<employeeNm>" + escapeXml(jsStockNote.getEmployeeNm()) + "</employeeNm>\r\n");
			// Correction notes always emit the element, empty when no revision type is set, so the
			// layout sees a fixed structure.
			if (jsStockNote.getStockRevisionTypeNo() != null)
			{
				buf.append("<stockRevisionTypeNo>" + jsStockNote.getStockRevisionTypeNo() + "</stockRevisionTypeNo>\r\n");
			}
			else
			{
				buf.append("<stockRevisionTypeNo></stockRevisionTypeNo>\r\n");
			}
		}
		else if (jsStockNote.getStockDlnType().intValue() == 4)
		{
			// Own-consumption notes write only their name, with no noteId element.
			buf.append("<name>Eigenverbrauch</name>\r\n");
		}
		else if (jsStockNote.getStockDlnType().intValue() == 5)
		{
			buf.append("<name>Umbuchen</name>\r\n");
			buf.append("<noteId>" + jsStockNote.getStockDlnId() + "</noteId>\r\n");
			buf.append("<comment>" + escapeXml(jsStockNote.getStockDlnComment()) + "</comment>\r\n");
			buf.append("<sinkStockNm>" + escapeXml(jsStockNote.getSinkStockNm()) + "</sinkStockNm>\r\n");
			buf.append("<usage>" + escapeXml(jsStockNote.getStockDlnUsage()) + "</usage>\r\n");
		}
		else if (jsStockNote.getStockDlnType().intValue() == 6)
		{
			buf.append("<name>Inventur</name>\r\n");
			buf.append("<noteId>" + jsStockNote.getStockDlnId() + "</noteId>\r\n");
			buf.append("<inventoryName>" + escapeXml(jsStockNote.getInventoryProcessNm()) + "</inventoryName>\r\n");
			buf.append("<employeeNm>" + escapeXml(jsStockNote.getEmployeeNm()) + "</employeeNm>\r\n");
			buf.append("<inventoryProcessState>" + jsStockNote.getInventoryProcessState() + "</inventoryProcessState>\r\n");
			String statusNm = "";
			// States 2 and 3 share the label Aktiv; unknown states get an empty label.
			switch (jsStockNote.getInventoryProcessState().intValue())
			{
			case 1:
				statusNm = "Erstellt";
				break;
			case 2:
				statusNm = "Aktiv";
				break;
			case 3:
				statusNm = "Aktiv";
				break;
			case 4:
				statusNm = "Abgeschlossen";
				break;
			default:
				statusNm = "";
				break;
			}

			buf.append("<inventoryProcessStateNm>" + statusNm + "</inventoryProcessStateNm>\r\n");
		}

		// Formats like 05.03.2024 14:07; SimpleDateFormat.format throws NullPointerException if
		// the note has no timestamp.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		buf.append("<date>" + sdf.format(jsStockNote.getStockDlnTs()) + "</date>\r\n");
		buf.append("<stockNm>" + escapeXml(jsStockNote.getStockNm()) + "</stockNm>\r\n");
		buf.append("<dlnType>" + jsStockNote.getStockDlnType() + "</dlnType>\r\n");

		List<JSStockNotePosition> positionList = jsStockNote.getPositions();
		// Counts every position in the list, including any that the loop below skips as hidden.
		buf.append("<poscount>" + positionList.size() + "</poscount>\r\n");

		buf.append("<positions>\r\n");

		// Hidden positions are dropped only for type 2 stock notes; all other sources show every
		// position.
		boolean ignoreHidePosition = true;
		if (stockNoteType.intValue() == 2)
		{
			ignoreHidePosition = false;
		}

		for (JSStockNotePosition p : positionList)
		{
			if (!ignoreHidePosition && p.hidePosition(jsStockNote.getStockDlnType()))
			{
				continue;
			}

			buf.append("<row>\r\n");
			buf.append("<articleNo>" + escapeXml(p.getItemCd()) + "</articleNo>\r\n");
			// The item name uses replaceHtml directly, so a null name becomes an empty element
			// instead of the text null.
			buf.append("<articleNm>" + replaceHtml(p.getItemNm()) + "</articleNm>\r\n");
			buf.append("<price>" + escapeXml(p.getPositionGrossPriceDesc()) + "</price>\r\n");

			// Inventory rows carry revision type, counted and calculated quantities (truncated to
			// int), signed amount, unit price and a total that falls back to 0.0.
			if (jsStockNote.getStockDlnType().intValue() == 6)
			{
				if (p.getStockRevisionTypeNo() != null)
				{
					buf.append("<stockRevisionTypeNo>" + p.getStockRevisionTypeNo() + "</stockRevisionTypeNo>\r\n");
				}
				else
				{
					buf.append("<stockRevisionTypeNo></stockRevisionTypeNo>\r\n");
				}
				if (p.getInventoryProcessAmount() != null)
				{
					buf.append(
							"<inventoryProcessAmount>" + p.getInventoryProcessAmount().intValue() + "</inventoryProcessAmount>\r\n");
				}
				if (p.getCurrentCalcAmount() != null)
				{
					buf.append("<currentCalcAmount>" + p.getCurrentCalcAmount().intValue() + "</currentCalcAmount>\r\n");
				}
				if (p.getAmount() != null)
				{
					// Only direction 1 or a missing direction keeps the amount positive; any other
					// value negates it, e.g. amount 4 with direction 2 prints -4.0.
					double amount = Utils.coalesce(p.getDirectionType(), new Integer(1)).intValue() == 1 ? p.getAmount().doubleValue() : -p
							.getAmount().doubleValue();
					buf.append("<amount>" + amount + "</amount>\r\n");
				}
				if (p.getItemPurchasePrice() != null)
				{
					buf.append("<itemPurchasePrice>" + p.getItemPurchasePrice() + "</itemPurchasePrice>\r\n");
				}
				buf.append("<itemPurchaseTotalPrice>" + Utils.coalesce(p.getItemPurchaseTotalPrice(), new Double(0.0))
						+ "</itemPurchaseTotalPrice>\r\n");
			}
			else if (jsStockNote.getStockDlnType().intValue() == 3)
			{
				if (p.getItemPurchasePrice() != null)
				{
					buf.append("<itemPurchasePrice>" + p.getItemPurchasePrice() + "</itemPurchasePrice>\r\n");
				}
				buf.append("<itemPurchaseTotalPrice>" + Utils.coalesce(p.getItemPurchaseTotalPrice(), new Double(0.0))
						+ "</itemPurchaseTotalPrice>\r\n");

				if (p.getAmount() != null)
				{
					double amount = Utils.coalesce(p.getDirectionType(), new Integer(1)).intValue() == 1 ? p.getAmount().doubleValue() : -p
							.getAmount().doubleValue();
					buf.append("<amount>" + amount + "</amount>\r\n");
				}

			}
			else if (jsStockNote.getStockDlnType().intValue() == 5)
			{
				if (p.getItemPurchasePrice() != null)
				{
					buf.append("<itemPurchasePrice>" + p.getItemPurchasePrice() + "</itemPurchasePrice>\r\n");
				}

				if (p.getAmount() != null)
				{
					double amount = Utils.coalesce(p.getDirectionType(), new Integer(1)).intValue() == 1 ? p.getAmount().doubleValue() : -p
							.getAmount().doubleValue();
					buf.append("<amount>" + amount + "</amount>\r\n");
				}
			}
			else
			{
				if (p.getAmount() != null)
				{
					double amount = Utils.coalesce(p.getDirectionType(), new Integer(1)).intValue() == 1 ? p.getAmount().doubleValue() : -p
							.getAmount().doubleValue();
					buf.append("<amount>" + amount + "</amount>\r\n");
				}
			}
			buf.append("</row>\r\n");
		}

		buf.append("</positions>\r\n");

		buf.append("</stockNote>\r\n");

		return buf.toString();
	}

	/**
	 * Converts any value with String.valueOf before escaping, so numbers and nulls are written as
	 * their text form.
	 */
	private String escapeXml(Object value)
	{
		return replaceHtml(String.valueOf(value));
	}

	/**
	 * Replaces & first so that the & of later entities is not escaped again, e.g. a<b becomes
	 * a&lt;b, not a&amp;lt;b; @ and % are replaced with numeric references as well; null yields an
	 * empty string.
	 */
	private String replaceHtml(String s)
	{
		String replaceS = s;
		if (replaceS != null)
		{
			replaceS = replaceS.replaceAll("&", "&amp;");
			replaceS = replaceS.replaceAll("<", "&lt;");
			replaceS = replaceS.replaceAll(">", "&gt;");
			replaceS = replaceS.replaceAll("'", "&#39;");
			replaceS = replaceS.replaceAll("\"", "&quot;");
			replaceS = replaceS.replaceAll("@", "&#64;");
			replaceS = replaceS.replaceAll("%", "&#37;");
			return replaceS;
		}
		return "";
	}

	/**
	 * Loads the note the same way as createXml, using the fields set beforehand, then adds prices,
	 * EANs, filtering, paging and currency before responding with the bean.
	 */
	@Override
	public void execute(Session session, IResponder response) throws Exception
	{
		// Without an explicit setting paging is applied.
		if (ignorePaging == null)
		{
			ignorePaging = new Boolean(false);
		}

		JSStockNote jsStockNote = new JSStockNote();
		if (stockNoteType == null)
		{
			stockNoteType = Integer.valueOf(0);
		}
		if (stockNoteType.intValue() == 0)
		{
			VRDStockDln vr = readDStockInv(response, stockNoteId);
			jsStockNote = vr.getJSStockNote();

			if (Utils.coalesce(vr.getDStockDln().getInventoryProcessState(), new Integer(1000)).intValue() == 3 && vr.getDStockDln()
					.getStockDlnType().intValue() == 6)
			{
				ReadInventory ri = new ReadInventory();

				ri.setJsStockNote(jsStockNote);
				ri.setTenantNo(vr.getDStockDln().getTenantNo());
				ri.setPosCd(vr.getDStockDln().getPosCd());
				ri.setCompanyNo(vr.getDStockDln().getCompanyNo());
				ri.setDepartmentNo(vr.getDStockDln().getDepartmentNo());
				ri.setStockDlnId(vr.getDStockDln().getStockDlnId());
				try
				{
					jsStockNote = (JSStockNote) response.executeAgent(ri);
				}
				catch (TransactException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		else
		{
			if (stockNoteType.intValue() == 2)
			{
				VRStockDln vr = readStockInv(response, stockNoteId);
				jsStockNote = vr.getJSStockNote();

				if (vr.getStockDln().getStockDlnType().intValue() == 6)
				{
					ReadInventory ri = new ReadInventory();

					ri.setJsStockNote(jsStockNote);
					ri.setTenantNo(vr.getStockDln().getTenantNo());
					ri.setPosCd(vr.getStockDln().getPosCd());
					ri.setCompanyNo(vr.getStockDln().getCompanyNo());
					ri.setDepartmentNo(vr.getStockDln().getDepartmentNo());
					ri.setStockDlnId(vr.getStockDln().getStockDlnId());

					try
					{
						jsStockNote = (JSStockNote) response.executeAgent(ri);
					}
					catch (TransactException e1)
					{
						e1.printStackTrace();
					}
				}

			}
			else if (stockNoteType.intValue() == 3)
			{
				VRSalesDln vr = readSalesDln(response, stockNoteId);
				jsStockNote = JSStockNote.stockDlnToJSStockNote(vr.getSalesDln());
				for (Integer id : vr.getSalesDlnPositions().keySet())
				{
					SalesDlnPosition sdp = (SalesDlnPosition) vr.getSalesDlnPositions().get(id);
					JSStockNotePosition jssnp = (JSStockNotePosition.salesDlnPositionToJSStockNotePosition(sdp));
					jsStockNote.addPositions(jssnp);
				}
			}
			else if (stockNoteType.intValue() == 4)
			{
				VRPurchaseInv vr = readPurchaseDln(response, stockNoteId);
				jsStockNote = JSStockNote.stockDlnToJSStockNote(vr.getPurchaseDln());
				for (Integer id : vr.getPurchaseDlnPositions().keySet())
				{
					PurchaseDlnPosition sdp = (PurchaseDlnPosition) vr.getPurchaseDlnPositions().get(id);
					JSStockNotePosition jssnp = (JSStockNotePosition.purchaseDlnPositionToJSStockNotePosition(sdp));
					jsStockNote.addPositions(jssnp);
				}
			}
		}

		// Einkaufspreise für Inventur
		if (jsStockNote.getStockDlnType().intValue() == 6)
		{
			// Unlike createXml, purchase prices and totals are computed only for inventory notes
			// (type 6), using prices valid at the note's timestamp.
			HashMap<String, PurchaseItemPrice> lastItemPurchasePrices = this.loadItemPurchasePricesByDate(response, jsStockNote
					.getStockDlnTs());
			PosRatingEngine ratingEngine = null;
			// EANs are filled only when the responder can supply a rating engine and it knows the
			// item code; otherwise positions keep whatever EANs they had.
			if (response instanceof IRatingEngineProvider)
			{
				ratingEngine = ((IRatingEngineProvider) response).getRatingEngine();
			}

			for (JSStockNotePosition jsStockPos : jsStockNote.getPositions())
			{
				if (ratingEngine != null)
				{
					Item item = ratingEngine.getItem(jsStockPos.getItemCd());
					if (item != null)
					{
						jsStockPos.setEan(item.getItemEan());
						jsStockPos.setEan2(item.getItemEan2());
					}
				}
				// Same key shape and totals formula as in createXml, so both outputs agree for
				// inventory notes.
				String key = response.getIntProperty("tenant-no", 1) + ";" + response.getIntProperty("company-no", 1) + ";"
						+ response.getIntProperty("department-no", 1) + ";" + jsStockPos.getItemCd();

				PurchaseItemPrice pip = lastItemPurchasePrices.get(key);
				double purchaseItemPrice = 0.0;
				if (pip != null)
				{
					purchaseItemPrice = Utils.coalesce(pip.getItemNetPrice(), new Double(0.0));
				}
				jsStockPos.setItemPurchasePrice(purchaseItemPrice);

				// Summenwert = Einkaufspreis * (SOLL + Menge)
				double amount = Utils.coalesce(jsStockPos.getAmount(), new Double(0.0));
				if (Utils.coalesce(jsStockPos.getDirectionType(), new Integer(1)).intValue() == 2)
					amount = -amount;

				jsStockPos.setItemPurchaseTotalPrice(DoubleUtils.multiply(purchaseItemPrice, DoubleUtils.add(Utils.coalesce(
						jsStockPos.getCurrentCalcAmount(), new Double(0.0)).doubleValue(), amount, 100L), 100L));
			}

		}

		// führe der Positionfilter durch
		int numResults = 0;
		// Hidden positions count as excluded only for type 2 stock notes, matching the XML
		// rendering.
		boolean ignoreHidePosition = true;
		if (stockNoteType.intValue() == 2)
		{
			ignoreHidePosition = false;
		}

		// With a non-blank filter the count comes from applyPositionFilter, which is given the
		// hide rule; otherwise all positions, or only the non-hidden ones for type 2, are counted.
		if (positionFilter != null && !positionFilter.trim().isEmpty())
		{
			numResults = jsStockNote.applyPositionFilter(positionFilter, ignoreHidePosition);
		}
		else if (jsStockNote.getPositions() != null)
		{
			numResults = jsStockNote.getPositions().size();
			if (!ignoreHidePosition)
			{
				int numResultCnt = 0;
				for (JSStockNotePosition jsStockPos : jsStockNote.getPositions())
				{
					if (!jsStockPos.hidePosition(jsStockNote.getStockDlnType()))
					{
						numResultCnt++;
					}
				}
				numResults = numResultCnt;
			}
		}

		// Paging setzen
		Paging resultPaging = Paging.getResultPaging(numResults, positionPaging, ignorePaging.booleanValue());
		// Offset and page size come from the computed paging, which is also stored on the note so
		// the client sees the totals.
		int offset = resultPaging.getOffset();
		int pageSize = resultPaging.getDataPerPage();
		jsStockNote.setPositionPaging(resultPaging);

		// cnt counts only visible, filter-matching positions; e.g. offset 20 and page size 10 skip
		// the first 20 such positions, keep the next 10 and stop at the 31st.
		int cnt = 0;
		List<JSStockNotePosition> pagingPositions = new ArrayList<JSStockNotePosition>();
		if (jsStockNote.getPositions() != null)
		{
			for (JSStockNotePosition jsStockPos : jsStockNote.getPositions())
			{
				if (!ignoreHidePosition && jsStockPos.hidePosition(jsStockNote.getStockDlnType()))
				{
					continue;
				}
				// A null filter flag counts as a match, so positions never touched by a filter
				// stay in.
				if (jsStockPos.getMatchesPositionFilter() != null)
				{
					if (jsStockPos.getMatchesPositionFilter() == false)
						continue;
				}
				if (cnt < offset)
				{
					cnt++;
				}
				else if (cnt >= offset + pageSize)
				{
					break;
				}
				else
				{
					cnt++;
					pagingPositions.add(jsStockPos);
				}
			}
		}
		// Replaces the full list with the current page only, so the response carries just these
		// positions.
		jsStockNote.setPositions(pagingPositions);

		// add currencyCd, currencyNm, currencySymbol
		Currency departmentCurrency = readDepartmentCurrency(response);

		// If the currency cannot be read the currency fields of the note are left as they were.
		if (departmentCurrency != null)
		{
			jsStockNote.setCurrencyCd(departmentCurrency.getCurrencyCd());
			jsStockNote.setCurrencyNm(departmentCurrency.getCurrencyNm());
			jsStockNote.setCurrencySymbol(departmentCurrency.getCurrencySymbol());
		}

		// Must run last, after paging and currency, so every numeric value set above appears in
		// its string form.
		jsStockNote.convertAllDoubleToString();

		response.respond(jsStockNote);

	}

	/**
	 * Runs TReadLastItemPurchasePrices for the session's tenant, company and department (each
	 * defaulting to 1) and returns the agent's result cast to a map.
	 */
	public HashMap<String, PurchaseItemPrice> loadLastItemPurchasePrices(IResponder response) throws TransactException
	{
		HashMap<String, PurchaseItemPrice> lastItemPurchasePrices = new HashMap<String, PurchaseItemPrice>();
		TReadLastItemPurchasePrices tr = new TReadLastItemPurchasePrices();
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setCompanyNo(response.getIntProperty("company-no", 1));
		tr.setDepartmentNo(response.getIntProperty("department-no", 1));
		lastItemPurchasePrices = (HashMap<String, PurchaseItemPrice>) response.executeAgent(tr);

		return lastItemPurchasePrices;
	}

	/**
	 * Runs TReadItemPurchasePricesByDate for the session's tenant, company and department with the
	 * given date; a null date means the current time.
	 */
	public HashMap<String, PurchaseItemPrice> loadItemPurchasePricesByDate(IResponder response, Date priceTs) throws TransactException
	{
		if (priceTs == null)
			priceTs = new Date();
		HashMap<String, PurchaseItemPrice> lastItemPurchasePrices = new HashMap<String, PurchaseItemPrice>();
		TReadItemPurchasePricesByDate tr = new TReadItemPurchasePricesByDate();
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setCompanyNo(response.getIntProperty("company-no", 1));
		tr.setDepartmentNo(response.getIntProperty("department-no", 1));
		tr.setPriceTs(priceTs);
		lastItemPurchasePrices = (HashMap<String, PurchaseItemPrice>) response.executeAgent(tr);

		return lastItemPurchasePrices;
	}

	/**
	 * Reads the currency configured for the session's department; an agent error is printed and
	 * yields null, as does an empty result.
	 */
	private Currency readDepartmentCurrency(IResponder response)
	{
		TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
		tr.setTenantNo(response.getIntProperty("tenant-no", 1));
		tr.setCompanyNo(response.getIntProperty("company-no", 1));
		tr.setDepartmentNo(response.getIntProperty("department-no", 1));
		try
		{
			Object r = response.executeAgent(tr);
			if (r == null)
			{
				return null;
			}
			return (Currency) r;
		}
		catch (TransactException e1)
		{
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a sales note keyed by session tenant, POS code, company and the given id; an empty
	 * result or a TransactException yields null.
	 */
	private VRSalesDln readSalesDln(IResponder response, Integer salesDlnId)
	{
		ReadVRSalesDln tr = new ReadVRSalesDln();
		SalesDln si = new SalesDln();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setSalesDlnId(salesDlnId);
		tr.setKey(si);
		tr.setRow(new SalesDln());
		try
		{
			Object r = response.executeAgent(tr);
			if (r == null)
			{
				return null;
			}
			return (VRSalesDln) r;
		}
		catch (TransactException e1)
		{
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Same keyed read for a purchase note; the result type is VRPurchaseInv even though the read
	 * is a purchase delivery note read.
	 */
	private VRPurchaseInv readPurchaseDln(IResponder response, Integer purchaseDlnId)
	{
		ReadVRPurchaseDln tr = new ReadVRPurchaseDln();
		PurchaseDln si = new PurchaseDln();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setPurchaseDlnId(purchaseDlnId);
		tr.setKey(si);
		tr.setRow(new PurchaseDln());
		try
		{
			Object r = response.executeAgent(tr);
			if (r == null)
			{
				return null;
			}
			return (VRPurchaseInv) r;
		}
		catch (TransactException e1)
		{
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Same keyed read for a stock note, returning null on an empty result or a failed agent call.
	 */
	private VRStockDln readStockInv(IResponder response, Integer stockInvId)
	{
		ReadVRStockDln tr = new ReadVRStockDln();
		StockDln si = new StockDln();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setStockDlnId(stockInvId);
		tr.setKey(si);
		tr.setRow(new StockDln());
		try
		{
			Object r = response.executeAgent(tr);
			if (r == null)
			{
				return null;
			}
			return (VRStockDln) r;
		}
		catch (TransactException e1)
		{
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Same keyed read against the DStockDln source, used for stock note type 0.
	 */
	private VRDStockDln readDStockInv(IResponder response, Integer stockInvId)
	{
		ReadVRDStockDln tr = new ReadVRDStockDln();
		DStockDln si = new DStockDln();
		si.setTenantNo(response.getIntProperty("tenant-no", 0));
		si.setPosCd(response.getProperty("pos-cd"));
		si.setCompanyNo(response.getIntProperty("company-no", 0));
		si.setStockDlnId(stockInvId);
		tr.setKey(si);
		tr.setRow(new DStockDln());
		try
		{
			Object r = response.executeAgent(tr);
			if (r == null)
			{
				return null;
			}
			return (VRDStockDln) r;
		}
		catch (TransactException e1)
		{
			e1.printStackTrace();
			return null;
		}
	}

	/**
	 * Closes the statement if present and ignores any SQLException raised while closing.
	 */
	protected void close(PreparedStatement ps)
	{
		if (ps != null)
		{
			try
			{
				ps.close();
			}
			catch (SQLException ignore)
			{}
		}
	}

	/**
	 * Closes the result set if present, likewise ignoring close errors.
	 */
	protected void close(ResultSet r)
	{
		if (r != null)
		{
			try
			{
				r.close();
			}
			catch (SQLException ignore)
			{}
		}
	}

	public Integer getStockNoteId()
	{
		return stockNoteId;
	}

	public void setStockNoteId(Integer stockNoteId)
	{
		this.stockNoteId = stockNoteId;
	}

	public Integer getStockNoteType()
	{
		return stockNoteType;
	}

	/**
	 * Must be set before execute; a null value is treated as type 0 there.
	 */
	public void setStockNoteType(Integer stockNoteType)
	{
		this.stockNoteType = stockNoteType;
	}

	/**
	 * Liefert positionFilter.
	 * 
	 * @return String
	 */
	public String getPositionFilter()
	{
		return positionFilter;
	}

	/**
	 * Setzt positionFilter.
	 * 
	 * @param positionFilter
	 *            positionFilter
	 */
	public void setPositionFilter(String positionFilter)
	{
		this.positionFilter = positionFilter;
	}

	/**
	 * Liefert positionPaging.
	 * 
	 * @return Paging
	 */
	public Paging getPositionPaging()
	{
		return positionPaging;
	}

	/**
	 * Setzt positionPaging.
	 * 
	 * @param positionPaging
	 *            positionPaging
	 */
	public void setPositionPaging(Paging positionPaging)
	{
		this.positionPaging = positionPaging;
	}

	/**
	 * Writes the full XML string built by createXml, so all parsing and loading errors of
	 * createXml surface here.
	 */
	@Override
	public void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters)
			throws TransactException, IOException
	{
		xmlPrintWriter.print(createXml(response, parameters));
	}
}
