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

class PosRater extends AbstractPosRater {

    public PosRater(PosRatingEngine posRatingEngine) {
        super(posRatingEngine);
    }

	public JSItemEntries getItemEntries(String entryCd, String searchTerm, Integer salesPricelistId, String conditioncd) {
        return this.getItemEntries(entryCd, searchTerm, 0, salesPricelistId, conditioncd);
	}

	private void addJSEntry(TreeMap<Integer, TreeMap<String, JSEntry>> sort, JSEntry e) {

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


    public JSItemEntries getItemEntries(String entryCd, String searchTerm, int filterType, Integer salesPricelistId, String conditionCd) {

        BusinessunitProperty buProperty = this.rBusinessunitProperties.get("SORT_ITEMS");

        BusinessunitProperty buSearchProperty = this.rBusinessunitProperties.get("Search_Items");

        JSItemEntries result = new JSItemEntries();

        if (searchTerm != null) {
            searchTerm = searchTerm.trim();
            if (searchTerm.isEmpty()) searchTerm = null;
        }

        LinkedHashMap<String, ItemGroup> itemGroups = getFlatItemGroupFolderList();

        if (searchTerm != null) {
            // search mode

            TreeMap<Integer, TreeMap<String, JSEntry>> sort = new TreeMap<Integer, TreeMap<String, JSEntry>>();

            String x = searchTerm.toLowerCase();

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

            RItemGroup p = this.root;

            if (entryCd != null) {
                p = this.flat.get(entryCd);
            }

            if (p == null) {
                p = this.root;
            }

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

        if (salesPricelistId != null) {
            // append priceInfo for each item
            this.addItemPriceInfo(result, new Date(), salesPricelistId);
        } else {
            Integer priceListId = this.getSalesPriceListByCondition(conditionCd);
            this.addItemPriceInfo(result, new Date(), priceListId);
        }

        return result;
    }

    public LinkedHashMap<String, ItemGroup> getFlatItemGroupList() {
        return (getFlatItemGroupList(false));
    }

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

    public void getItemGroupList(TreeMap<String, Hashtable<String, Object>> result, RItemGroup node) {
        if (node.getItemGroup() != null) {
            Vector<RItemGroup> parents = new Vector<RItemGroup>();
            this.getPath(node, parents);
            String pref = "";
            String sort = "";
            String sep = "";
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

    private TreeSet<Integer> getProfessions(Integer itemProfessionNo) {

        AbstractPosRater.RSalesItemProfession ssip = this.rSalesItemProfessions.get(itemProfessionNo);

        if (ssip != null) {
            return ssip.getProfessionNos();
        }

        return (null);
    }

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

}
