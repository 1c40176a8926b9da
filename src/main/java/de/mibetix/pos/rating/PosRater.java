/*
 * Rates and stores point-of-sale documents for one business unit. It works from item, tax,
 * employee and pricelist data inherited from AbstractPosRater, and reads or writes rows through
 * IResponder.executeAgent on the caller's connection. Item search and browsing walk the item-group
 * tree (root, flat) and filter items by portfolio, stockability and sellability before price info
 * is attached. Sales invoices and their positions and rebates, purchase invoices and orders, and
 * stock delivery notes each have a rating method driven by a request level: 0 or none only rates,
 * higher levels update headers or store, and -1 deletes a position. Most writes commit on success
 * and roll back on a TransactException, while reratePositionForSalesInvRating writes without
 * committing and leaves that to its callers.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.Tax;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import net.obj.util.Utils;
import net.mibetix.pos.beans.JSEntry;
import net.mibetix.pos.beans.JSItemEntries;
import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.DPurchaseInv;
import de.mibetix.pos.beans.DPurchaseOrder;
import de.mibetix.pos.beans.DSalesInv;
import de.mibetix.pos.beans.DStockDln;
import de.mibetix.pos.beans.PurchaseInv;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.StockDln;
import de.mibetix.pos.db.transactions.ReadVRDPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRDPurchaseOrder;
import de.mibetix.pos.db.transactions.ReadVRDSalesInv;
import de.mibetix.pos.db.transactions.ReadVRDStockDln;
import de.mibetix.pos.db.transactions.ReadVRPurchaseInv;
import de.mibetix.pos.db.transactions.ReadVRStockDln;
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
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerContract;
import de.mibetix.pos.beans.CustomerContractCondition;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.transactions.TCreateDNote;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRatingResult;
import java.sql.Connection;
import java.sql.SQLException;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.pos.beans.GJSCustomerContractCondition;
import net.mibetix.pos.beans.JSCustomerContractCondition;
import net.mibetix.pos.beans.JSNote;
import de.mibetix.pos.beans.CustomerBusinessunitContract;
import de.mibetix.pos.beans.DSalesInvPosition;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.ItemCondition;
import de.mibetix.pos.beans.ItemConditionGroup;
import de.mibetix.pos.beans.ItemConditionGroupMember;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.db.transactions.TGetAllCustomerContractConditions;
import de.mibetix.pos.db.transactions.TGetCustomerContractCondition;
import de.mibetix.pos.db.transactions.TReadFastInputByType;
import de.mibetix.pos.db.transactions.TUpdateDNoteHeader;
import de.mibetix.pos.db.transactions.TViewStockItemAmount;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.SaleInvPositionRatingState;
import net.obj.transaction.TInsert;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.db.transactions.TUpdateDNoteInvRebate;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingResult;
import java.text.SimpleDateFormat;
import net.obj.util.DateUtils;
import net.ixvavel.common.beans.LookupData;
import net.ixvavel.pos.beans.GJSFastInput;
import net.mibetix.pos.beans.JSNotePosition;
import net.mibetix.tools.AuditLog;
import de.mibetix.pos.beans.ChildItem;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionRatingResult;
import de.mibetix.pos.beans.DPurchaseInvPosition;
import de.mibetix.pos.db.transactions.TCreateDPurchaseNote;
import de.mibetix.pos.db.transactions.TDeleteDPurchaseNotePosition;
import de.mibetix.pos.db.transactions.TUpdateDPurchaseNote;
import de.mibetix.pos.db.transactions.UpdateDPurchaseNoteResult;
import java.util.Iterator;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.pos.beans.GJSSimpleAccount;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvPositionRatingResult;
import net.mibetix.pos.beans.JSPurchaseInvRatingRequest;
import net.mibetix.pos.beans.JSPurchaseInvRatingResult;
import net.mibetix.pos.beans.JSPurchaseNote;
import net.mibetix.pos.beans.JSPurchaseNotePosition;
import de.mibetix.pos.db.transactions.TCreateDStockNote;
import de.mibetix.pos.db.transactions.TReadItems;
import de.mibetix.pos.db.transactions.TUpdateDStockNote;
import de.mibetix.pos.db.transactions.UpdateDStockNoteResult;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.pos.transactions.ReadInventory;
import net.ixvavel.tools.DoubleUtils;
import net.mibetix.pos.beans.JSStockDlnRatingRequest;
import net.mibetix.pos.beans.JSStockDlnRatingResult;
import net.mibetix.pos.beans.JSStockNote;
import net.mibetix.pos.beans.JSStockNotePosition;
import de.mibetix.pos.beans.DStockDlnPosition;
import de.mibetix.pos.db.transactions.TCreateDPurchaseOrderNote;
import de.mibetix.pos.db.transactions.TDeleteDStockNotePosition;
import de.mibetix.pos.db.transactions.TGetLastItemPurchasePrice;
import de.mibetix.pos.db.transactions.TUpdateDPurchaseOrderNote;
import net.mibetix.pos.beans.JSPurchaseOrderNote;
import net.mibetix.pos.beans.JSPurchaseOrderRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderRatingResult;
import net.mibetix.pos.beans.JSStockDlnPositionRatingRequest;
import net.mibetix.pos.beans.JSStockDlnPositionRatingResult;
import de.mibetix.pos.beans.DPurchaseOrderPosition;
import de.mibetix.pos.db.transactions.TDeleteDPurchaseOrderNotePosition;
import de.mibetix.pos.db.transactions.UpdateDPurchaseOrderNoteResult;
import java.io.Serializable;
import java.util.HashMap;
import net.mibetix.pos.beans.JSEmployeeDashboardData;
import net.mibetix.pos.beans.JSPurchaseOrderPositionNote;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingRequest;
import net.mibetix.pos.beans.JSPurchaseOrderPositionRatingResult;

/**
 * Inherits its lookup state from AbstractPosRater: the item-group tree (root, flat), rItems,
 * rTaxes, employees, rSalesItemProfessions, rMarket, rChildItems, businessunit, company,
 * departmentCurrency and rBusinessunitProperties. The methods below build results from that state
 * and from rows read on demand.
 */
class PosRater extends AbstractPosRater {

    /**
     * The engine supplies the tenant, company, department, business unit and POS keys that the
     * reads and writes below copy into their key beans.
     */
    public PosRater(PosRatingEngine posRatingEngine) {
        super(posRatingEngine);
    }

	/**
	 * Browse or search with filter type 0, which keeps only sellable items and only sellable item
	 * groups; the five-argument overload holds the whole flow.
	 */
	public JSItemEntries getItemEntries(String entryCd, String searchTerm, Integer salesPricelistId, String conditioncd) {
        return this.getItemEntries(entryCd, searchTerm, 0, salesPricelistId, conditioncd);
	}

	/**
	 * Buckets entries by hit points, then sorts each bucket by a string key. An entry with the
	 * same hit points and key as an earlier one replaces it. With SORT_ITEMS = BY_ITEM_CD the key
	 * is type.code.name; with BY_ITEM_NAME, any other value or no property it is type.name.code.
	 * Example: an entry of type 2 named Shampoo with code A1 gets '2.Shampoo.A1', or
	 * '2.A1.Shampoo' under BY_ITEM_CD. The entry type leads the key, so within equal hit points a
	 * lower type number sorts first.
	 */
	private void addJSEntry(TreeMap<Integer, TreeMap<String, JSEntry>> sort, JSEntry e) {

        // The outer TreeMap is keyed by boxed hit points, and callers read it in descending key
        // order so that higher scores are listed first.
        TreeMap<String, JSEntry> t = sort.get(new Integer(e.getHitPoints()));

        if (t == null) {
            t = new TreeMap<String, JSEntry>();
            sort.put(new Integer(e.getHitPoints()), t);
        }

        BusinessunitProperty buProperty = this.rBusinessunitProperties.get("SORT_ITEMS");

        if (buProperty != null && "BY_ITEM_NAME".equals(buProperty.getPropertyValue())) {
            t.put(e.getEntryType() + "." + e.getEntryNm() + "." + e.getEntryCd(), e);
        }
        else if (buProperty != null && "BY_ITEM_CD".equals(buProperty.getPropertyValue())) {
            t.put(e.getEntryType() + "." + e.getEntryCd() + "." + e.getEntryNm(), e);
        }
        else {
            t.put(e.getEntryType() + "." + e.getEntryNm() + "." + e.getEntryCd(), e);
        }
    }

    /**
     * Splits a portfolio string into lower-case tokens separated by comma, dot or semicolon. Each
     * separator is first rewritten to the two-character marker '/t' and the string is then split
     * on that marker, so a literal '/t' in the input splits as well. Null or blank input returns
     * null. Tokens keep their inner spaces, so 'A, B' yields 'a' and ' b'. A lone ',' yields an
     * empty set, because String.split drops trailing empty strings.
     */
    public static HashSet<String> getTokens(String s) {
        if (s != null) {
            s = s.toLowerCase().trim().replace(",", "/t").replace(".", "/t").replace(";", "/t");
            if (!s.isEmpty()) {
                String ss[] = s.split("/t");
                HashSet<String> hs = new HashSet<String>();
                for (int i = 0; i < ss.length; i++) {
                    hs.add(ss[i]);
                }

                return hs;
            }
        }

        return null;
    }

    /**
     * Returns true when either side has no tokens (null, blank or separators only), so an unset
     * portfolio on the business unit or on the item matches everything. Otherwise it is true only
     * when some item token equals some business unit token. Example: business unit 'a,b' and item
     * 'c;b' match on 'b'; item 'c' does not match.
     */
    public static boolean isPortfolioMatch(String saloonPortfolio, String itemPortfolio) {

        HashSet<String> sh = getTokens(saloonPortfolio);
        if (sh == null) {
            return true;
        }

        if (sh.isEmpty()) {
            return true;
        }

        HashSet<String> ih = getTokens(itemPortfolio);
        if (ih == null) {
            return true;
        }

        if (ih.isEmpty()) {
            return true;
        }

        for (String t : ih) {
            if (sh.contains(t)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Builds the list shown in the item picker. With a non-blank search term it searches the whole
     * tree. Without one it lists the node named by entryCd (the root when that code is null or
     * unknown), the path to it, its direct child groups and its items. filterType 1 keeps only
     * stockable items, 2 only non-stockable items, 3 lists groups only, and any other value keeps
     * only sellable items and sellable groups. Groups must also appear in
     * getFlatItemGroupFolderList. Price info is added at the end, unless an exact EAN or code
     * match returns early.
     */
    public JSItemEntries getItemEntries(String entryCd, String searchTerm, int filterType, Integer salesPricelistId, String conditionCd) {

        BusinessunitProperty buProperty = this.rBusinessunitProperties.get("SORT_ITEMS");

        BusinessunitProperty buSearchProperty = this.rBusinessunitProperties.get("Search_Items");

        JSItemEntries result = new JSItemEntries();

        // A term that is blank after trimming counts as no term, which switches the method to
        // browse mode.
        if (searchTerm != null) {
            searchTerm = searchTerm.trim();
            if (searchTerm.isEmpty()) searchTerm = null;
        }

        // Only groups with at least one portfolio-matching sellable item somewhere below them pass
        // this filter. The root node, which has no item group, is let through by every check below
        // that tests getItemGroup() == null first.
        LinkedHashMap<String, ItemGroup> itemGroups = getFlatItemGroupFolderList();

        if (searchTerm != null) {
            // search mode

            TreeMap<Integer, TreeMap<String, JSEntry>> sort = new TreeMap<Integer, TreeMap<String, JSEntry>>();

            String x = searchTerm.toLowerCase();

            // First pass, skipped for group-only filter 3. An exact match on EAN, on the code
            // (only with Search_Items = STRICT) or on the secondary EAN wins outright. The method
            // then returns with only the perfect-match code set: no elements and no price info.
            // The same portfolio, stockable and sellable rules as in the scoring pass apply, so an
            // item that the filters hide cannot be matched exactly.
            if (filterType != 3) {

                for (String key : this.flat.keySet()) {
                    RItemGroup sig = this.flat.get(key);
                    if (sig.getItemGroup() == null || itemGroups.containsKey(sig.getItemGroup().getKey())) {
                        for (Item i : sig.getItems()) {
                            if (!isPortfolioMatch(this.businessunit.getPortfolioCd(), i.getPortfolioCd())) {
                                continue;
                            }

                            if (filterType == 1 && !Utils.coalesce(i.getStockable(), Boolean.FALSE)) {
                                // nur für erzeugnisse -> ist stockable?
                                continue;
                            }

                            if (filterType == 2 && Utils.coalesce(i.getStockable(), Boolean.FALSE)) {
                                // nur für artikel -> ist nicht stockable?
                                continue;
                            }

                            if (filterType != 2 && filterType != 1 && !Utils.isTrue(i.getSellable())) {
                                continue;
                            }

                            // Items are visited in flat key order and the first match returns. Per
                            // item, the checks run EAN first, then code, then secondary EAN.
                            if (i.getItemEan() != null && i.getItemEan().toLowerCase().equals(searchTerm)) {
                                // update result to a "perfect EAN Match"
                                result.setPerfectMatchItemCd(i.getItemCd());
                                return result;
                            }

                            if (buSearchProperty != null && "STRICT".equals(buSearchProperty.getPropertyValue())
                                    && i.getItemCd().toLowerCase().equals(searchTerm)) {
                                // update result to a "perfect ItemCode Match"
                                result.setPerfectMatchItemCd(i.getItemCd());
                                return result;
                            }

                            if (i.getItemEan2() != null && i.getItemEan2().toLowerCase().equals(searchTerm)) {
                                // update result to a "perfect secondary EAN Match"
                                result.setPerfectMatchItemCd(i.getItemCd());
                                return result;
                            }
                        }
                    }
                }
            }

            // Second pass: groups whose name contains the lower-cased term are added through
            // JSEntry.toJSEntry. Unless filterType is 1, 2 or 3, the group itself must be flagged
            // sellable, and an unset flag counts as false. This pass also runs for filter 3, so
            // group-only searches still find groups.
            for (String key : this.flat.keySet()) {
                RItemGroup sig = this.flat.get(key);

                if (sig.getItemGroup() == null || itemGroups.containsKey(sig.getItemGroup().getKey())) {
                    // append only if item group is in itemGroups.
                    if (sig.getItemGroup() != null && (filterType == 2 || filterType == 1 || filterType == 3
                            || Utils.coalesce(sig.getItemGroup().getSellable(), Boolean.FALSE))) {
                        // is node and match ?
                        String s = sig.getItemGroup().getItemGroupNm().toLowerCase();
                        if (s.indexOf(x) >= 0) {
                            // match
                            JSEntry jsie = JSEntry.toJSEntry(sig.getItemGroup());
                            this.addJSEntry(sort, jsie);
                        }
                    }
                }
            }

            // Third pass scores each visible item with matches(). Fields are tried in the order
            // code, name, name2, name3, EAN, EAN2, and the first non-zero score is kept, so a code
            // hit on an item is never replaced by a higher-scoring name hit on the same item.
            if (filterType != 3) {
                for (String key : this.flat.keySet()) {
                    RItemGroup sig = this.flat.get(key);

                    if (sig.getItemGroup() == null || itemGroups.containsKey(sig.getItemGroup().getKey())) {
                        for (Item i : sig.getItems()) {
                            if (!isPortfolioMatch(this.businessunit.getPortfolioCd(), i.getPortfolioCd())) {
                                continue;
                            }

                            if (filterType == 1 && !Utils.coalesce(i.getStockable(), Boolean.FALSE)) {
                                // nur für erzeugnisse -> ist stockable?
                                continue;
                            }

                            if (filterType == 2 && Utils.coalesce(i.getStockable(), Boolean.FALSE)) {
                                // nur für artikel -> ist nicht stockable?
                                continue;
                            }

                            if (filterType != 2 && filterType != 1 && !Utils.isTrue(i.getSellable())) {
                                continue;
                            }

                            int match = 0;

                            // compare input string against some parts (like code, name,
                            // ean-nr.) of i
                            match = this.matches(x, i.getItemCd().toLowerCase());

                            if (match == 0) {
                                match = this.matches(x, i.getItemNm());
                            }

                            if (match == 0) {
                                match = this.matches(x, i.getItemNm2());
                            }

                            if (match == 0) {
                                match = this.matches(x, i.getItemNm3());
                            }

                            if (match == 0) {
                                match = this.matches(x, i.getItemEan());
                            }

                            if (match == 0) {
                                match = this.matches(x, i.getItemEan2());
                            }

                            if (match > 0) {
                                // we found a match
                                JSEntry jsie = new JSEntry();
                                jsie.setHitPoints(match);
                                jsie.setEntryType(2);
                                jsie.setEntryCd(i.getItemCd());
                                jsie.setEntryNm(i.getItemNm());
                                jsie.setIsPackage(i.getIsPackage());
                                if (sig.getItemGroup() != null) {
                                    jsie.setItemGroupStyle(sig.getItemGroup().getItemGroupStyle());
                                }

                                // The entry path holds the group names from the top of the tree
                                // down to the item's group, joined with '/', with the unnamed root
                                // left out. Example: Color inside Hair gives 'Hair/Color'.
                                Vector<RItemGroup> v = new Vector<RItemGroup>();
                                String p = "";
                                String sep = "";
                                this.getPath(sig, v);
                                for (int i1 = v.size() - 1; i1 >= 0; i1--) {
                                    RItemGroup gv = (RItemGroup) v.elementAt(i1);
                                    if (gv.getItemGroup() != null) {
                                        p += (sep + gv.getItemGroup().getItemGroupNm());
                                        sep = "/";
                                    }
                                }
                                jsie.setEntryPath(p);

                                this.addJSEntry(sort, jsie);
                            }
                        }
                    }
                }
            }

            // append ordered by hitpoints
            for (Integer p : sort.descendingKeySet()) {
                // Buckets are read from the highest hit points down, and each bucket in the key
                // order set by addJSEntry. Groups and items are interleaved by score.
                TreeMap<String, JSEntry> m = sort.get(p);
                for (String k : m.keySet()) {
                    JSEntry s = m.get(k);
                    result.addToElements(s);
                }
            }
        } else {
            // no searchTerm, just display current node
            // -------------------------------------------

            TreeMap<Integer, TreeMap<String, JSEntry>> sort = new TreeMap<Integer, TreeMap<String, JSEntry>>();

            // Browse mode: a null or unknown entryCd falls back to the root node.
            RItemGroup p = this.root;

            if (entryCd != null) {
                p = this.flat.get(entryCd);
            }

            if (p == null) {
                p = this.root;
            }

            // Path entries are added top-down. A group is left out of the path when it is outside
            // the folder list, or when it is not sellable and filterType is not 1, 2 or 3.
            Vector<RItemGroup> parents = new Vector<RItemGroup>();
            this.getPath(p, parents); // now we can recover the current position by traversing
            // down the parents vector
            for (int i = parents.size() - 1; i >= 0; i--) {
                RItemGroup sig = (RItemGroup) parents.elementAt(i);

                if (sig.getItemGroup() == null || itemGroups.containsKey(sig.getItemGroup().getKey())) {
                    // append itemGroup only in case itemGroups contains it key.
                    // the root element (itemGroup == null) is always considered
                    JSEntry jsie = new JSEntry();
                    jsie.setEntryType(1);
                    if (sig.getItemGroup() != null) {
                        if (filterType == 2 || filterType == 1 || filterType == 3
                                || Utils.coalesce(sig.getItemGroup().getSellable(), Boolean.FALSE)) {
                            jsie = JSEntry.toJSEntry(sig.getItemGroup());
                            result.addToPath(jsie);
                        }
                    } else {
                        jsie.setEntryCd(null);
                        jsie.setEntryNm("Root");
                    }
                }
            }

            // Direct child groups are listed in the children map's own order and are never sorted
            // by SORT_ITEMS. They are added before any item of this node in both sorting modes,
            // because sorted items are appended only after the item loop.
            for (String key : p.getChildren().keySet()) {
                RItemGroup sig = (RItemGroup) p.getChildren().get(key);

                if (sig.getItemGroup() == null || itemGroups.containsKey(sig.getItemGroup().getKey())) {
                    // append itemGroup only in case itemGroups contains it key
                    if (filterType == 2 || filterType == 1 || filterType == 3
                            || Utils.coalesce(sig.getItemGroup().getSellable(), Boolean.FALSE)) {
                        JSEntry jsie = JSEntry.toJSEntry(sig.getItemGroup());
                        result.addToElements(jsie);
                    }
                }
            }

            // Only the items placed directly in this node are listed. With SORT_ITEMS BY_ITEM_NAME
            // or BY_ITEM_CD they go through addJSEntry; their hit points are never set here, so
            // all of them share one bucket sorted by key. Otherwise they keep the node's item
            // order.
            if (filterType != 3) {
                for (Item i : p.getItems()) {
                    if (!isPortfolioMatch(this.businessunit.getPortfolioCd(), i.getPortfolioCd())) {
                        continue;
                    }

                    if (filterType == 1 && !Utils.coalesce(i.getStockable(), Boolean.FALSE)) {
                        // nur für erzeugnisse -> ist stockable?
                        continue;
                    }

                    if (filterType == 2 && Utils.coalesce(i.getStockable(), Boolean.FALSE)) {
                        // nur für artikel -> ist nicht stockable?
                        continue;
                    }

                    if (filterType != 2 && filterType != 1 && !Utils.isTrue(i.getSellable())) {
                        continue;
                    }

                    JSEntry jsie = new JSEntry();
                    jsie.setEntryType(2);
                    jsie.setEntryCd(i.getItemCd());
                    jsie.setEntryNm(i.getItemNm());
                    jsie.setIsPackage(i.getIsPackage());
                    jsie.setEntryInfo("-");
                    if (p.getItemGroup() != null) {
                        jsie.setItemGroupStyle(p.getItemGroup().getItemGroupStyle());
                    } else {
                        // Items placed directly under the root have no group style and are shown
                        // in grey instead.
                        jsie.setEntryColor("grey");
                    }

                    if (buProperty != null && ("BY_ITEM_NAME".equals(buProperty.getPropertyValue())
                            || "BY_ITEM_CD".equals(buProperty.getPropertyValue()))) {
                        // SORT_ITEMS: BY_ITEM_NAME/BY_ITEM_CD
                        this.addJSEntry(sort, jsie);
                    } else {
                        // SORT_ITEMS: other or unset, keep entry order
                        result.addToElements(jsie);
                    }
                }
            }

            // append ordered by hitpoints
            for (Integer q : sort.descendingKeySet()) {
                TreeMap<String, JSEntry> m = sort.get(q);
                for (String k : m.keySet()) {
                    JSEntry s = m.get(k);
                    result.addToElements(s);
                }
            }
        }

        // Price info uses the explicit pricelist when one is given. Otherwise it uses the
        // pricelist that getSalesPriceListByCondition derives from conditionCd, which may be null.
        // Prices are taken at the current time.
        if (salesPricelistId != null) {
            // append priceInfo for each item
            this.addItemPriceInfo(result, new Date(), salesPricelistId);
        } else {
            Integer priceListId = this.getSalesPriceListByCondition(conditionCd);
            this.addItemPriceInfo(result, new Date(), priceListId);
        }

        return result;
    }

    /**
     * Same as getFlatItemGroupList(false): every group is kept, including groups without direct
     * items.
     */
    public LinkedHashMap<String, ItemGroup> getFlatItemGroupList() {
        return (getFlatItemGroupList(false));
    }

    /**
     * Maps each item group's display path (names joined by '/') to the group, in the order of
     * getItemGroupList's sort keys. With removeEmptyFolder a group is skipped when it holds no
     * items directly, even if its subgroups hold some. Two groups with the same display path share
     * one map key, and the later one replaces the earlier one.
     */
    public LinkedHashMap<String, ItemGroup> getFlatItemGroupList(boolean removeEmptyFolder) {

        LinkedHashMap<String, ItemGroup> gs = new LinkedHashMap<String, ItemGroup>();

        TreeMap<String, Hashtable<String, Object>> result = new TreeMap<String, Hashtable<String, Object>>();
        this.getItemGroupList(result, this.root);

        for (String key : result.keySet()) {
            Hashtable<String, Object> ht = result.get(key);
            RItemGroup g = (RItemGroup) ht.get("node");
            if (removeEmptyFolder && g.getItems().size() <= 0) {
                // skip empty folder
            } else {
                gs.put((String) ht.get("nm"), g.getItemGroup());
            }
        }

        return (gs);
    }

    /**
     * Depth-first search for an item that matches the business unit portfolio and is sellable, in
     * this group or in any descendant. It returns at the first hit, so large subtrees are scanned
     * only until something visible is found.
     */
    private boolean hasVisibleItems(RItemGroup g) {

        for (Item i : g.getItems()) {
            if (isPortfolioMatch(this.businessunit.getPortfolioCd(), i.getPortfolioCd())) {
                if (Utils.isTrue(i.getSellable())) {
                    return true;
                }
            }
        }

        for (RItemGroup i : g.getChildren().values()) {
            if (hasVisibleItems(i)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps group key to group for every non-root group with visible items below it, in sort-key
     * order. getItemEntries uses it as the set of groups it may show.
     */
    public LinkedHashMap<String, ItemGroup> getFlatItemGroupFolderList() {

        LinkedHashMap<String, ItemGroup> gs = new LinkedHashMap<String, ItemGroup>();

        TreeMap<String, Hashtable<String, Object>> result = new TreeMap<String, Hashtable<String, Object>>();
        this.getItemGroupList(result, this.root);

        for (String key : result.keySet()) {
            Hashtable<String, Object> ht = result.get(key);
            RItemGroup g = (RItemGroup) ht.get("node");
            if (this.hasVisibleItems(g)) {
                gs.put(g.getItemGroup().getKey(), g.getItemGroup());
            }
        }

        return (gs);
    }

    /**
     * Recursively registers node and all its descendants in result. The key is the path of sort
     * names (the group's sort name, else its name), then '.', then the group code. 'nm' holds the
     * display path of real names and 'node' holds the tree node. The root has no item group and is
     * only descended into. Example: Color (no sort name) inside Hair (sort name '01') with code C1
     * gets key '01/Color.C1' and nm 'Hair/Color'.
     */
    public void getItemGroupList(TreeMap<String, Hashtable<String, Object>> result, RItemGroup node) {
        if (node.getItemGroup() != null) {
            Vector<RItemGroup> parents = new Vector<RItemGroup>();
            this.getPath(node, parents);
            String pref = "";
            String sort = "";
            String sep = "";
            // getPath lists the node first and its ancestors after it, so the path is built
            // top-down by walking the vector backwards.
            for (int i = parents.size() - 1; i >= 0; i--) {
                RItemGroup sig = (RItemGroup) parents.elementAt(i);
                pref += (sep + sig.getItemGroup().getItemGroupNm());
                sort += (sep + (sig.getItemGroup().getItemGroupSortNm() == null
                        ? sig.getItemGroup().getItemGroupNm()
                        : sig.getItemGroup().getItemGroupSortNm()));
                sep = "/";
            }
            Hashtable<String, Object> n = new Hashtable<String, Object>();
            n.put("node", node);
            n.put("nm", pref);
            result.put(sort + "." + node.getItemGroup().getItemGroupCd(), n);
        }

        for (String k : node.getChildren().keySet()) {
            RItemGroup c = (RItemGroup) node.getChildren().get(k);
            this.getItemGroupList(result, c);
        }
    }

    /**
     * Returns the profession numbers linked to an item profession, or null when the item
     * profession is not in rSalesItemProfessions.
     */
    private TreeSet<Integer> getProfessions(Integer itemProfessionNo) {

        AbstractPosRater.RSalesItemProfession ssip = this.rSalesItemProfessions.get(itemProfessionNo);

        if (ssip != null) {
            return ssip.getProfessionNos();
        }

        return (null);
    }

    /**
     * Returns one tax version per tax code that applies at date. Versions are scanned in ascending
     * validFrom order. The scan stops at the first version that starts after date; otherwise it
     * takes the first version whose validTo is open or not before date. Example: open-ended
     * versions starting at t1 and t2, both before date, yield the t1 version.
     */
    public TreeMap<String, Tax> getTaxes(Date date) {

        TreeMap<String, Tax> taxes = new TreeMap<String, Tax>();

        for (String key : this.rTaxes.keySet()) {
            TreeMap<Date, Tax> t = this.rTaxes.get(key);

            for (Date validFrom : t.keySet()) {
                Tax tax = t.get(validFrom);

                if (validFrom.after(date)) {
                    break;
                }

                if (tax.getValidTo() == null || !tax.getValidTo().before(date)) {
                    taxes.put(tax.getTaxCd(), tax);
                    break;
                }
            }
        }
        return (taxes);
    }

    /**
     * Walks the versions of taxCd in ascending map order. It skips versions that ended before
     * priceTs, stops at the first version whose own validFrom is after priceTs, and keeps the last
     * one it saw. Example: open-ended versions starting at t1 and t2, both before priceTs, yield
     * the t2 version. Returns null for an unknown code or when no version covers priceTs.
     */
    public Tax getTax(String taxCd, Date priceTs) {
        TreeMap<Date, Tax> t = null;

        t = this.rTaxes.get(taxCd);

        if (t != null) {
            Tax last = null;

            for (Date key : t.keySet()) {
                Tax tax = t.get(key);

                if (tax.getValidTo() != null && tax.getValidTo().before(priceTs)) {
                    continue;
                }

                if (tax.getValidFrom().after(priceTs)) {
                    break;
                }

                last = tax;
            }

            if (last != null)
                return (last);
        }

        return (null);
    }

    /**
     * Collects each employee with a contract that overlaps the range from fromDate to toDate.
     * Contracts are visited in ascending validFrom order. The loop stops at the first contract
     * that starts after toDate, skips contracts that ended before fromDate, and the first
     * remaining contract adds the employee. The map is keyed by employee number, so results are
     * ordered by number.
     */
    public TreeMap<Integer, REmployee> getEmployeesInTimeRange(Date fromDate, Date toDate) {

        TreeMap<Integer, REmployee> employees = new TreeMap<Integer, REmployee>();

        for (String key : this.employees.keySet()) {

            REmployee se = this.employees.get(key);

            for (Date validFrom : se.getEmployeeContracts().keySet()) {

                EmployeeContract ec = se.getEmployeeContracts().get(validFrom);

                if (validFrom.after(toDate)) {
                    // validFrom begins after time range - next employee please
                    break;
                }

                if (ec.getValidTo() != null && ec.getValidTo().before(fromDate)) {
                    // validTo is earlier than time range - next contract please
                    continue;
                }

                employees.put(se.getEmployee().getEmployeeNo(), se);

                break;
            }
        }

        return (employees);
    }

    /**
     * Returns employees with a contract valid at priceDate, optionally restricted to the
     * professions linked to itemProfessionNo. Under a restriction, contracts without a profession
     * are skipped. The first valid contract that has a profession then decides: if that profession
     * is not in the set, the employee is left out and later contracts are not checked. A null
     * itemProfessionNo, or one with no cached professions, means no restriction.
     */
    public TreeMap<Integer, REmployee> getEmployees(Date priceDate, Integer itemProfessionNo) {

        TreeMap<Integer, REmployee> employees = new TreeMap<Integer, REmployee>();

        TreeSet<Integer> professions = null;

        if (itemProfessionNo != null) {
            professions = this.getProfessions(itemProfessionNo);
        }

        for (String key : this.employees.keySet()) {

            REmployee se = this.employees.get(key);

            for (Date validFrom : se.getEmployeeContracts().keySet()) {

                EmployeeContract ec = se.getEmployeeContracts().get(validFrom);

                if (validFrom.after(priceDate)) {
                    // validFrom begins after price Day - next employee please
                    break;
                }

                if (ec.getValidTo() != null && ec.getValidTo().before(priceDate)) {
                    // validTo is earlier than price Day - next contract please
                    continue;
                }

                // itemProfession defined and professionNo in there?
                if (professions != null) {

                    if (ec.getProfessionNo() == null) {
                        // no, so continue with next contract please
                        continue;
                    }

                    if (professions.contains(ec.getProfessionNo())) {
                        employees.put(se.getEmployee().getEmployeeNo(), se);
                    }

                } else {
                    employees.put(se.getEmployee().getEmployeeNo(), se);
                }

                break;
            }
        }

        return (employees);
    }


    /**
     * Works like getEmployees, but for several item professions at once, and returns SREmployee
     * wrappers holding the employee, the contract used and a sales item profession. p_sip maps
     * each profession to the item professions that need it. An employee whose deciding contract
     * has one of those professions is paired with the sales item profession of the highest item
     * profession number listed for it. If no professions are found at all, every employee with a
     * valid contract is returned with a null sales item profession.
     */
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

    /**
     * Reads one sales invoice with its dependent rows. The key DSalesInv carries the engine's
     * tenant, POS, company, business unit and department plus salesInvId. Returns null when
     * nothing is found or when the read throws a TransactException, which is only printed.
     */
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

    /**
     * Same pattern as readDSalesInv, but the purchase order key holds only tenant, POS and company
     * besides the id, so business unit and department do not narrow the lookup.
     */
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

    /**
     * Reads a purchase invoice with its positions, keyed by tenant, POS, company and id; returns
     * null when nothing is found or on a printed error.
     */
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

    /**
     * Reads a stock delivery note with its positions, keyed by tenant, POS, company and id;
     * returns null when nothing is found or on a printed error.
     */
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

    /**
     * Reads the engine's business unit row from the database on every call, keyed by tenant,
     * company, department and business unit. The rating methods pass this fresh row to
     * SalesInvRating.storePosition instead of the inherited businessunit field.
     */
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

    /**
     * Loads the simple account list of the given list type for the engine's tenant, company and
     * department. ignorePaging is passed to the agent as a Boolean, and setParameter runs after
     * all setters. Returns null when nothing is found or on a printed error.
     */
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

    /**
     * Reads one simple account by code within tenant, company and department. Returns null when it
     * is absent or on a printed error, and the purchase position rating then treats the account as
     * invalid.
     */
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


    /**
     * Creates or re-rates a sales invoice header. Without salesInvId a new invoice is built from
     * customer, contract condition and business unit data and created with TCreateDNote, whatever
     * the level. With an id the stored invoice is read. Level 1 or more then reapplies price time,
     * alternate tax, contract condition and customer data to the in-memory header, and level 2
     * also re-rates every position and writes the header through reratePositionForSalesInvRating.
     * For an existing invoice okay stays false unless the level 2 re-rate sets it. An unknown
     * customer returns the result with okay false and no note.
     */
    public JSSalesInvRatingResult getSalesInvRatingResult(Session session, IResponder response, Connection c, JSSalesInvRatingRequest ratingRequest) throws SQLException
    {
        JSSalesInvRatingResult ratingResult = new JSSalesInvRatingResult();
        boolean okay = true;
        ratingResult.setOkay(false);
        int lvl = 0;
        if (ratingRequest.getLevel() != null) lvl = ratingRequest.getLevel().intValue();
        // If found items are deleted
        boolean deleted = false;
        // now do the job
        ratingResult.setLevel(new Integer(lvl));
        // A missing id means creation; lvl is not consulted on this path.
        if (ratingRequest.getSalesInvId() == null)
        {
            // create a new Sales Invoice
            DSalesInv dSalesInv = new DSalesInv();
            dSalesInv.setTenantNo(this.posRatingEngine.getTenantNo());
            dSalesInv.setCompanyNo(this.posRatingEngine.getCompanyNo());
            dSalesInv.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
            dSalesInv.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
            dSalesInv.setPosCd(this.posRatingEngine.getPosCd());
            dSalesInv.setSalesInvType(ratingRequest.getSalesInvType());
            // The new invoice is priced at the current moment, and the contract conditions below
            // are looked up for that moment.
            dSalesInv.setPriceTs(new Date());
            // load referenced data
            CustomerRole cr = this.getCustomerRole(response, ratingRequest.getCustomerNo());
            if (cr == null) return ratingResult;
            Contact co = this.getContact(response, cr.getCustomerNo());
            int customerContractNo = 1;
            Vector<JSCustomerContractCondition> allValidCcc = this.getAllCustomerContractConditions(response, cr.getCustomerNo(), dSalesInv.getPriceTs());
              
            // if there is more than one contract condition, drop the default contract (no. 1)
            if (allValidCcc.size() > 1) {
                // Only the first condition with contract number 1 is dropped, and only when more
                // than one condition is valid; a single condition for contract 1 is kept. Example:
                // conditions for contracts 1, 2 and 3 leave 2 and 3.
                for (int p=0;p<allValidCcc.size();p++) {                	
                    JSCustomerContractCondition ccc = allValidCcc.elementAt(p);                    
                    if (ccc.getCustomerContractNo().intValue() == 1) {                    	
                    	allValidCcc.remove(p);
                    	break;
                    }
                }
            }    
            
            boolean cccSet = false;
            
            // A condition chosen in the request wins when its condition code has settings. The
            // contract number then follows from getCustomerContractNoByConditionSettings; for
            // example, settings with a pricelist id give contract 2. Without settings the
            // request's condition is ignored and the fallback below applies.
            if (ratingRequest.getCcCondition() != null) {
                int vcustomerContractNo = 1;
                
                // check if there are parameters available to retrieve the correct conditionSettings
                ConditionSettings conditionSettings = this.getConditionSettings(ratingRequest.getCcCondition().getConditionCd());
                vcustomerContractNo = this.getCustomerContractNoByConditionSettings(conditionSettings);
                
                if (conditionSettings != null) {
	                dSalesInv.setCcConditionCd(ratingRequest.getCcCondition().getConditionCd());
	                dSalesInv.setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                dSalesInv.setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                dSalesInv.setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
	                dSalesInv.setCcConditionValidFrom(ratingRequest.getCcCondition().getValidFrom());
	                dSalesInv.setCcConditionValidTo(ratingRequest.getCcCondition().getValidTo());
	                dSalesInv.setCcCardUid(ratingRequest.getCcCondition().getCardUid());
	                customerContractNo = vcustomerContractNo;
	                cccSet = true;
                }
            }
            // Otherwise the first remaining valid condition is applied. If its settings exist, the
            // contract number follows from them and the result carries
            // '-multipleCustomerContractConditions', even when only one condition remained.
            // Without settings only its card UID and condition code are stored, and the contract
            // stays 1.
            if (cccSet == false && allValidCcc.size() >= 1) {            	
            	GJSCustomerContractCondition jsCcc = allValidCcc.get(0);
                dSalesInv.setCcCardUid(jsCcc.getCardUid());
                dSalesInv.setCcConditionCd(jsCcc.getConditionCd());
                ConditionSettings conditionSettings = this.getConditionSettings(jsCcc.getConditionCd());
                int vcustomerContractNo = 1;
                vcustomerContractNo = this.getCustomerContractNoByConditionSettings(conditionSettings);
                if (conditionSettings != null) {                                       
	                dSalesInv.setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                dSalesInv.setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                dSalesInv.setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
	                dSalesInv.setCcConditionValidFrom(jsCcc.getValidFrom());
	                dSalesInv.setCcConditionValidTo(jsCcc.getValidTo());
	                dSalesInv.setCcCardUid(jsCcc.getCardUid());
	                customerContractNo = vcustomerContractNo;
	                ratingResult.setMessageCd("-multipleCustomerContractConditions");
                }
            }
   
            
            
            // getCustomerContract inserts a contract named Standard when none exists for this
            // number. getCustomerBusinessunitContract likewise reads or inserts the business-unit
            // contract row; its return value is not used, so the call matters only for that row.
            CustomerContract cc = this.getCustomerContract(response, cr.getCustomerNo(), new Integer(customerContractNo));
            this.getCustomerBusinessunitContract(response, cr.getCustomerNo(), new Integer(customerContractNo));
            CustomerGroup cg = this.getCustomerGroup(response, cr.getCustomerGroupNo());
            dSalesInv.setCustomerContractNo(cc.getCustomerContractNo());
            dSalesInv.setCustomerContractNm(cc.getCustomerContractNm());
            dSalesInv.setCustomerNo(cr.getCustomerNo());
            // Contact name and address are copied into the header. An existing invoice gets them
            // copied again on every rating at level 1 or more.
            dSalesInv.setCustomerContactNm(co.getContactNm());
            dSalesInv.setCustomerFirstNm(co.getFirstNm());
            dSalesInv.setCustomerSalutation(co.getSalutation());
            dSalesInv.setCustomerTitle(co.getTitle());
            dSalesInv.setCustomerStreet(co.getStreet());
            dSalesInv.setCustomerFirstNm(co.getFirstNm());
            dSalesInv.setCustomerCountryCd(co.getCountryCd());
            dSalesInv.setCustomerPostalCd(co.getPostalCd());
            dSalesInv.setCustomerCity(co.getCity());
            if (cg != null)
            {
                dSalesInv.setCustomerGroupNo(cg.getCustomerGroupNo());
                dSalesInv.setCustomerGroupNm(cg.getCustomerGroupNm());
            }
            // Businessunit
            dSalesInv.setMarketNo(this.businessunit.getMarketNo());
            dSalesInv.setCompanyNm(this.company.getCompanyNm());

            dSalesInv.setBuNm1(this.businessunit.getBuNm1());
            dSalesInv.setBuNm2(this.businessunit.getBuNm2());
            dSalesInv.setBuStreet(this.businessunit.getBuStreet());
            dSalesInv.setBuPostalCd(this.businessunit.getBuPostalCd());
            dSalesInv.setBuCountryCd(this.businessunit.getBuCountryCd());
            dSalesInv.setBuCity(this.businessunit.getBuCity());
            dSalesInv.setBuPhone(this.businessunit.getBuPhone());
            dSalesInv.setBuEmail(this.businessunit.getBuEmail());
            dSalesInv.setBuWeb(this.businessunit.getBuWeb());
            dSalesInv.setBuTaxId(this.businessunit.getBuTaxId());
            dSalesInv.setBuEuTaxId(this.businessunit.getBuEuTaxId());
            dSalesInv.setBuBankNm(this.businessunit.getBuBankNm());
            dSalesInv.setBuIban(this.businessunit.getBuIban());
            dSalesInv.setBuBic(this.businessunit.getBuBic());
            dSalesInv.setBuBankAcctHolder(this.businessunit.getBuBankAcctHolder());
            dSalesInv.setBuLogoUrl(this.businessunit.getBuLogoUrl());
            dSalesInv.setBuNoteFormUrl(this.businessunit.getBuNoteFormUrl());
            dSalesInv.setBuNoteTxt(this.businessunit.getBuNoteTxt());

            // A new invoice gets the business unit's alternate tax code only when the business
            // unit has a non-blank code and the request hint equals the fixed literal, ignoring
            // case. Existing invoices instead compare the hint with the business unit's own hint.
            if (this.businessunit.getAlternateTaxCd() != null && !this.businessunit.getAlternateTaxCd().trim().isEmpty())
            {
                if ("nato".equalsIgnoreCase(ratingRequest.getAlternateTaxHint())) 
                    dSalesInv.setAlternateTaxCd(this.businessunit.getAlternateTaxCd());                
            }
            // Creation commits on success. On a TransactException the connection is rolled back
            // and okay becomes false, but a note is still built and returned.
            TCreateDNote tB = new TCreateDNote();
            tB.setJsSession(session);
            VRDSalesInv vr = new VRDSalesInv();
            vr.setDSalesInv(dSalesInv);
            tB.setVRDSalesInv(vr);
            try
            {
                Object r = response.executeAgent(tB);
                if (r != null)
                    vr = (VRDSalesInv) r;
                c.commit();
            }
            catch (TransactException e1)
            {
                e1.printStackTrace();
                okay = false;
                try
                {
                    c.rollback();
                }
                catch (SQLException e)
                {

                }
            }
            // The note is built from the local header bean dSalesInv, not from the vr returned by
            // the create agent.
            JSNote jsNote = JSNote.dSalesInvToJSNote(dSalesInv);
            
            // Check if altTax returns something + setEnable is true
            if (this.businessunit.getAlternateTaxCd() != null && !this.businessunit.getAlternateTaxCd().trim().isEmpty() && this.businessunit.getAlternateTaxHint() != null && !this.businessunit.getAlternateTaxHint().trim().isEmpty())
                ratingResult.setEnableAlternateTax(new Boolean(true));
            
            // The currency fields come from the department currency when one is loaded; otherwise
            // the note carries no currency.
            if (this.departmentCurrency != null)
            {
                jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
                jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
                jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
            }
            // Doubles are converted to strings last, after every numeric field has been set.
            jsNote.convertAllDoubleToString();
            ratingResult.setSalesInv(jsNote);
            ratingResult.setOkay(okay);
        }
        else
        {
            // read an existing from database
            VRDSalesInv vr = this.readDSalesInv(response, ratingRequest.getSalesInvId());
            // vr is used without a null check from here on, so the id must name a stored invoice.
            if (lvl > 0)
            {
                boolean headerOkay = true;
                // A deleted invoice, or one with payments, is not changed at level 1; the message
                // code says why and okay is false. A deleted invoice without payments is still
                // re-rated at level 2 with headerOkay false, so it is written back flagged invalid
                // with 'headerInvalid'. An invoice with payments keeps headerOkay true, but level
                // 2 skips it because doUpdate checks payments again.
                if (Utils.coalesce(vr.getDSalesInv().getDeleted(), new Boolean(false)).booleanValue())
                {
                    deleted = true;
                    headerOkay = false;
                }
                if (deleted)
                {
                    ratingResult.setMessageCd("-deleted");
                    ratingResult.setOkay(false);
                }
                else if (vr.getDSalesInvPayments().size() > 0)
                {
                    ratingResult.setMessageCd("-existingPayments");
                    ratingResult.setOkay(false);
                }
                else
                {
                    // ok, store the new header settings
                    // Manual TAX
                    vr.getDSalesInv().setPriceTs(ratingRequest.getPricingTs());
                    
                    vr.getDSalesInv().setAlternateTaxHint(ratingRequest.getAlternateTaxHint());
                    
                    // The alternate tax hint is kept only when it equals the business unit's hint,
                    // ignoring case; the business unit's alternate tax code then applies.
                    // Otherwise both hint and code are cleared.
                    if (this.businessunit.getAlternateTaxHint() != null && this.businessunit.getAlternateTaxHint().equalsIgnoreCase(ratingRequest.getAlternateTaxHint()))
                    {
                        vr.getDSalesInv().setAlternateTaxCd(this.businessunit.getAlternateTaxCd());
                    }
                    else
                    {
                        vr.getDSalesInv().setAlternateTaxCd(null);
                        vr.getDSalesInv().setAlternateTaxHint(null);
                    }

                    CustomerRole cr = this.getCustomerRole(response, ratingRequest.getCustomerNo());
                    if (cr == null) return ratingResult;
                    Contact co = this.getContact(response, cr.getCustomerNo());
                    // Unlike creation, an existing invoice also requires the contact row; without
                    // it the result is returned unchanged.
                    if (co == null) return ratingResult;
                    int customerContractNo = 1;
                    Vector<JSCustomerContractCondition> allValidCcc = this.getAllCustomerContractConditions(response, cr.getCustomerNo(), vr.getDSalesInv().getPriceTs());
                    
                    
                    // if there is more than one contract condition, drop the default contract (no. 1)
                    if (allValidCcc.size() > 1) {
                        for (int p=0;p<allValidCcc.size();p++) {                	
                            JSCustomerContractCondition ccc = allValidCcc.elementAt(p);                    
                            if (ccc.getCustomerContractNo().intValue() == 1) {                    	
                            	allValidCcc.remove(p);
                            	break;
                            }
                        }
                    }    
                    CustomerContractCondition ccc = null;
                    // A condition named in the request is looked up by its contract number (1 when
                    // absent), pricing time, validFrom and condition code. When it exists, its
                    // card UID, code, card number, settings and validity are copied onto the
                    // header.
                    if (ratingRequest.getCcCondition() != null) {
                    	customerContractNo = Utils.coalesce(ratingRequest.getCcCondition().getCustomerContractNo(), new Integer(1)).intValue();
                    	ccc = this.getCustomerContractCondition(response, this.businessunit.getMarketNo(), cr.getCustomerNo(), customerContractNo, ratingRequest.getPricingTs(), ratingRequest.getCcCondition().getValidFrom(), ratingRequest.getCcCondition().getConditionCd());
                    }
                    
                    if (ccc != null) {
                    	vr.getDSalesInv().setCcCardUid(ccc.getCardUid());
                    	vr.getDSalesInv().setCcConditionCd(ccc.getConditionCd());
                        ConditionSettings conditionSettings = this.getConditionSettings(ccc.getConditionCd());
                        vr.getDSalesInv().setCcConditionCardNo(ccc.getCardNo());
                        if (conditionSettings != null) {
	                    	vr.getDSalesInv().setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                        vr.getDSalesInv().setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                        vr.getDSalesInv().setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
                        }
                        vr.getDSalesInv().setCcConditionValidFrom(ccc.getValidFrom());
                        vr.getDSalesInv().setCcConditionValidTo(ccc.getValidTo());
                    }
                    else {
                    	// No matching condition: all condition fields are cleared first. Then,
                    	// unless the request explicitly asks for contract 1, the first remaining
                    	// valid condition is applied and its contract number used. Example: no
                    	// contract in the request and valid conditions for contracts 1 and 3 →
                    	// contract 1 was dropped above, so the condition for contract 3 is
                    	// applied.
                    	vr.getDSalesInv().setCcConditionCardNm(null);
	                	vr.getDSalesInv().setCcCardUid(null);
	                    vr.getDSalesInv().setCcConditionCd(null);
	                    vr.getDSalesInv().setCcConditionCardNo(null);                    
	                    vr.getDSalesInv().setCcConditionItemConditionCd(null);
	                    vr.getDSalesInv().setCcConditionSalesCreditCd(null);
	                    vr.getDSalesInv().setCcConditionSalesPricelistId(null);                    
	                    vr.getDSalesInv().setCcConditionValidFrom(null);
	                    vr.getDSalesInv().setCcConditionValidTo(null);               
	                                        
	                    if ((ratingRequest.getCustomerContractNo() == null || 
	                        ratingRequest.getCustomerContractNo().intValue() != 1) && 
	                        allValidCcc.size() > 0) {
                    	
	                        GJSCustomerContractCondition jsCcc = allValidCcc.get(0);
	                        vr.getDSalesInv().setCcCardUid(jsCcc.getCardUid());
	                        vr.getDSalesInv().setCcConditionCd(jsCcc.getConditionCd());
	                        ConditionSettings conditionSettings = this.getConditionSettings(jsCcc.getConditionCd());
	                        if (conditionSettings != null) {
	                        	vr.getDSalesInv().setCcConditionItemConditionCd(conditionSettings.getItemConditionCd());
	                        	vr.getDSalesInv().setCcConditionSalesCreditCd(conditionSettings.getSalesCreditCd());
	                        	vr.getDSalesInv().setCcConditionSalesPricelistId(conditionSettings.getSalesPricelistId());
	                        }
	                        vr.getDSalesInv().setCcConditionValidFrom(jsCcc.getValidFrom());
	                        vr.getDSalesInv().setCcConditionValidTo(jsCcc.getValidTo());
	                        customerContractNo = jsCcc.getCustomerContractNo().intValue();
	                    
	                    }
                    }
                    // Either the contract chosen above is read, or a Standard one is inserted; the
                    // business-unit contract row is ensured the same way.
                    CustomerContract cc = this.getCustomerContract(response, cr.getCustomerNo(), customerContractNo);
                    this.getCustomerBusinessunitContract(response, cr.getCustomerNo(), customerContractNo);
                    CustomerGroup cg = this.getCustomerGroup(response, cr.getCustomerGroupNo());

                    vr.getDSalesInv().setCustomerContractNo(cc.getCustomerContractNo());
                    vr.getDSalesInv().setCustomerContractNm(cc.getCustomerContractNm());
                    vr.getDSalesInv().setCustomerNo(cr.getCustomerNo());
                    vr.getDSalesInv().setCustomerContactNm(co.getContactNm());
                    vr.getDSalesInv().setCustomerFirstNm(co.getFirstNm());
                    vr.getDSalesInv().setCustomerSalutation(co.getSalutation());
                    vr.getDSalesInv().setCustomerTitle(co.getTitle());
                    vr.getDSalesInv().setCustomerStreet(co.getStreet());
                    vr.getDSalesInv().setCustomerFirstNm(co.getFirstNm());
                    vr.getDSalesInv().setCustomerCountryCd(co.getCountryCd());
                    vr.getDSalesInv().setCustomerPostalCd(co.getPostalCd());
                    vr.getDSalesInv().setCustomerCity(co.getCity());
                    if (cg != null)
                    {
                        vr.getDSalesInv().setCustomerGroupNo(cg.getCustomerGroupNo());
                        vr.getDSalesInv().setCustomerGroupNm(cg.getCustomerGroupNm());
                    }
                }

                // Level 2 re-rates and writes only when there are no payments; with payments okay
                // is set false and nothing is written.
                if (lvl == 2)
                {
                    boolean doUpdate = vr.getDSalesInvPayments().size() == 0;
                    if (doUpdate)
                    {
                        try
                        {
                            // The re-rate writes positions and header on c, and this single commit
                            // covers all of them. Any exception, SQL ones included, rolls back and
                            // reports '-saveErr'.
                            this.reratePositionForSalesInvRating(session, response, c, headerOkay, ratingResult, vr);
                            c.commit();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ratingResult.setMessageCd("-saveErr");
                            ratingResult.setOkay(false);
                            try
                            {
                                c.rollback();
                            }
                            catch (SQLException ee)
                            {
                            }
                        }
                    }
                    else
                    {
                        ratingResult.setOkay(false);
                    }
                }
            }
            // The note is taken from vr. At level 1 it therefore shows the header changes made in
            // memory, which are not written to the database.
            JSNote jsNote = vr.getJSNote();

            if (!Utils.coalesce(this.businessunit.getAlternateTaxCd(),"").trim().isEmpty() && !Utils.coalesce(this.businessunit.getAlternateTaxHint(),"").trim().isEmpty() )
                ratingResult.setEnableAlternateTax(new Boolean(true));
            
                // The request's id is set on the note and the note type is fixed to 0 for sales
                // invoices.
                jsNote.setSalesInvId(ratingRequest.getSalesInvId());
            jsNote.setNoteType(0);
            if (this.departmentCurrency != null)
            {
                jsNote.setCurrencyCd(this.departmentCurrency.getCurrencyCd());
                jsNote.setCurrencyNm(this.departmentCurrency.getCurrencyNm());
                jsNote.setCurrencySymbol(this.departmentCurrency.getCurrencySymbol());
            }
            jsNote.convertAllDoubleToString();
            ratingResult.setSalesInv(jsNote);
        }
        return ratingResult;
    }



  /**
   * Re-rates every stored position of vr as a level-1 item request and stores each one through
   * SalesInvRating.storePosition. The request is built from the position's stored item, amount,
   * special price, rebates, employee, operating employees, reporting code, package and the
   * invoice's card number. The header is then written with TUpdateDNoteHeader, without a commit.
   * ratingResult.okay is set from headerOkay alone; position failures show up as the header's
   * invalid flag and the '-SiPositionsInvalid' message. A TransactException from the header write
   * is rethrown with code -1.
   */
  protected JSSalesInvRatingResult reratePositionForSalesInvRating(Session session, IResponder response, Connection c, boolean headerOkay, JSSalesInvRatingResult ratingResult, VRDSalesInv vr) throws SQLException, TransactException
  {
    DSalesInvPosition sip = null;    
    boolean dataOkay = true;
    // The loop runs over the position map taken here, while vr itself is replaced by the state
    // each store returns.
    LinkedHashMap<Integer, VRDSalesInv.XDSalesInvPosition> xDpositions = vr.getxDSalesInvPositions();
    SalesInvRating salesInvRating = new SalesInvRating(this, this.posRatingEngine.getPosContext());
    for (VRDSalesInv.XDSalesInvPosition xsip : xDpositions.values()) {
      JSSalesInvPositionItemRatingRequest jsSiPosRatingRequest = new JSSalesInvPositionItemRatingRequest();

      sip = xsip.getdSalesInvPosition();
      jsSiPosRatingRequest.setItemCd(sip.getItemCd());
      jsSiPosRatingRequest.setLevel(1);
      jsSiPosRatingRequest.setSalesInvId(sip.getSalesInvId());
      jsSiPosRatingRequest.setSalesInvPositionId(sip.getSalesInvPositionId());
      jsSiPosRatingRequest.setSpecialGrossPrice(sip.getSpecialPrice());
      jsSiPosRatingRequest.setAmount(sip.getAmount());   
      jsSiPosRatingRequest.setPosRebatePercent(sip.getPosRebateRatePercent());
      jsSiPosRatingRequest.setPosRebatePrice(sip.getPosRebatePrice());      
      jsSiPosRatingRequest.setEmployeeNo(sip.getEmployeeNo());  
      jsSiPosRatingRequest.setOperatingEmployees(vr.getOperatingEmployeeNos(sip.getSalesInvPositionId()));     
      jsSiPosRatingRequest.setReportingCd(sip.getReportingCd());  
      jsSiPosRatingRequest.setCardNo(vr.getDSalesInv().getVCardNo());  
      jsSiPosRatingRequest.setPackageCd(sip.getPackageCd());
      jsSiPosRatingRequest.setPackageItemCd(sip.getPackageItemCd());  
      
      // The business unit is read from the database again for every position.
      Businessunit bu = readBusinessunits(response);
      
      boolean foundNotStored = false;
      boolean foundNotOkay = false;
      SaleInvPositionRatingState salesInvPositionRatingState = null;
      try {
        // Rating and storing share one try block. Any exception counts as not okay for that
        // position, and the loop goes on with the next one.
        salesInvPositionRatingState = this.ratePositionItem(response, c, vr, jsSiPosRatingRequest);
        salesInvPositionRatingState = salesInvRating.storePosition(c, session, salesInvPositionRatingState, bu, response);
        if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getStored(), new Boolean(false))) {
          foundNotStored = true;
        }
        vr = salesInvPositionRatingState.getVrDSalesInv();
        if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
          foundNotOkay = true;
        }       
      } catch (Exception e1) { 
        e1.printStackTrace();
        foundNotOkay = true;
      }      
      // A position passes only if it was stored, is okayable, has a position bean and is not
      // flagged invalid; any single failure makes the whole invoice invalid.
      if (    salesInvPositionRatingState != null  
           && !foundNotStored 
           && !foundNotOkay    
           && salesInvPositionRatingState.getDSalesInvPosition() != null
           && !Utils.coalesce(salesInvPositionRatingState.getDSalesInvPosition().getPositionInvalid(), new Boolean(false))
      ) {
        ;
      } else {        
        dataOkay = false;
      }
    }
    
    TUpdateDNoteHeader updateHeader = new TUpdateDNoteHeader();
    updateHeader.setJsSession(session);
    updateHeader.setTenantNo(posRatingEngine.getTenantNo());
    updateHeader.setPosCd(posRatingEngine.getPosCd());
    updateHeader.setCompanyNo(posRatingEngine.getCompanyNo());
    updateHeader.setDepartmentNo(posRatingEngine.getDepartmentNo());
    updateHeader.setdSalesInvId(vr.getDSalesInv().getSalesInvId());        
    DSalesInv dSalesInv = vr.getDSalesInv();
    // The invoice is invalid when any position failed or the header was not okay. When both fail,
    // the position message overwrites 'headerInvalid'.
    boolean salesInvInvalid = !dataOkay  
                           || !headerOkay;
    dSalesInv.setSalesInvInvalid(new Boolean(salesInvInvalid));
    ratingResult.setOkay(headerOkay);
    if (!headerOkay) {
      vr.getDSalesInv().setSalesInvInvalidMsg("headerInvalid");            
    }    
    if (!dataOkay) {
      vr.getDSalesInv().setSalesInvInvalidMsg("-SiPositionsInvalid");       
      ratingResult.setMessageCd("-SiPositionsInvalid");
    }  
    updateHeader.setVr(vr); 
    try {
      updateHeader.executeSQL(c, response.getCache());
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      throw new TransactException(-1, e1);
    }
    return ratingResult;
  }

  
  


  /**
   * Reads a contact by tenant and contact number, using the same bean as key and row. Returns null
   * when it is absent or on a printed error.
   */
  private Contact getContact(IResponder response, Integer contactNo)
  {
    try {
      TRead tr = new TRead();
      Contact cur = new Contact();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setContactNo(contactNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Contact)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
  /**
   * The customer number is also set as the contact number, so the role row is looked up under the
   * customer's own contact.
   */
  private CustomerRole getCustomerRole(IResponder response, Integer customerNo)
  {
    try {
      TRead tr = new TRead();
      CustomerRole cur = new CustomerRole();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setCustomerNo(customerNo);
      cur.setContactNo(customerNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (CustomerRole)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  
  /**
   * As with customers, the supplier number doubles as the contact number in the key.
   */
  private SupplierRole getSupplierRole(IResponder response, Integer supplierNo)
  {
    try {
      TRead tr = new TRead();
      SupplierRole cur = new SupplierRole();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setContactNo(supplierNo);
      cur.setSupplierNo(supplierNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (SupplierRole)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  
  /**
   * Reads a stock location within tenant, company and department. The header rating methods return
   * early when this gives null.
   */
  private Stock getStock(IResponder response, Integer stockNo)
  {
    try {
      TRead tr = new TRead();
      Stock cur = new Stock();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
      cur.setStockNo(stockNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Stock)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
    
  
    
  /**
   * Reads an employee by number within tenant and company. Stock note rating uses it for the
   * session employee's name and stops when it is null.
   */
  private Employee getEmployee(IResponder response, Integer employeeNo)
  {
    try {
      TRead tr = new TRead();
      Employee cur = new Employee();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setEmployeeNo(employeeNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Employee)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }

  /**
   * Reads a customer group by number. Callers skip the group fields when this returns null.
   */
  private CustomerGroup getCustomerGroup(IResponder response, Integer customerGroupNo)
  {
    try {
      TRead tr = new TRead();
      CustomerGroup cur = new CustomerGroup();
      cur.setTenantNo(this.posRatingEngine.getTenantNo());
      cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
      cur.setCustomerGroupNo(customerGroupNo);
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (CustomerGroup)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
  /**
   * Read-or-create. It reads the contract for the customer and contract number; when there is
   * none, or the read throws, it inserts one named Standard and returns the inserted row. It
   * returns null only when the insert gives nothing or fails. No commit happens here.
   */
  private CustomerContract getCustomerContract(IResponder response, Integer customerNo, Integer customerContractNo)
  {
    CustomerContract cur = new CustomerContract();
    cur.setTenantNo(this.posRatingEngine.getTenantNo());
    cur.setContactNo(customerNo);
    cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
    cur.setCustomerNo(customerNo);
    cur.setCustomerContractNo(customerContractNo);
    
    try {
      TRead tr = new TRead();
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r != null) {
        return (CustomerContract)r;
      }
    }
    catch (TransactException e1) {
      e1.printStackTrace();
    }
        
    try {
      cur.setCustomerContractNm("Standard");
      TInsert ti = new TInsert();
      ti.setRow(cur);
      Object r = response.executeAgent(ti);
      if (r == null) {
        return null;
      }
      return (CustomerContract)r;      
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  
  
  
  /**
   * Asks TGetCustomerContractCondition for the customer's condition with this contract number and
   * condition code, valid at priceTs with the given validFrom. Returns null when there is none or
   * on a printed error.
   */
  protected CustomerContractCondition getCustomerContractCondition(IResponder response, Integer marketNo, Integer customerNo, Integer customerContractNo, Date priceTs, Date validFromTs, String conditionCd)
  {
    TGetCustomerContractCondition gccc = new TGetCustomerContractCondition();
    gccc.setTenantNo(this.posRatingEngine.getTenantNo());
    gccc.setCompanyNo(this.posRatingEngine.getCompanyNo());
    gccc.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    gccc.setContactNo(customerNo);
    gccc.setCustomerNo(customerNo);
    gccc.setCustomerContractNo(customerContractNo);
    gccc.setPriceTs(priceTs);
    gccc.setValidFromTs(validFromTs);
    gccc.setConditionCd(conditionCd);

    try {
      Object r = response.executeAgent(gccc);
      if (r == null) {
        return null;
      }
      return  (CustomerContractCondition)r;
    } 
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }    
  }
  
  /**
   * Reads an item's membership in an item condition group for the given market. Key and result row
   * are separate beans, and a TransactException is swallowed without output and gives null, like a
   * missing row.
   */
  protected ItemConditionGroupMember getItemConditionGroupMember(IResponder response, Integer marketNo, String itemCd, String itemConditionGroupCd)
  {
    TRead tr = new TRead();
    
    ItemConditionGroupMember i = new ItemConditionGroupMember();
    i.setTenantNo(this.posRatingEngine.getTenantNo());
    i.setCompanyNo(this.posRatingEngine.getCompanyNo());
    i.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    i.setMarketNo(marketNo);
    i.setItemConditionGroupCd(itemConditionGroupCd);
    i.setItemCd(itemCd);
    
    tr.setKey(i);
    ItemConditionGroupMember ni = new ItemConditionGroupMember();
    tr.setRow(ni);
    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (ItemConditionGroupMember)r;
    } 
    catch (TransactException e1) {
      return null;
    }
  }

  /**
   * Reads an item condition group for the given market; any error gives null silently.
   */
  protected ItemConditionGroup getItemConditionGroup(IResponder response, Integer marketNo, String itemConditionGroupCd)
  {
    TRead tr = new TRead();
    
    ItemConditionGroup i = new ItemConditionGroup();
    i.setTenantNo(this.posRatingEngine.getTenantNo());
    i.setCompanyNo(this.posRatingEngine.getCompanyNo());
    i.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    i.setMarketNo(marketNo);
    i.setItemConditionGroupCd(itemConditionGroupCd);
    
    tr.setKey(i);
    ItemConditionGroup ni = new ItemConditionGroup();
    tr.setRow(ni);
    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (ItemConditionGroup)r;
    } 
    catch (TransactException e1) {
      return null;
    }    
  }
  

  /**
   * Defaults to active conditions only: fetchInactive and allActive are both false.
   */
  public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs)
  {
    return getAllCustomerContractConditions(response, customerNo, priceTs, false, false);
  }  
  
  
  
  /**
   * Returns the customer's contract conditions valid at priceTs, with the two flags passed to the
   * agent as they are. Returns null when nothing is found or on a printed error.
   */
  public Vector<JSCustomerContractCondition> getAllCustomerContractConditions(IResponder response, Integer customerNo, Date priceTs, boolean fetchInactive,  boolean allActive)
  {
    TGetAllCustomerContractConditions gccc = new TGetAllCustomerContractConditions();
    gccc.setTenantNo(this.posRatingEngine.getTenantNo());
    gccc.setCompanyNo(this.posRatingEngine.getCompanyNo());
    gccc.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    gccc.setContactNo(customerNo);
    gccc.setCustomerNo(customerNo);
    gccc.setFetchInactive(new Boolean(fetchInactive));
    gccc.setAllActive(new Boolean(allActive));
    gccc.setPriceTs(priceTs);

    try {
      Object r = response.executeAgent(gccc);
      if (r == null) {
        return null;
      }
      return  (Vector<JSCustomerContractCondition>)r;
    } 
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }        
  }
  
  /**
   * Reads an item condition by code for the given market, using the same bean as key and row.
   */
  protected ItemCondition getItemCondition(IResponder response, Integer marketNo, String itemConditionCd)
  {
    ItemCondition ic = new ItemCondition();
    ic.setTenantNo(this.posRatingEngine.getTenantNo());
    ic.setCompanyNo(this.posRatingEngine.getCompanyNo());
    ic.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    ic.setMarketNo(marketNo);
    ic.setItemConditionCd(itemConditionCd);

    try {
      TRead tr = new TRead();
      tr.setKey(ic);
      tr.setRow(ic);
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (ItemCondition)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }    
  }
  
  /**
   * Loads the fast inputs of one type for the inherited business unit's market; the rebate rating
   * uses type 1. Errors give null silently.
   */
  protected Vector<FastInput> getFastInputs(IResponder response, Integer fastInputType)
  {
    TReadFastInputByType tr =  new TReadFastInputByType();
    tr.setTenantNo(this.posRatingEngine.getTenantNo());
    tr.setCompanyNo(this.posRatingEngine.getCompanyNo());
    tr.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    tr.setMarketNo(this.businessunit.getMarketNo());
    tr.setFastInputType(fastInputType);
    
    try {
      Object r = response.executeAgent(tr);
      if (r == null) {
        return null;
      }
      return (Vector<FastInput>)r;
    }
    catch (TransactException e) {
      return null;
    }    
  }
  
  
  
  /**
   * Returns the item's stock amount in the given stock at dateTs, scoped to the engine's business
   * unit and POS. Gives 0.0 when the agent returns nothing or fails.
   */
  private Double getCurrentStockItemAmount(IResponder response, Integer stockNo, String itemCd, Date dateTs){
    
    Double amount = 0.0;
    
    TViewStockItemAmount t = new TViewStockItemAmount();
    t.setTenantNo(this.posRatingEngine.getTenantNo());
    t.setCompanyNo(this.posRatingEngine.getCompanyNo());
    t.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    t.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
    t.setPosCd(this.posRatingEngine.getPosCd());
    t.setStockNo(stockNo);
    t.setItemCd(itemCd);
    t.setDateTs(dateTs);
    
    try {
      Object r = response.executeAgent(t);
      if (r == null) {
        return amount;
      }
      return (Double)r;
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return amount;
    }  
  }
  

  
  /**
   * Returns the item's prices from the cached pricelist, valid at priceTs. ratePositionItem reads
   * the map's keys as item profession numbers. Returns null when the pricelist id is not in
   * rMarket.
   */
  private TreeMap<Integer, RSalesItemPrice> getSalesItemPrices(IResponder response, Integer marketNo, Integer salesPricelistId, String itemCd, Date priceTs) {
    
    RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesPricelistId);
    if (rSalesPricelist != null) {
      return rSalesPricelist.getSalesItemPrices(itemCd, priceTs);
    }
    
    return null;
  }

  /**
   * Package variant: returns the prices of itemCd inside package packageItemCd on the cached
   * pricelist. Returns null when no package item is given, the pricelist is unknown, or the
   * pricelist has no entry for the package. Trace lines go to standard error.
   */
  private TreeMap<Integer, RSalesPackageItemPrice> getSalesPackageItemPrices(IResponder response, Integer marketNo, Integer salesPricelistId, String packageItemCd, String itemCd, Date priceTs) {
    
    if (packageItemCd == null) {
      return null;
    }
      
    System.err.println("getSalesPackageItemPrices " + salesPricelistId + " " + packageItemCd + " " + itemCd);
    RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesPricelistId);
    if (rSalesPricelist != null) {
      RSalesPricelistPackage rSalesPricelistPackage = rSalesPricelist.getRSalesPricelistPackage(packageItemCd);
      if (rSalesPricelistPackage != null) {
        return rSalesPricelistPackage.getSalesPackageItemPrices(itemCd,priceTs);
      } else {
        System.err.println("getSalesPackageItemPrices rSalesPricelistPackage is null");
      }
    }
    return null;
  }  
  
  /**
   * Read-or-create like getCustomerContract, for the business-unit row of a customer contract,
   * keyed also by department and business unit. The inserted row gets no name.
   */
  private CustomerBusinessunitContract getCustomerBusinessunitContract(IResponder response, Integer customerNo, Integer customerContractNo)
  {
    CustomerBusinessunitContract cur = new CustomerBusinessunitContract();
    cur.setTenantNo(this.posRatingEngine.getTenantNo());
    cur.setContactNo(customerNo);
    cur.setCompanyNo(this.posRatingEngine.getCompanyNo());
    cur.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
    cur.setBusinessunitNo(this.posRatingEngine.getBusinessunitNo());
    cur.setCustomerNo(customerNo);
    cur.setCustomerContractNo(customerContractNo);
    
    try {
      TRead tr = new TRead();
      tr.setKey(cur);
      tr.setRow(cur);
      Object r = response.executeAgent(tr);
      if (r != null) {
        return (CustomerBusinessunitContract)r;
      }
    }
    catch (TransactException e1) {
      e1.printStackTrace();
    }
        
    try {
      TInsert ti = new TInsert();
      ti.setRow(cur);
      Object r = response.executeAgent(ti);
      if (r == null) {
        return null;
      }
      return (CustomerBusinessunitContract)r;      
    }
    catch (TransactException e1) {
      e1.printStackTrace();
      return null;
    }
  }
  

  /**
   * Time-of-day format used only for the trace lines written to standard error.
   */
  private SimpleDateFormat sdfLog                                   = new SimpleDateFormat("HH:mm:ss.SSS");

  /**
   * Stores or previews an invoice-wide rebate. The fast inputs of type 1 are always returned as
   * lookup data. A request reporting code that matches one of them replaces the request's rebate
   * percent with that fast input's percent, and an unmatched code is dropped. Level 1 writes the
   * reporting code, name and percent with TUpdateDNoteInvRebate and commits, rolling back on
   * failure. A deleted invoice gets neither lookup data nor an update. The invoice is read again
   * at the end.
   */
  @Override
  public JSSalesInvRebateRatingResult getSalesInvRebateRatingResult(final Session session, IResponder response, final Connection c, final JSSalesInvRebateRatingRequest ratingRequest) throws Exception {

    JSSalesInvRebateRatingResult ratingResult = new JSSalesInvRebateRatingResult();
    final int level = Utils.coalesce(ratingRequest.getLevel(), 0);
    ratingResult.setLevel(ratingRequest.getLevel());

    // Read
    VRDSalesInv vrdsi = null;
    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
    boolean deleted = false;
    if (Utils.coalesce(vrdsi.getDSalesInv().getDeleted(), new Boolean(false)).booleanValue()) {
      deleted = true;
    }
    if (deleted == false) {
      String reportingCd = ratingRequest.getReportingCd();
      Vector<FastInput> fastInputs = this.getFastInputs(response, 1);
      FastInput foundFastInput = null;
      if (fastInputs != null) {
        for (FastInput fastInput : fastInputs) {
          GJSFastInput jsObj = GJSFastInput.toJsFastInput(fastInput);
          LookupData ld = new LookupData();
          jsObj.doubleToString();
          ld.setId(jsObj.getFastInputCd());
          ld.setDisplayValue(jsObj.getFastInputNm());
          ld.setData(jsObj);
          ratingResult.addFastInputData(ld);
          // If several fast inputs share the reporting code, the last one in the list wins.
          if (reportingCd != null && jsObj.getFastInputCd().equals(reportingCd)) {
            foundFastInput = fastInput;
          }
        }
      }

      if (foundFastInput == null) {
        reportingCd = null;
      }

      if (foundFastInput != null) {
        ratingRequest.setUserSuppliedRebateRatePercent(foundFastInput.getFastInputPercent());
      }

      if (level == 1) {
        TUpdateDNoteInvRebate updateInvRebate = new TUpdateDNoteInvRebate();
        updateInvRebate.setJsSession(session);
        updateInvRebate.setTenantNo(this.posRatingEngine.getTenantNo());
        updateInvRebate.setPosCd(this.posRatingEngine.getPosCd());
        updateInvRebate.setCompanyNo(this.posRatingEngine.getCompanyNo());
        updateInvRebate.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        updateInvRebate.setdSalesInvId(ratingRequest.getSalesInvId());
        // Without a matching fast input the reporting code and name are cleared, and the
        // user-supplied percent is stored as sent.
        if (foundFastInput == null) {
          updateInvRebate.setReportingCd(null);
          updateInvRebate.setReportingNm(null);
        }
        else {
          updateInvRebate.setReportingCd(foundFastInput.getFastInputCd());
          updateInvRebate.setReportingNm(foundFastInput.getFastInputNm());
        }

        updateInvRebate.setInvRebateRatePercent(ratingRequest.getUserSuppliedRebateRatePercent());

        try {
          response.executeAgent(updateInvRebate);
          c.commit();
        }
        catch (TransactException e1) {
          e1.printStackTrace();
          try {
            c.rollback();
          }
          catch (SQLException sqlID) {
          }
        }
      }
    }
    // The re-read makes the returned note show the stored rebate after a commit, or the unchanged
    // invoice after a rollback.
    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
    JSNote jsNote = vrdsi.getJSNote();
    jsNote.setInvRebateRatePercent(vrdsi.getDSalesInv().getInvRebateRatePercent());
    jsNote.doubleValuesToString();
    ratingResult.setNote(jsNote );

    return ratingResult;
  }

  // Derives the customer contract number from the kind of condition settings; -1 if none applies.
  protected int getCustomerContractNoByConditionSettings(ConditionSettings cs) {
    // Checked in this order, so settings with both a pricelist id and an item condition code give
    // 2, not 3, and settings with a sales credit code and an item condition code give 4. Null
    // settings, or settings with none of the three fields, give -1.
    if (cs != null) {
      if (cs.getSalesPricelistId() != null) {
        return 2;
      }
      if (cs.getSalesCreditCd() != null) {
        return 4;
      }
      if (cs.getItemConditionCd() != null) {
        return 3;
      }
    }
    return -1;
  }

  /**
   * Rates one sales invoice position. Level -1 deletes it through SalesInvRating, level 1 rates
   * and stores it, and any other level only rates. When rating or deletion reports state 2, the
   * whole invoice is re-rated; if that fails, the connection is rolled back. A level-1 store is
   * skipped after such a failure, and a store that reports not stored is rolled back too. A delete
   * keeps level -1 in the result; rating reports 1 for level 1 and 0 otherwise.
   */
  @Override
  public JSSalesInvPositionItemRatingResult getSalesInvPositionItemRatingResult(final Session session, IResponder response, final Connection c, final JSSalesInvPositionItemRatingRequest ratingRequest)
      throws Exception {
    boolean track = false;
    JSSalesInvPositionItemRatingResult ratingResult = new JSSalesInvPositionItemRatingResult();
    final int level = Utils.coalesce(ratingRequest.getLevel(), 0);
    ratingResult.setLevel(level);

    SalesInvRating salesInvRating = new SalesInvRating(this, this.posRatingEngine.getPosContext());

    SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
    salesInvRatingState.setRatingResult(ratingResult);

    // Query
    VRDSalesInv vrdsi = null;
    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
    salesInvRatingState.setVrDSalesInv(vrdsi);
    switch (level) {
      case -1: {
        if (track) System.err.println(sdfLog.format(new Date()) + " (1/3): Level -1: Delete Position");
        if (ratingRequest.getSalesInvId() != null) {
          try {
            salesInvRatingState = salesInvRating.deleteSalesInvPosition(c, response.getCache(), ratingRequest, salesInvRatingState, session.getLoginNm(), session.getEmployeeNm());
            if (salesInvRatingState.getState() == 2) {
              JSSalesInvRatingResult rerateSalesInvResult = this.reratePositionForSalesInvRating(session, response, c, true, new JSSalesInvRatingResult(), salesInvRatingState.getVrDSalesInv());
              
              if (!(Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false)).booleanValue())) {
                c.rollback();
                ratingResult.setOkayable(new Boolean(false));
                ratingResult.setStored(new Boolean(false));
                ratingResult.setMessageCd("Die Positionen k\u00F6nnen nicht korrekt validiert werden.");
                System.err.println("getSalesInvPositionItemRatingResult delete position: Die Positionen k\u00F6nnen nicht korrekt validiert werden");
              }
            }
          }
          catch (Exception e) {
            e.printStackTrace();
            c.rollback();
          }
        }
        break;
      }
      default: {
        // ratePositionItem reads the invoice itself when vrdsi is null, and throws
        // TransactException 14 when it is still missing.
        salesInvRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest);
        if (level == 1) {
          salesInvRatingState.getRatingResult().setStored(new Boolean(false));

          // Validierung aller Positionen 
          boolean store = true;
          // State 2 makes every position be re-rated before this one is stored. That re-rate
          // writes the header, and the rollback undoes those uncommitted writes when validation
          // fails.
          if (salesInvRatingState.getState() == 2) {
            store = false;
            JSSalesInvRatingResult rerateSalesInvResult = this.reratePositionForSalesInvRating(session, response, c,  true, new JSSalesInvRatingResult(), salesInvRatingState.getVrDSalesInv());
            if (Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false)).booleanValue()) {
              store = true;
            }
            else {
              c.rollback();
              ratingResult.setOkayable(new Boolean(false));
              ratingResult.setStored(new Boolean(false));
              ratingResult.setMessageCd("Die Positionen k\u00F6nnen nicht korrekt validiert werden.");
            }
          }

          if (store) {
            Businessunit bu = this.readBusinessunits(response);
            salesInvRatingState = salesInvRating.storePosition(c, session, salesInvRatingState, bu, response);
            // A store that reports not stored rolls back everything written on c since the last
            // commit.
            if (salesInvRatingState.getRatingResult().getStored() == false) {
              c.rollback();
            }
          }
        }

        ratingResult = salesInvRatingState.getRatingResult();

        JSNotePosition js = new JSNotePosition();
        // The returned position is built from the final rating state, after any store.
        js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvRatingState.getDSalesInvPosition());
        js.doubleValuesToString();
        ratingResult.setNotePosition(js);
        ratingResult.setLevel(0);
        if (level == 1) {
          ratingResult.setLevel(1);
        }
        break;
      }
    }

    if (track) {
      System.err.println(sdfLog.format(new Date()) + " RatingResult:");
      AuditLog.dumpBean(ratingResult);
    }
    return ratingResult;
  }


	/**
	 * Per-position rating that never calls storePosition. On one SaleInvPositionRatingState it
	 * prepares the request, applies cards and conditions, looks up item and package prices,
	 * assigns employees and the fast input, and computes the position. The order matters:
	 * handleCardsAndConditions may change the sales pricelist that the price lookup reads, and
	 * calcdSalesInvPosition uses the fast input and the professions found before it.
	 * amountRequired is true when the item's amount rule is 1 or unset.
	 */
	private SaleInvPositionRatingState ratePositionItem(IResponder response, Connection c, VRDSalesInv vrdsi, JSSalesInvPositionItemRatingRequest ratingRequest) throws TransactException {
	  JSSalesInvPositionItemRatingResult ratingResult = new JSSalesInvPositionItemRatingResult();

	  boolean track = false;

	  final int level = Utils.coalesce(ratingRequest.getLevel(), 0);
	  ratingResult.setLevel(level);

	  SalesInvRating salesInvRating = new SalesInvRating(this, this.posRatingEngine.getPosContext());

	  SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
	  salesInvRatingState.setRatingResult(ratingResult);

	  Currency dCurr = this.readDepartmentCurrency(c);
	  if (dCurr != null) {
	    salesInvRatingState.setCurrency(dCurr.getCurrencyCd());
	  }

	  if (vrdsi == null) {
	    vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
	  }

	  if (vrdsi == null) {
	    if (track) System.err.println(sdfLog.format(new Date()) + " (1/x): Level " + level + ": No Sales Invoice");
	    // Error code 14 reports a missing invoice. reratePositionForSalesInvRating catches it per
	    // position, while the other callers let it propagate.
	    throw new TransactException(14, "missing salesInv");
	  }
	  else {
	    salesInvRatingState.setVrDSalesInv(vrdsi);
	  }

	  boolean deleted = false;
	  if (Utils.coalesce(vrdsi.getDSalesInv().getDeleted(), new Boolean(false)).booleanValue()) {
	    deleted = true;
	  }

	  // A header without a price time is priced at today's date with the time stripped, and that
	  // date is set on the in-memory header as well.
	  Date priceTs = vrdsi.getDSalesInv().getPriceTs();
	  if (priceTs == null) {
	    priceTs = DateUtils.stripTime(new Date());
	    vrdsi.getDSalesInv().setPriceTs(priceTs);
	  }

	  final Integer salesInvPositionId = ratingRequest.getSalesInvPositionId();

	  ratingRequest = salesInvRating.prepareRequest(level, ratingRequest, salesInvPositionId, vrdsi);

	  // The request's item code, as returned by prepareRequest, must be among the cached items.
	  AbstractPosRater.RItem rItem = this.rItems.get(ratingRequest.getItemCd());

	  final boolean amountRequired = Utils.coalesce(rItem.getItem().getItemAmountRule(), 1).intValue() == 1;
	  final boolean employee = Utils.isTrue(rItem.getItem().getEmployee());
	  final boolean operatingEmployee = Utils.isTrue(rItem.getItem().getOperatingEmployee());

	  // Both pricelist ids start as the business unit's. handleCardsAndConditions may replace the
	  // sales one, and the business unit one stays as the fallback.
	  salesInvRatingState.setBuSalesPriceListId(this.businessunit.getSalesPricelistId());

	  salesInvRatingState.setSalesPriceListId(this.businessunit.getSalesPricelistId());

	  salesInvRatingState.setPackageCd(ratingRequest.getPackageCd());
	  // A package item code without a cached item leaves the state without a package item.
	  if (ratingRequest.getPackageItemCd() != null) {
	    AbstractPosRater.RItem packageItem = this.rItems.get(ratingRequest.getPackageItemCd());
	    if (packageItem != null) {
	      salesInvRatingState.setPackageItem(packageItem.getItem());
	    }
	  }

	  // Cards and conditions are handled at the given level with the request's card number, and
	  // may switch the sales pricelist used below.
	  salesInvRatingState = salesInvRating.handleCardsAndConditions(level, response, c, salesInvRatingState, rItem, salesInvPositionId, ratingRequest.getCardNo(), priceTs);

	  Vector<Integer> itemProfessionNos = new Vector<Integer>();
	  TreeMap<Integer, RSalesItemPrice> prices = this.getSalesItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getSalesPriceListId(), rItem.getItem().getItemCd(), priceTs);

	  
	  TreeMap<Integer, RSalesPackageItemPrice> packagePrices = getSalesPackageItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getSalesPriceListId(), ratingRequest.getPackageItemCd(), rItem.getItem().getItemCd(), priceTs);

	  // If the condition pricelist has no prices for the item, the business unit pricelist is
	  // tried, but only when the two ids differ. Example: condition pricelist 7 without the item
	  // and business unit pricelist 1 → prices come from 1. Package prices fall back the same way.
	  if (prices == null && !salesInvRatingState.getBuSalesPriceListId().equals(salesInvRatingState.getSalesPriceListId())) {
	    prices = this.getSalesItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getBuSalesPriceListId(), rItem.getItem().getItemCd(), priceTs);
	  }

	  if (packagePrices == null && !salesInvRatingState.getBuSalesPriceListId().equals(salesInvRatingState.getSalesPriceListId())) {
	    packagePrices = this.getSalesPackageItemPrices(response, this.businessunit.getMarketNo(), salesInvRatingState.getBuSalesPriceListId(), ratingRequest.getPackageItemCd(), rItem.getItem().getItemCd(), priceTs);
	  }

	  // Item profession numbers come from the package prices when there are any, otherwise from
	  // the item's own prices. They are passed to the employee handling below.
	  if (packagePrices != null) {
	    for (Integer ipno : packagePrices.keySet()) {
	      itemProfessionNos.add(ipno);
	    }
	  }
	  else if (prices != null) {
	    for (Integer ipno : prices.keySet()) {
	      itemProfessionNos.add(ipno);
	    }
	  }

	  if (dCurr != null) {
	    salesInvRatingState.setCurrency(dCurr.getCurrencyCd());
	  }

	  // Employee and operating-employee handling gets the item's two flags and the profession
	  // numbers found above.
	  salesInvRatingState = salesInvRating.handleEmployeeOperatingEmployees(response, c, salesInvRatingState, rItem, priceTs, salesInvPositionId, ratingRequest, itemProfessionNos, employee, operatingEmployee);

	  salesInvRatingState = salesInvRating.getSelectedFastInput(salesInvRatingState, response, ratingRequest.getReportingCd());

	  // The position is computed from package prices, item prices, the fast input found, and the
	  // amount, rebates and special price of the request as returned by prepareRequest.
	  salesInvRatingState = salesInvRating.calcdSalesInvPosition(response, salesInvRatingState, rItem, salesInvPositionId, packagePrices, prices, priceTs, salesInvRatingState.getFoundFastInput(), ratingRequest.getAmount(), ratingRequest
	      .getPosRebatePercent(), ratingRequest.getPosRebatePrice(), ratingRequest.getSpecialGrossPrice());

	  salesInvRatingState = salesInvRating.updateRatingResultAndSip(salesInvRatingState, employee, operatingEmployee, deleted);

	  // The special gross price flag is reset after updateRatingResultAndSip, so the result always
	  // reports it as not required.
	  salesInvRatingState.getRatingResult().setSpecialGrossPriceRequired(false);
	  salesInvRatingState.getRatingResult().setAmountRequired(amountRequired);
	  return salesInvRatingState;
	}






   /**
    * Rates positions that may form packages. Level -1 deletes one position or all positions of a
    * package. Level 0 rates without storing. Level 1 rates and stores, using the per-item requests
    * the client sends for packages. Level 2 re-rates stored positions for editing and is reported
    * back as level 0. A package is expanded into child items, each rated as its own position and
    * sharing a package code. Whenever rating or deletion reports state 2, the invoice is re-rated,
    * and a failed re-rate rolls the connection back.
    */
   public JSSalesInvPositionRatingResult getSalesInvPositionRatingResult (Session session, IResponder response, Connection c,
         JSSalesInvPositionRatingRequest ratingRequest) throws Exception {
      JSSalesInvPositionRatingResult ratingResult = new JSSalesInvPositionRatingResult();

      // A missing level is written into the request as 0, so the branches below can unbox it.
      ratingRequest.setLevel(Utils.coalesce(ratingRequest.getLevel(), new Integer(0)));
      VRDSalesInv vrdsi = null;
      if (vrdsi == null) {
         vrdsi = this.readDSalesInv(response, ratingRequest.getSalesInvId());
      }

      SalesInvRating salesInvRating = new SalesInvRating(this, posRatingEngine.getPosContext());
      if (ratingRequest.getLevel().intValue() == -1) {

         // delete Position
         ratingResult.setOkay(new Boolean(false));
         ratingResult.setStored(new Boolean(false));
         try {
            // Package deletion: every stored position with this package code is deleted, each with
            // its own item request, and the invoice is re-rated once afterwards if any deletion
            // reported state 2. okay and stored are set true up front, even when no position had
            // the code. Only a failed re-rate or an exception turns them false.
            if (ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd() != null) {

               ratingResult.setOkay(new Boolean(true));
               ratingResult.setStored(new Boolean(true));
               Vector<DSalesInvPosition> packagePositions = vrdsi.getPackagePositions(ratingRequest
                     .getJsSalesInvPositionItemRequest().getPackageCd());
               boolean doSalesInvValidationRerate = false;
               if (packagePositions != null && packagePositions.size() > 0) {
                  for (DSalesInvPosition dSalesInvPosition : packagePositions) {
                     JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRatingRequest = new JSSalesInvPositionItemRatingRequest();
                     jsSalesInvPositionItemRatingRequest.setLevel(ratingRequest.getLevel());
                     jsSalesInvPositionItemRatingRequest.setItemCd(dSalesInvPosition.getItemCd());
                     jsSalesInvPositionItemRatingRequest.setSalesInvId(dSalesInvPosition.getSalesInvId());
                     jsSalesInvPositionItemRatingRequest.setPackageItemCd(dSalesInvPosition.getItemCd());
                     jsSalesInvPositionItemRatingRequest.setPackageCd(dSalesInvPosition.getPackageCd());
                     jsSalesInvPositionItemRatingRequest.setSalesInvPositionId(dSalesInvPosition.getSalesInvPositionId());
                     SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
                     salesInvRatingState.setVrDSalesInv(vrdsi);
                     salesInvRatingState = salesInvRating.deleteSalesInvPosition(c, response.getCache(),
                           jsSalesInvPositionItemRatingRequest, salesInvRatingState, session.getLoginNm(), session
                                 .getEmployeeNm());
                     vrdsi = salesInvRatingState.getVrDSalesInv();
                     if (salesInvRatingState.getState() == 2) {
                        doSalesInvValidationRerate = true;
                     }
                  }
               }
               else {
                  System.err.println("no positions for PackageCd: "
                        + ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd());
               }
               if (doSalesInvValidationRerate) {
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), vrdsi);
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     c.rollback();
                     ratingResult.setOkay(new Boolean(false));
                     ratingResult.setStored(new Boolean(false));
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");
                  }
               }
            }
            else {
               // A single position is deleted with the client's item request; okay and stored stay
               // true unless the re-rate after state 2 fails or an exception occurs.
               ratingResult.setOkay(new Boolean(true));
               ratingResult.setStored(new Boolean(true));
               SaleInvPositionRatingState salesInvRatingState = new SaleInvPositionRatingState();
               salesInvRatingState.setVrDSalesInv(vrdsi);
               salesInvRatingState = salesInvRating.deleteSalesInvPosition(c, response.getCache(), ratingRequest
                     .getJsSalesInvPositionItemRequest(), salesInvRatingState, session.getLoginNm(), session
                     .getEmployeeNm());
               if (salesInvRatingState.getState() == 2) {
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), vrdsi);
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     c.rollback();
                     ratingResult.setOkay(new Boolean(false));
                     ratingResult.setStored(new Boolean(false));
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");
                  }
               }
            }
         }
         catch (Exception e) {
            // Any exception during deletion or re-rating rolls back and reports neither okay nor
            // stored.
            e.printStackTrace();
            c.rollback();
            ratingResult.setOkay(new Boolean(false));
            ratingResult.setStored(new Boolean(false));
         }
      }
      else if (ratingRequest.getLevel().intValue() == 0) {

         // check only

         AbstractPosRater.RItem rItem = rItems.get(ratingRequest.getJsSalesInvPositionItemRequest().getItemCd());
         // Level 0 for a package item: every child item is rated as a separate position. The
         // package code is 'P_' followed by the current time in milliseconds. Nothing is stored,
         // and okay is true only when every child is okayable.
         if (Utils.coalesce(rItem.getItem().getIsPackage(), new Boolean(false))) {

            ratingResult.setItemResult(new JSSalesInvPositionItemRatingResult());
            JSNotePosition jsNotePackagePosition = new JSNotePosition();
            jsNotePackagePosition.setItemCd(rItem.getItem().getItemCd());
            jsNotePackagePosition.setItemNm(rItem.getItem().getItemNm());
            jsNotePackagePosition.setSalesInvId(ratingRequest.getSalesInvId());
            ratingResult.getItemResult().setNotePosition(jsNotePackagePosition);

            ratingResult.setPackage(new Boolean(true));
            Vector<Item> itemsInPackage = this.getPackageItems(rItem.getItem().getItemCd());
            ratingResult.setItemList(new Vector<JSSalesInvPositionItemRatingResult>());

            boolean foundNotOkay = false;

            // each check, one at a time
            String packageCd = "P_" + new Date().getTime();
            for (Item item : itemsInPackage) {
               JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRatingRequest = new JSSalesInvPositionItemRatingRequest();
               jsSalesInvPositionItemRatingRequest.setLevel(ratingRequest.getLevel());
               jsSalesInvPositionItemRatingRequest.setItemCd(item.getItemCd());
               jsSalesInvPositionItemRatingRequest.setSalesInvId(ratingRequest.getSalesInvId());
               jsSalesInvPositionItemRatingRequest.setPackageItemCd(rItem.getItem().getItemCd());
               jsSalesInvPositionItemRatingRequest.setPackageCd(packageCd);
               SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi,
                     jsSalesInvPositionItemRatingRequest);

               // Each child's state carries the invoice forward, so later children are rated
               // against the invoice as left by earlier ones.
               vrdsi = salesInvPositionRatingState.getVrDSalesInv();
               JSNotePosition js = new JSNotePosition();
               js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
               js.doubleValuesToString();
               salesInvPositionRatingState.getRatingResult().setNotePosition(js);
               ratingResult.getItemList().add(salesInvPositionRatingState.getRatingResult());
               if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
                  foundNotOkay = true;
               }
            }
            ratingResult.setOkay(new Boolean(!foundNotOkay));
         }
         else {
            // A plain item is rated once; okay mirrors its okayable flag and nothing is written.
            SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest
                  .getJsSalesInvPositionItemRequest());

            JSNotePosition js = new JSNotePosition();
            js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
            js.doubleValuesToString();
            salesInvPositionRatingState.getRatingResult().setNotePosition(js);
            ratingResult.setItemResult(salesInvPositionRatingState.getRatingResult());
            ratingResult.setOkay(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false)));
         }

      }
      else if (ratingRequest.getLevel().intValue() == 1) {

         // check and store

         AbstractPosRater.RItem rItem = rItems.get(ratingRequest.getJsSalesInvPositionItemRequest().getItemCd());
         Businessunit bu = this.readBusinessunits(response);
         // Storing a package needs the client's per-item requests; without them nothing happens,
         // and the result gets no okay or stored value.
         if (Utils.coalesce(rItem.getItem().getIsPackage(), new Boolean(false))) {

            // check and store a package

            if (ratingRequest.getJsSalesInvPositionPackageItemRequests() != null
                  && ratingRequest.getJsSalesInvPositionPackageItemRequests().size() > 0) {

               ratingResult.setItemResult(new JSSalesInvPositionItemRatingResult());
               JSNotePosition jsNotePackagePosition = new JSNotePosition();
               jsNotePackagePosition.setItemCd(rItem.getItem().getItemCd());
               jsNotePackagePosition.setItemNm(rItem.getItem().getItemNm());
               ratingResult.getItemResult().setNotePosition(jsNotePackagePosition);

               ratingResult.setPackage(new Boolean(true));

               ratingResult.setItemList(new Vector<JSSalesInvPositionItemRatingResult>());

               boolean foundNotOkay = false;
               boolean foundNotStored = false;
               Integer firstErrorPosition = null;
               int cnt = 0;
               boolean doSalesInvValidationRerate = false;
               // Each child is stored only when okayable. The index of the first failing child in
               // the request list becomes firstErrorPosition; for example, failures at indexes 1
               // and 2 give 1.
               for (JSSalesInvPositionItemRatingRequest itemRatingRequest : ratingRequest
                     .getJsSalesInvPositionPackageItemRequests()) {
                  itemRatingRequest.setLevel(ratingRequest.getLevel());
                  itemRatingRequest.setSalesInvId(ratingRequest.getSalesInvId());
                  SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi,
                        itemRatingRequest);
                  if (salesInvPositionRatingState.getState() == 2) {
                     doSalesInvValidationRerate = true;
                  }
                  if (Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
                     salesInvPositionRatingState = salesInvRating.storePosition(c, session, salesInvPositionRatingState, bu,
                           response);
                     if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getStored(), new Boolean(false))) {
                        foundNotStored = true;
                     }
                  }
                  else {
                     foundNotOkay = true;
                     foundNotStored = true;
                     if (firstErrorPosition == null) {
                        firstErrorPosition = new Integer(cnt);
                     }
                  }
                  vrdsi = salesInvPositionRatingState.getVrDSalesInv();
                  cnt++;
                  JSNotePosition js = new JSNotePosition();
                  js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
                  js.doubleValuesToString();
                  salesInvPositionRatingState.getRatingResult().setNotePosition(js);

                  ratingResult.getItemList().add(salesInvPositionRatingState.getRatingResult());

               }
               // Any unstored child rolls back the whole package. Otherwise, if a child reported
               // state 2, the invoice is re-rated, and a failed re-rate also rolls back and marks
               // the package not okay and not stored.
               if (foundNotStored) {
                  c.rollback();
               }
               else if (doSalesInvValidationRerate) {
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), vrdsi);
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     c.rollback();
                     foundNotOkay = true;
                     foundNotStored = true;
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");
                  }
               }
               ratingResult.setFirstErrorPosition(firstErrorPosition);
               ratingResult.setOkay(new Boolean(!foundNotOkay));
               ratingResult.setStored(new Boolean(!foundNotStored));
            }
         }
         else {
            // check and store an item
            SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest
                  .getJsSalesInvPositionItemRequest());
            // A single item is stored only when okayable. With state 2 the invoice is re-rated
            // first, and storing is skipped when that re-rate fails.
            if (Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
               boolean doStore = true;
               if (salesInvPositionRatingState.getState() == 2) {
                  // rerate the invoice to see if everything is okay
                  JSSalesInvRatingResult rerateSalesInvResult = reratePositionForSalesInvRating(session, response, c, true,
                        new JSSalesInvRatingResult(), salesInvPositionRatingState.getVrDSalesInv());
                  if (!Utils.coalesce(rerateSalesInvResult.getOkay(), new Boolean(false))) {
                     doStore = false;
                     c.rollback();
                     ratingResult.setOkay(new Boolean(false));
                     ratingResult.setStored(new Boolean(false));
                     ratingResult.setMessageCd("Die Positionen können nicht korrekt validiert werden.");

                  }
               }
               if (doStore) {
                  salesInvPositionRatingState = salesInvRating.storePosition(c, session, salesInvPositionRatingState, bu,
                        response);
               }
            }

            JSNotePosition js = new JSNotePosition();
            js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
            js.doubleValuesToString();
            salesInvPositionRatingState.getRatingResult().setNotePosition(js);
            ratingResult.setItemResult(salesInvPositionRatingState.getRatingResult());
            ratingResult.setOkay(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false)));
            ratingResult.setStored(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getStored(), new Boolean(
                  false)));
            // Anything not stored, including a rating that was not okayable, rolls back the
            // connection.
            if (!ratingResult.getStored()) {
               c.rollback();
            }
         }
      }
      else if (ratingRequest.getLevel().intValue() == 2) {

         // get RatingResult for position

         if (ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd() != null) {

            // Level 2 for a package: the package item comes from the first stored position with
            // this code, and every stored position is re-rated with its stored ids.
            Vector<DSalesInvPosition> packagePositions = vrdsi.getPackagePositions(ratingRequest
                  .getJsSalesInvPositionItemRequest().getPackageCd());
            if (packagePositions != null && packagePositions.size() > 0) {

               String itemCd = packagePositions.elementAt(0).getPackageItemCd();
               AbstractPosRater.RItem rItem = rItems.get(itemCd);

               ratingResult.setItemResult(new JSSalesInvPositionItemRatingResult());
               JSNotePosition jsNotePackagePosition = new JSNotePosition();
               jsNotePackagePosition.setItemCd(rItem.getItem().getItemCd());
               jsNotePackagePosition.setItemNm(rItem.getItem().getItemNm());
               jsNotePackagePosition.setSalesInvId(ratingRequest.getSalesInvId());
               jsNotePackagePosition.setPackageCd(ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd());
               ratingResult.getItemResult().setNotePosition(jsNotePackagePosition);
               ratingResult.setPackage(new Boolean(true));
               ratingResult.setItemList(new Vector<JSSalesInvPositionItemRatingResult>());

               boolean foundNotOkay = false;

               for (DSalesInvPosition dSalesInvPosition : packagePositions) {
                  JSSalesInvPositionItemRatingRequest jsSalesInvPositionItemRatingRequest = new JSSalesInvPositionItemRatingRequest();
                  jsSalesInvPositionItemRatingRequest.setLevel(ratingRequest.getLevel());
                  jsSalesInvPositionItemRatingRequest.setItemCd(dSalesInvPosition.getItemCd());
                  jsSalesInvPositionItemRatingRequest.setSalesInvId(dSalesInvPosition.getSalesInvId());
                  jsSalesInvPositionItemRatingRequest.setPackageItemCd(dSalesInvPosition.getPackageItemCd());
                  jsSalesInvPositionItemRatingRequest.setPackageCd(dSalesInvPosition.getPackageCd());
                  jsSalesInvPositionItemRatingRequest.setSalesInvPositionId(dSalesInvPosition.getSalesInvPositionId());
                  SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi,
                        jsSalesInvPositionItemRatingRequest);
                  vrdsi = salesInvPositionRatingState.getVrDSalesInv();
                  JSNotePosition js = new JSNotePosition();
                  js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
                  js.doubleValuesToString();
                  salesInvPositionRatingState.getRatingResult().setNotePosition(js);
                  ratingResult.getItemList().add(salesInvPositionRatingState.getRatingResult());
                  if (!Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false))) {
                     foundNotOkay = true;
                  }
               }
               ratingResult.setOkay(new Boolean(!foundNotOkay));
            }
            else {
               System.err.println("no positions for PackageCd: "
                     + ratingRequest.getJsSalesInvPositionItemRequest().getPackageCd());
            }
         }
         else {
            // A single position is re-rated from the client's item request without storing.
            SaleInvPositionRatingState salesInvPositionRatingState = this.ratePositionItem(response, c, vrdsi, ratingRequest
                  .getJsSalesInvPositionItemRequest());
            JSNotePosition js = new JSNotePosition();
            js = JSNotePosition.salesInvPositionToJSNotePosition(salesInvPositionRatingState.getDSalesInvPosition());
            js.doubleValuesToString();
            salesInvPositionRatingState.getRatingResult().setNotePosition(js);
            ratingResult.setItemResult(salesInvPositionRatingState.getRatingResult());
            ratingResult.setOkay(Utils.coalesce(salesInvPositionRatingState.getRatingResult().getOkayable(), new Boolean(false)));
         }
      }

      // Levels are echoed, except that level 2 is reported as 0.
      ratingResult.setLevel(ratingRequest.getLevel());
      if (ratingRequest.getLevel().intValue() == 2) {
         ratingResult.setLevel(0);
      }
      return ratingResult;
   }

   /**
    * Returns the cached items for a package's child item codes, in the child map's order. Codes
    * without a cached item are skipped, and a package without children gives an empty vector.
    */
   private Vector<Item> getPackageItems (String packageItemCd) {
      Vector<Item> packageItems = new Vector<Item>();
      LinkedHashMap<String, ChildItem> childItems = rChildItems.get(packageItemCd);
      if (childItems != null) {
         for (String itemCd : childItems.keySet()) {
            AbstractPosRater.RItem rItem = rItems.get(itemCd);
            if (rItem != null) {
               packageItems.add(rItem.getItem());
            }
         }
      }
      else {
         return packageItems;
      }
      return packageItems;
   }



    /**
     * Validates and stores a purchase invoice header. Level 1 or more copies supplier, invoice
     * code, dates, booking date and stock from the request and computes okayable. Level 2 creates
     * or updates the header only when okayable. Level 3 creates a header that has no id yet,
     * without checking okayable. Each write commits on success and sets okayable false with a
     * rollback on failure. An unknown supplier or stock returns early without a note.
     */
    public JSPurchaseInvRatingResult getPurchaseInvRatingResult(Session session, IResponder response, Connection c,
            JSPurchaseInvRatingRequest ratingRequest) throws SQLException {
        JSPurchaseInvRatingResult ratingResult = new JSPurchaseInvRatingResult();
        ratingResult.setLevel(ratingRequest.getLevel());
        // The level is set on the result before and after defaulting, so the result ends with the
        // defaulted value.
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
        // Supplier, stock and stock delivery time are required unless the request sets noSupplier;
        // invoice time, booking time and invoice code are always required. Example: noSupplier
        // true with those three set is okayable without supplier or stock.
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
            // Headers rated here always get invoice type 1.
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
        // At level 0 okayable keeps its initial true, because only higher levels recompute it;
        // level 0 neither creates nor updates.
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
            // Level 3 creates a new header even when required fields are missing, because okayable
            // is not consulted; for an existing header it does nothing.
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

        // The note comes from vr: the agent's result after a write, otherwise the header as rated.
        // Its note type is fixed to 0.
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

    /**
     * Rates one purchase invoice position inside a labeled block; breaks leave it early but the
     * result is still logged. Level -1 with invoice and position ids deletes the position and
     * commits; without a position id it falls through to normal rating. Level 2 loads the stored
     * position's values into the request for editing, level 1 stores the rated position, and other
     * levels only rate. Logging is always on. okayable needs a valid simple account and price
     * expressions that can be evaluated.
     */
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
            // The invoice must exist; otherwise the result is returned without a position.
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
                // For an existing position, the stored item code replaces the request's, and an
                // unknown position id ends rating.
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
                // A new position copies tenant, POS, invoice, company and department from the
                // header and, when an item is given, its name, unit and stockable flag from the
                // cached item.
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
                // For item positions the default simple account is the last account in the type-2
                // list (read without paging) whose own type is 3 and that is flagged as goods
                // assets. An account without a type counts as type 2 and is never chosen. The
                // whole list is also put into the result.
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
                // The request's account wins; the default applies only when none was sent.
                if (ratingRequest.getSimpleAcctCd() == null) {
                    ratingRequest.setSimpleAcctCd(defaultSimpleAccountCd);
                }
                ratingResult.setOkayable(new Boolean(true));
                if (track)
                    System.err.println(sdfLog.format(new Date()) + " (12/x): Level " + level + ": Amount " + ratingRequest.getAmount());
                // Item positions default to amount 1; positions without an item keep their amount.
                if (itemCd != null) {
                    if (ratingRequest.getAmount() == null) {
                        ratingRequest.setAmount(new Double(1.0d));
                    }
                    sip.setAmount(ratingRequest.getAmount());
                }
                // A known simple account sets account, booking code, tax rate and tax hint on the
                // position. An unknown or absent account clears them and makes the position not
                // okayable.
                if (ratingRequest.getSimpleAcctCd() != null) {
                    SimpleAccount sa = this.readSimpleAccount(response, ratingRequest.getSimpleAcctCd());
                    if (sa != null) {
                        sip.setSimpleAcctCd(sa.getSimpleAcctCd());
                        sip.setAcctCd(sa.getAcctCd());
                        sip.setBookingCd(sa.getBookingCd());
                        sip.setTaxRatePercent(sa.getTaxRatePercent());
                        sip.setTaxHint(sa.getTaxHint());
                        // For a position without an item on a header with a stock, the remarks
                        // become the account name, and that name is what gets written to the
                        // position below.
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
                    // A price expression such as '12*3' or '100/4' takes precedence over a plain
                    // price. When it cannot be evaluated the position is not okayable and the
                    // expression is echoed back in the result; when it can, the echo is cleared.
                    // The net item purchase price follows the same rule.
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
                // Level 1 always tries to store; stored starts false and becomes true only after
                // the update commits.
                if (level == 1) {
                    // level 1: store position automatically
                    storeInv = true;
                    ratingResult.setStored(new Boolean(false));
                }
                // The update agent returns the invoice and position as written, and these replace
                // the local ones in the result.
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
                // Level 1 is echoed; other rating levels report 0, while a completed delete keeps
                // -1.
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


	// Wertet Eingaben wie "a/b", "a*b" oder eine einfache Zahl aus
	private Double calcInputValue(String inputValue) {
		// Evaluates only one operator, looking for '/' before '*'. Each side is parsed by
		// DoubleUtils.defaultIfNull with 0 as default, and the operation is done by DoubleUtils
		// with its 100L argument. Example: '10/4' divides 10 by 4, '3*4' multiplies 3 by 4, and
		// '7' is parsed as 7. A zero divisor or a ParseException gives null, which callers treat
		// as invalid input.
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

	/**
	 * Rates a stock delivery note header. Without an id a new note of the requested type is
	 * started; type 6 also starts inventory process state 1. With an id the stored note is read,
	 * and a type that differs from the request makes it not okayable. Level 1 or more copies date,
	 * stock, employee, supplier, customer and type-specific fields; level 2 also creates or
	 * updates the note when okayable and reads it back. Type 6 positions get EANs, an optional
	 * filter and paging.
	 */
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

			// The stored type is kept: a request with another type is only flagged not okayable,
			// and the switch below uses the stored type.
			if (!dStockDln.getStockDlnType().equals(ratingRequest.getStockDlnType())) {
				if (track)
					System.err.println(sdfLog.format(new java.util.Date()) + " dStockDln.getStockDlnType() !="
							+ "ratingRequest.getStockDlnType() " + dStockDln.getStockDlnType() + " "
							+ ratingRequest.getStockDlnType());
				okayable = false;
			}
		}

		// Below level 1 the request's header fields are neither copied nor validated.
		if (ratingRequest.getLevel() > 0) {
			// denn wenn nur die Vorbereitungsanfrage kommt

			if (ratingRequest.getStockDlnTs() == null) {
				// The note date defaults to now when missing, and that date is also written back
				// into the request.
				ratingRequest.setStockDlnTs(new java.util.Date());
			}
			dStockDln.setStockDlnTs(ratingRequest.getStockDlnTs());

			dStockDln.setStockNo(ratingRequest.getStockNo());
			// A stock is required: without one the note is not okayable, and an unknown stock
			// number returns the result empty.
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

			// Each type clears the request fields it does not use before they are copied onto the
			// header, so stale client values are not stored. Type 1 requires a customer; type 2
			// requires a supplier and a purchase delivery code. A type outside 1 to 6 returns the
			// result empty.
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

			// The employee is always the session's employee, who must exist; otherwise the result
			// is returned empty.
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

			// For type 6, an inventory state sent by the request is stored, and reaching state 3
			// also sets the note date to now.
			if ((ratingRequest.getStockDlnType()).intValue() == 6
					&& ratingRequest.getInventoryProcessState() != null) {

				if (ratingRequest.getInventoryProcessState().intValue() == 3) {
					dStockDln.setStockDlnTs(new Date());
				}
				dStockDln.setInventoryProcessState(ratingRequest.getInventoryProcessState());
			}

			// The supplier name is first name, a space and contact name. A missing first name
			// leaves a leading space: a null first name and the name 'X' give ' X'. The customer
			// name below is built the same way.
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

			// The customer's contract 1 is used; getCustomerContract inserts it as Standard when
			// it does not exist yet.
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
					// Creating a type 6 note first reads the items matching its item group,
					// purchase group and supplier and hands them to the create agent. If that read
					// fails, the note is created with a null item list.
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
					// For an existing note, items are read only while it is type 6 and its
					// inventory state is 1 or unset; other updates pass null items.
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

		// From here on the note is returned at every level.
		ratingResult.setLevel(ratingRequest.getLevel());
		JSStockNote jsStockNote = vr.getJSStockNote();

		// bei abgeschlossener Inventur die Inventurdaten nachlesen
		if (Utils.coalesce(dStockDln.getInventoryProcessState(), new Integer(1000))
				.intValue() == 3
				&& dStockDln.getStockDlnType().intValue() == 6) {
			// A finished inventory (type 6, state 3 on the header as rated here) is replaced by
			// the inventory view from ReadInventory. If that read fails, the note is marked not
			// okayable and returned without it.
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

		// Only type 6 notes are post-processed. Each position gets its cached item's EAN; a
		// non-blank filter then marks matching positions, and its count drives the paging.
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
			// Paging.getResultPaging derives offset and page size from the number of results.
			Paging resultPaging = Paging.getResultPaging(numResults, null);

			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();

			jsStockNote.setPositionPaging(resultPaging);

			// The first offset positions are skipped whether they match the filter or not. After
			// that, non-matching positions are skipped without counting, and matching ones are
			// taken until the count reaches offset plus page size. Example: offset 0, page size 2
			// and positions match, no match, match, match keep the first and the third.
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





	/**
	 * Rates one stock delivery note position inside a do-while(false) block; each break ends
	 * rating early but the result is still logged. Level -1 with both ids deletes the position.
	 * Level 2 loads the stored values and restores the amount's sign from the direction type.
	 * Level 1 stores, and other levels only rate. The result also carries the item's current stock
	 * amount and a summary of its current sales prices.
	 */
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
				// A delete without both ids falls through to normal rating.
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

					// A stored position without amount is treated as 0 and set so on the position.
					if (sip.getAmount() == null) {
						sip.setAmount(0.0);
					}

					ratingRequest.setNetPrice(sip.getPositionNetPrice());
					ratingRequest.setAmount(sip.getAmount());
					ratingRequest.setInventoryProcessAmount(sip.getInventoryProcessAmount());
					ratingRequest.setStockRevisionTypeNo(sip.getStockRevisionTypeNo());
					ratingRequest.setStockRevisionTypeNm(sip.getStockRevisionTypeNm());
					// Amounts are stored positive with a direction type, and the sign is restored
					// for the request here. For types 1 and 4 a missing direction means 2 and
					// direction 1 gives a negative amount; for all other types a missing direction
					// means 1 and direction 2 gives a negative amount. Example: type 2, amount 5,
					// direction 2 gives -5.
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

			// Without a net price the item's last purchase price is used; it stays null when the
			// agent finds none or fails.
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

			// Builds a comma-separated summary of today's sales prices on the business unit
			// pricelist, one entry per price in key order: 'S' for a special price, otherwise the
			// gross price formatted by DoubleUtils.defaultIfNull, or empty when absent. Two
			// prices, the first one special, give 'S, ' followed by the second price.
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
			// A new position copies tenant, POS, note, company and department from the header and,
			// when an item is given, its name, unit and stockable flag.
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
			// A missing amount becomes 0, which counts as non-negative below.
			if (ratingRequest.getAmount() == null)
				ratingRequest.setAmount(new Double(0));

			sip.setInventoryProcessAmount(ratingRequest.getInventoryProcessAmount());
			sip.setStockRevisionTypeNo(ratingRequest.getStockRevisionTypeNo());
			sip.setStockRevisionTypeNm(ratingRequest.getStockRevisionTypeNm());

			// Sign to direction: for types other than 1 and 4 a negative amount is stored as its
			// absolute value with direction 2, otherwise with direction 1; types 1 and 4 use the
			// opposite directions. Example: type 2 with amount -3 gives amount 3 and direction 2,
			// while type 1 with -3 gives amount 3 and direction 1.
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

			// Types 1, 3 and 4 carry no prices. Type 2 stores the request's net price and marks
			// the price as not gross. Other types keep whatever prices the position had.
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
			if (level == 1) {
				storeInv = true;
				ratingResult.setStored(new Boolean(false));
			}
			boolean okayable = ratingResult.getOkayable();

			// Level 1 stores with TUpdateDStockNote and commits. The returned note and position
			// replace the local ones, and stored becomes true only after the commit.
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

			// The stock amount is read for the note's stock at the note's date, after any store
			// above.
			ratingResult.setCurrentStockAmount(this.getCurrentStockItemAmount(response, vrdsi.getDStockDln().getStockNo(), js.getItemCd(), vrdsi.getDStockDln().getStockDlnTs()));
			ratingResult.setCurrentSalesPrices(salesPrices);
			ratingResult.setStockDlnType(vrdsi.getDStockDln().getStockDlnType());
			ratingResult.setStockNotePosition(js);
			ratingResult.setLevel(0);
			if (level == 1) {
				ratingResult.setLevel(1);
			}

		} while (false);

		if (track) {
			System.err.println(sdfLog.format(new Date()) + " RatingResult:");
			AuditLog.dumpBean(ratingResult);
		}

		return ratingResult;
	}

	/**
	 * Validates and stores a purchase order header, following getPurchaseInvRatingResult. Level 1
	 * or more copies supplier, order code and stock, requires supplier and stock, and sets the
	 * order date to now. Level 2 creates or updates when okayable. Level 3 creates an order that
	 * has no id yet, without checking okayable. An unknown supplier or stock returns early without
	 * a note, and the returned note is always flagged as draft.
	 */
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
			// Level 3 on an existing order changes nothing in the database.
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

		// The note is built from vr: the agent's result after a write, otherwise the header as
		// rated.
		JSPurchaseOrderNote jsPurchaseNote = vr.getJSPurchaseOrderNote();
		jsPurchaseNote.setDraft(true);
		ratingResult.setPurchaseOrderNote(jsPurchaseNote);

		return ratingResult;
	}


    // step-wise purchase order position rating
    // level = 0 or empty -> return the rated PurchaseOrderPosition
    // level = 1 -> store and return the rated PurchaseOrderPosition
    // level = 2 -> take the package values of the stored PurchaseOrderPosition (for edit-purposes)
    // level = -1 -> delete given PO / POP

    public JSPurchaseOrderPositionRatingResult getPurchaseOrderPositionRatingResult(Session session, IResponder response, Connection c,
            JSPurchaseOrderPositionRatingRequest ratingRequest) throws Exception {
        // Logging is always on here: request, steps and result are dumped to standard error.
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
        // Deletes only when level is -1 and both ids are present; a level -1 request missing
        // either id is rated instead and reported as level 0.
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
            // A missing order ends rating with an empty result; the label on the if statement lets
            // an unknown position id end it too.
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
                // An existing position's item code replaces the request's. At level 2 its package
                // size, package unit, unit and package amount are copied into the request for
                // editing.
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

                // The ordered amount is package amount times package size; for example, 3 packages
                // of 12 give 36. A missing size or package amount makes the position not okayable.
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
                // Level 1 stores with TUpdateDPurchaseOrderNote and commits. The returned order
                // and position replace the local ones, and stored becomes true only after the
                // commit.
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


    /**
     * Delegates to the single-date lookup with the current time and no name filter.
     */
    public Object getEmployeeLookup(Integer companyNo, Integer departmentNo, Integer businessunitNo) {
        Date priceDate = new Date();
        return this.getEmployeeLookup(companyNo, departmentNo, businessunitNo, priceDate, null);
    }

    /**
     * Builds a lookup list of employees with a contract overlapping fromDate to toDate, optionally
     * filtered by a case-insensitive substring of the employee name. Each entry's id is the
     * employee number. Its label is the nickname, or the number and name when the nickname is
     * blank. Entries are sorted as strings by label, then id: label 'A' for employee 7 gets key
     * 'A.7', and the labels '10 X' and '9 Y' sort with '10 X' first.
     */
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

    /**
     * Same list and sorting as the range lookup, but for employees with a contract valid at date,
     * taken from getEmployees without a profession restriction.
     */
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

    /**
     * Builds dashboard data for each employee valid at date, keyed by employee number in a
     * HashMap, so iteration order is undefined. The name is the nickname, or the full name when
     * the nickname is blank. Revenue targets come from the first contract that started by date and
     * had not ended before it, the same contract that getEmployees accepted.
     */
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

    /**
     * Only delegates to AbstractPosRater.processTransaction.
     */
    @Override
    public void processTransaction(Serializable o) {
        super.processTransaction(o);
    }
}
