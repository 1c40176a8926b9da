/*
 * Loads one business unit's pricing and master data into in-memory indexes, then writes price
 * hints into item entries. populate reads rows through posRatingEngine.getRows and keeps the first
 * company and the first business unit. It builds that unit's market price lists, their instances
 * and their package instances, and then hangs item and package prices under them. It also fills
 * condition, profession, tax, property, employee, item-group and item maps. addItemPriceInfo walks
 * a JSItemEntries result and fills empty entry texts with a price range, the currency symbol and a
 * special marker, taken from the newest price-list instance valid at a given time.
 */
package de.mibetix.pos.rating;

import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.BusinessunitCondition;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.ChildItem;
import de.mibetix.pos.beans.Company;
import de.mibetix.pos.beans.Condition;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.Market;
import de.mibetix.pos.beans.MarketCondition;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesItemProfessionMember;
import de.mibetix.pos.beans.SalesPackageItemPrice;
import de.mibetix.pos.beans.SalesPackagePricelistInstance;
import de.mibetix.pos.beans.SalesPricelist;
import de.mibetix.pos.beans.SalesPricelistInstance;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.db.BusinessunitConditionImpl;
import de.mibetix.pos.db.BusinessunitImpl;
import de.mibetix.pos.db.BusinessunitPropertiesImpl;
import de.mibetix.pos.db.ChildItemImpl;
import de.mibetix.pos.db.CompanyImpl;
import de.mibetix.pos.db.ConditionImpl;
import de.mibetix.pos.db.EmployeeContractImpl;
import de.mibetix.pos.db.ItemGroupImpl;
import de.mibetix.pos.db.ItemImpl;
import de.mibetix.pos.db.MarketConditionImpl;
import de.mibetix.pos.db.MarketImpl;
import de.mibetix.pos.db.ProfessionImpl;
import de.mibetix.pos.db.SalesItemPriceImpl;
import de.mibetix.pos.db.SalesItemProfessionImpl;
import de.mibetix.pos.db.SalesItemProfessionMemberImpl;
import de.mibetix.pos.db.SalesPackageItemPriceImpl;
import de.mibetix.pos.db.SalesPackagePricelistInstanceImpl;
import de.mibetix.pos.db.SalesPricelistImpl;
import de.mibetix.pos.db.SalesPricelistInstanceImpl;
import de.mibetix.pos.db.TaxImpl;
import de.mibetix.pos.db.beans.ConditionSettings;
import de.mibetix.pos.db.transactions.TReadDepartmentCurrency;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import net.obj.transaction.CacheTable;
import net.obj.transaction.TRow;
import net.obj.transaction.TransactException;
import net.obj.transaction.Transaction;
import net.obj.util.Utils;
import net.mibetix.pos.beans.JSEntry;
import net.mibetix.pos.beans.JSItemEntries;

/**
 * Subclasses read the maps below after populate has filled them. Only sortItemGroups resets its
 * structures (root and flat). Every other map is filled with put, so a row whose key is already
 * present replaces the earlier value.
 */
public abstract class AbstractPosRater extends AbstractRater {

    /**
     * Supplies the tenant, company and department numbers, the cache, row loading through getRows,
     * closing of JDBC objects, and reload.
     */
    protected final PosRatingEngine posRatingEngine;

    public AbstractPosRater(PosRatingEngine posRatingEngine) {
        super();
        this.posRatingEngine = posRatingEngine;
    }

    /**
     * Synthetic top node whose itemGroup stays null. getParent treats a null itemGroup as the mark
     * of the root, and items with no group code are attached here.
     */
    protected RItemGroup root = new RItemGroup();

    /**
     * Maps an item group code to its tree node, with "" mapped to root. sortItems and getPath use
     * it to find nodes without walking the tree.
     */
    protected Hashtable<String, RItemGroup> flat = new Hashtable<String, RItemGroup>();

    /**
     * First business unit row returned by getRows. While it is null, populate loads no market,
     * price lists or item prices.
     */
    protected Businessunit   businessunit;
    
    /**
     * First company row returned by getRows, or null when there is none.
     */
    protected Company        company;

    /**
     * Set only when the business unit has a market number and that market row exists. The
     * addItemPriceInfo methods and the price-attaching block of populate dereference it.
     */
    protected RMarket        rMarket;

    /**
     * Its currency symbol is appended after formatted prices with a leading space. When it is
     * null, prices are shown without a suffix.
     */
    protected Currency       departmentCurrency;
    
    /**
     * Keyed by Employee.getKey(); each value collects all contracts of that employee, ordered by
     * validFrom.
     */
    protected LinkedHashMap<String, REmployee>          employees = new LinkedHashMap<String, REmployee>();

    /**
     * Keyed by item profession number. sortSalesItemProfessionMembers later adds the profession
     * numbers that belong to each entry.
     */
    protected LinkedHashMap<Integer, RSalesItemProfession>       rSalesItemProfessions = new LinkedHashMap<Integer, RSalesItemProfession>();

    /**
     * Keyed by profession number. It must be filled before sortSalesItemProfessionMembers, which
     * keeps a member only when its profession is found here.
     */
    protected LinkedHashMap<Integer, Profession>        rProfessions = new LinkedHashMap<Integer, Profession>();

    /**
     * Keyed by property name; a later row with the same name replaces the earlier one.
     */
    protected LinkedHashMap<String,BusinessunitProperty> rBusinessunitProperties = new LinkedHashMap<String,BusinessunitProperty>();
    
    /**
     * Tax code mapped to that code's Tax rows, ordered oldest first by validFrom. Two rows with
     * the same code and date keep only the later one.
     */
    protected LinkedHashMap<String,TreeMap<Date,Tax>>   rTaxes = new LinkedHashMap<String,TreeMap<Date, Tax>>();
     
    /**
     * Keyed by condition code, filled only when the business unit's market was found.
     */
    protected LinkedHashMap<String, MarketCondition>    rMarketConditions = new  LinkedHashMap<String, MarketCondition>();

    /**
     * Keyed by condition code. getSalesPriceListByCondition and getConditionSettings consult it
     * before the market conditions.
     */
    protected LinkedHashMap<String, BusinessunitCondition>    rBusinessunitConditions = new  LinkedHashMap<String, BusinessunitCondition>();

    /**
     * Condition master rows by code. getConditionSettings returns null when the code is missing
     * here.
     */
    protected LinkedHashMap<String, Condition>    rConditions = new  LinkedHashMap<String, Condition>();
    
    /**
     * Parent item code mapped to its child items, keyed by child item code.
     * addPackageItemPriceInfo sums the children's prices to price a package.
     */
    protected LinkedHashMap<String,LinkedHashMap<String,ChildItem>>    rChildItems = new  LinkedHashMap<String,LinkedHashMap<String, ChildItem>>();


    protected CTenant cTenant = new CTenant();

    
    
    /**
     * Looks the unit up through cTenant by company, department and unit number, independent of the
     * businessunit field loaded by populate.
     */
    protected Businessunit getBusinessunit(Integer companyNo, Integer departmentNo, Integer businessunitNo) {
    	return this.cTenant.getBusinessunit(companyNo, departmentNo, businessunitNo);
    }
    
    

    
    
    /**
     * Item code mapped to its wrapper, filled by sortItems and read by getItem.
     */
    protected LinkedHashMap<String, RItem>             rItems = new LinkedHashMap<String, RItem>();

    /**
     * Holds the business unit's market and that market's price lists keyed by salesPricelistId, as
     * built in populate.
     */
    protected class RMarket {
        private Market                       market;

        protected LinkedHashMap<Integer, RSalesPricelist> rSalesPricelists = new LinkedHashMap<Integer, RSalesPricelist>();

        public RMarket(Market market) {
            super();
            this.market = market;
        }
    }

    // Date key that sorts newest first
    private class DateDescKey extends Date {

        private static final long serialVersionUID = 1L;

        /**
         * Copies the millisecond value of the given date, so a null date raises a
         * NullPointerException here.
         */
        public DateDescKey(Date today) {
            super(today.getTime());
        }

        /**
         * Inverts the natural Date order, so a TreeMap keyed by this class iterates the newest
         * validFrom first. Equal instants compare as 0. Two instances with the same validFrom
         * therefore share one key, and the later put replaces the earlier one in the date map.
         */
        @Override
        public int compareTo(Date anotherDate) {
            if (after(anotherDate)) {
                return -1;
            } else if (before(anotherDate)) {
                return 1;
            } else {
                return 0;
            }
        }
    }
    
    
    
    /**
     * Reads the currency of the engine's tenant, company and department through
     * TReadDepartmentCurrency, using the given connection and the engine cache. Returns null for a
     * null result, and also when a TransactException occurs, after printing its stack trace.
     */
    protected Currency readDepartmentCurrency(Connection c) {
        
        TReadDepartmentCurrency tr = new TReadDepartmentCurrency();
        tr.setTenantNo(this.posRatingEngine.getTenantNo());
        tr.setCompanyNo(this.posRatingEngine.getCompanyNo());
        tr.setDepartmentNo(this.posRatingEngine.getDepartmentNo());
        
        Object r;
        try {
            r = tr.executeSQL(c,this.posRatingEngine.cache);
            if(r==null) return null;
            return (Currency) r;
        } catch (TransactException e1) {
            e1.printStackTrace();
        }
        return null;
       
    }
    

    /**
     * Uses the business unit's own sales price list, so businessunit must already be set by
     * populate.
     */
    protected void addItemPriceInfo(JSItemEntries result, Date date) {
        addItemPriceInfo( result, date, businessunit.getSalesPricelistId() );
    }

    /**
     * Fills entries first from the requested list, then from the business unit's standard list.
     * The second pass only touches entries left blank or "-", because each pass skips entries that
     * already carry text. Example: if list 7 has no price for item X, X's text stays "" after the
     * first pass and the standard list then fills it. If the requested list is not loaded, neither
     * pass runs.
     */
    protected void addItemPriceInfo(JSItemEntries result, Date date, Integer salesPricelistId) {
       
        // A null id falls back to the standard list; the id then equals the standard id, so the
        // second pass below is skipped.
        if( salesPricelistId==null) salesPricelistId = businessunit.getSalesPricelistId();
        
        RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesPricelistId); 
        RSalesPricelist rStandardSalesPricelist = this.rMarket.rSalesPricelists.get(businessunit.getSalesPricelistId()); 
        if (rSalesPricelist != null) {
            
            rSalesPricelist.addItemPriceInfo(result, date);

            // The equality check keeps the standard list from filling the same entries a second
            // time when it was already the requested list.
            if( rStandardSalesPricelist!=null && !salesPricelistId.equals(this.businessunit.getSalesPricelistId()) ) {
                rStandardSalesPricelist.addItemPriceInfo(result, date);
            }
            
        }
    }

    /**
     * Package prices for one package item code. Its instances are held twice: newest first by
     * validFrom for lookups at a point in time, and by instance id so populate can attach package
     * item prices to them.
     */
    protected class RSalesPricelistPackage {

        private String packageItemCd;

        /**
         * Iterated newest first because of DateDescKey; the first instance whose validFrom is not
         * after the lookup time applies.
         */
        private TreeMap<DateDescKey, RSalesPackagePricelistInstance> rSalesPackagePricelistInstancesD = new TreeMap<DateDescKey, RSalesPackagePricelistInstance>();

        /**
         * Used only by populate to find the instance a SalesPackageItemPrice row belongs to.
         */
        private LinkedHashMap<Integer, RSalesPackagePricelistInstance> rSalesPackagePricelistInstances = new LinkedHashMap<Integer, RSalesPackagePricelistInstance>();

        public RSalesPricelistPackage(String packageItemCd) {
            super();
            this.packageItemCd = packageItemCd;
        }

        public String getPackageItemCd() {
            return this.packageItemCd;
        }

        public void setPackageItemCd(String packageItemCd) {
            this.packageItemCd = packageItemCd;
        }

        /**
         * The same wrapper goes into both maps, so prices added through the id map are visible
         * when iterating by date.
         */
        public void addSalesPackagePricelistInstance(SalesPackagePricelistInstance salesPackagePricelistInstance) {
            RSalesPackagePricelistInstance rSalesPackagePricelistInstance = new RSalesPackagePricelistInstance(salesPackagePricelistInstance);
            this.rSalesPackagePricelistInstancesD.put(new DateDescKey(salesPackagePricelistInstance.getValidFrom()),
                    rSalesPackagePricelistInstance);
            this.rSalesPackagePricelistInstances.put(salesPackagePricelistInstance.getSalesPricelistInstanceId(),
                    rSalesPackagePricelistInstance);

        }

        /**
         * Walks instances newest first and skips those that start after priceTs. The first
         * instance that has any prices for itemCd decides the result, and older instances are not
         * consulted. Example: with instances valid from day 1 and day 10 and priceTs on day 5, the
         * day-10 instance is skipped and the day-1 prices are used. Returns the prices keyed by
         * item profession number, or null.
         */
        public TreeMap<Integer, RSalesPackageItemPrice> getSalesPackageItemPrices(String itemCd, Date priceTs) {

                for (Date validFrom1 : this.rSalesPackagePricelistInstancesD.keySet()) {
                    if (validFrom1.after(priceTs)) continue;
                    RSalesPackagePricelistInstance rSalesPackagePriceListInstance = this.rSalesPackagePricelistInstancesD.get(validFrom1);
                    TreeMap<Integer, RSalesPackageItemPrice> v = rSalesPackagePriceListInstance.getSalesItemPrices(itemCd);
                    if (v != null) {
                        
                        boolean hasPrice = false;
                        for(Integer sip:v.keySet()) {
                            RSalesPackageItemPrice rsip = v.get(sip);
                            
                            // A price marked special counts as present even when its gross price
                            // is zero or null.
                            if( Utils.isTrue(rsip.salesPackageItemPrice.getSpecialPrice()) ) {
                                hasPrice = true;
                                break;
                            }
                            // A null gross price is read as 0, so only a nonzero amount counts as
                            // a price.
                            if( Utils.coalesce(rsip.salesPackageItemPrice.getItemGrossPrice(), new Double(0)).doubleValue()!=0 ) {
                                hasPrice = true;
                                break;
                            }
                        }
                        
                        // An instance whose prices are all zero and not special gives null rather
                        // than falling back to an older instance.
                        if(!hasPrice ) return null;
                        

                        
                        return v;
                    }

                }

            return null;
        }


        /**
         * Builds the text for a package entry by adding up, child by child, the lowest and highest
         * nonzero gross price from the newest applicable instance. Example: child A priced 2.00
         * and 3.00 for two professions and child B priced 1.50 give "3.50-4.50" followed by the
         * currency symbol.
         */
        protected void addPackageItemPriceInfo(JSEntry jsEntry, Date priceTs) {
            
            DecimalFormat df = new DecimalFormat("0.00");
            
            // Works only on entries flagged as package (a null flag counts as false) whose entry
            // type is 2; other entries are left untouched.
            if( Utils.coalesce( jsEntry.getIsPackage(), new Boolean(false)) && jsEntry.getEntryType()==2 ) {
                
                if( jsEntry.getEntryInfo()==null ) 
                    jsEntry.setEntryInfo("");
                
                String info = null;
                
                // Existing text other than blank or "-" is kept, so a pass over one price list
                // never overwrites another list's result.
                if( !jsEntry.getEntryInfo().trim().isEmpty() && !"-".equals( jsEntry.getEntryInfo() )) return;
                
                jsEntry.setEntryInfo("");
                
                // Child items are looked up in the outer rater's rChildItems by the package entry
                // code. With no children the text stays "".
                LinkedHashMap<String, ChildItem> children = AbstractPosRater.this.rChildItems.get(jsEntry.getEntryCd() );
                if( children == null ) return;
                // Running totals across all children; a child that has no applicable instance adds
                // nothing.
                double packagePriceLowest = 0d;
                double packagePriceHightest = 0d;
                
                // Set once any child price is special and kept for every later child, so one
                // special child marks the whole package.
                boolean special = false;
                
                for( String itemCd:children.keySet() ) {
                  
                    // Newest-first scan per child; the break below stops at the first instance
                    // that has entries for that child.
                    for (Date validFrom : this.rSalesPackagePricelistInstancesD.keySet()) {
                        if (validFrom.after(priceTs)) continue;
                        
                        RSalesPackagePricelistInstance rSalesPriceListInstance = this.rSalesPackagePricelistInstancesD.get(validFrom);
                        TreeMap<Integer, RSalesPackageItemPrice> v = rSalesPriceListInstance.getSalesItemPrices(itemCd);
                        if (v != null) {

                            double lowest = 0d;
                            double highest = 0d;
                            
                            for( Integer sip:v.keySet() ) {
                                
                                RSalesPackageItemPrice rsip = v.get(sip);
                                
                                if( Utils.isTrue(rsip.salesPackageItemPrice.getSpecialPrice()) ) {
                                   special = true; 
                                }
                                
                                double price = Utils.coalesce(rsip.salesPackageItemPrice.getItemGrossPrice(), new Double(0));
                                
                                if( price != 0 ) {
                                    // Zero prices are ignored, and the first nonzero price seeds
                                    // both bounds. Example: prices 0, 4 and 2 give lowest 2 and
                                    // highest 4; all zero leaves both at 0.
                                    if( lowest == 0 ) lowest = price;
                                    if( highest == 0 ) highest = price;

                                    if( lowest > price ) lowest = price;
                                    if( highest < price ) highest = price;
                                }
                                
                            }
                            

                            packagePriceLowest += lowest;
                            packagePriceHightest += highest;
                            
                            break;
                        }
                    }                   
                
                    String currency = "";
                    if( departmentCurrency!=null ) currency = " " + 
                        departmentCurrency.getCurrencySymbol();
                    
                    // Equal totals give a single amount, otherwise a "low-high" range, each
                    // formatted with two decimals.
                    if( packagePriceLowest!=packagePriceHightest) {
                        info = df.format( packagePriceLowest ) + "-" + df.format( packagePriceHightest ) + currency;
                    } else {
                        info = df.format( packagePriceLowest ) + currency;
                    }
                    
                    if( special ) info = info + " S"; 
                    
                    // For special packages the text becomes "S / " followed by the range or the
                    // single amount. Example: totals 3.50 and 3.50 with a special child give "S /
                    // 3.50" plus the currency symbol.
                    if( special && packagePriceLowest!=packagePriceHightest) {
                        info = "S / " + df.format( packagePriceLowest ) + "-" + df.format( packagePriceHightest ) + currency;
                    }
                    else if( special && packagePriceLowest==packagePriceHightest) {
                        info = "S / " + df.format( packagePriceLowest ) + currency; 
                    }


                    // The text is rewritten after each child, so the value left after the last
                    // child, built from the full totals, is the one that stays.
                    jsEntry.setEntryInfo( info );      
                }
            }            
            
        }
    }

    /**
     * One sales price list with its dated instances, held newest first and by id, and one package
     * wrapper per package item code.
     */
    protected class RSalesPricelist {

        private SalesPricelist                                salesPricelist;

        private TreeMap<DateDescKey, RSalesPricelistInstance>        rSalesPricelistInstancesD = new TreeMap<DateDescKey, RSalesPricelistInstance>();

        private LinkedHashMap<Integer, RSalesPricelistInstance>        rSalesPricelistInstances = new LinkedHashMap<Integer, RSalesPricelistInstance>();
        
        private LinkedHashMap<String, RSalesPricelistPackage>        rSalesPricelistPackages = new LinkedHashMap<String, RSalesPricelistPackage>();


        
        
        
        public RSalesPricelist(SalesPricelist salesPricelist) {
            super();
            this.salesPricelist = salesPricelist;
        }

        /**
         * Stores the same wrapper under its date key and its id; populate uses the id map to
         * attach SalesItemPrice rows.
         */
        public void addSalesPricelistInstance(SalesPricelistInstance salesPricelistInstance) {
            RSalesPricelistInstance rSalesPricelistInstance = new RSalesPricelistInstance(salesPricelistInstance);
            this.rSalesPricelistInstancesD.put(new DateDescKey(salesPricelistInstance.getValidFrom()), rSalesPricelistInstance);
            this.rSalesPricelistInstances.put(salesPricelistInstance.getSalesPricelistInstanceId(), rSalesPricelistInstance);
           
        }

        
        /**
         * Creates the package wrapper on first use for each package item code, then adds the
         * instance to it.
         */
        public void addSalesPackagePricelistInstance(SalesPackagePricelistInstance salesPackagePricelistInstance) {
            RSalesPricelistPackage sSalesPricelistPackage = this.rSalesPricelistPackages.get(salesPackagePricelistInstance.getPackageItemCd());

            if( sSalesPricelistPackage == null ) {
                sSalesPricelistPackage = new RSalesPricelistPackage(salesPackagePricelistInstance.getPackageItemCd());
                this.rSalesPricelistPackages.put(salesPackagePricelistInstance.getPackageItemCd(), sSalesPricelistPackage);
            }
            sSalesPricelistPackage.addSalesPackagePricelistInstance(salesPackagePricelistInstance);
            
        }
        
        public RSalesPricelistPackage getRSalesPricelistPackage(String packageItemCd) {
            return this.rSalesPricelistPackages.get(packageItemCd);
        }
        

        /**
         * Same lookup rule as the package version: the newest instance not after priceTs that
         * lists itemCd decides. Returns null when its prices are all zero and not special, and
         * when no instance lists the item.
         */
        public TreeMap<Integer, RSalesItemPrice> getSalesItemPrices(String itemCd, Date priceTs) {

                for (Date validFrom1 : this.rSalesPricelistInstancesD.keySet()) {
                    if (validFrom1.after(priceTs)) continue;
                    RSalesPricelistInstance rSalesPriceListInstance = this.rSalesPricelistInstancesD.get(validFrom1);
                    TreeMap<Integer, RSalesItemPrice> v = rSalesPriceListInstance.getSalesItemPrices(itemCd);
                    if (v != null) {
                        
                        boolean hasPrice = false;
                        for(Integer sip:v.keySet()) {
                            RSalesItemPrice rsip = v.get(sip);
                            
                            if( Utils.isTrue(rsip.salesItemPrice.getSpecialPrice()) ) {
                                hasPrice = true;
                                break;
                            }
                            if( Utils.coalesce(rsip.salesItemPrice.getItemGrossPrice(), new Double(0)).doubleValue()!=0 ) {
                                hasPrice = true;
                                break;
                            }
                        }
                        
                        if(!hasPrice ) return null;
                        

                        
                        return v;
                    }

                }

            return null;
        }

        
        
        
        
        /**
         * For each entry, package entries are handed to the wrapper for their code. Other entries
         * of type 2 get a price text from the newest applicable instance that lists the entry
         * code. Entries that already carry text other than blank or "-" are skipped.
         */
        private void addItemPriceInfo(JSItemEntries result, Date priceTs) {
            
            DecimalFormat df = new DecimalFormat("0.00");
            
            // The label lets the inner instance loop jump straight to the next entry once a text
            // has been written.
            NEXTENTRY:for( JSEntry jsEntry : result.getElements()) {
                
                if( Utils.coalesce( jsEntry.getIsPackage(), new Boolean(false)) && jsEntry.getEntryType()==2 ) {
                 
                    RSalesPricelistPackage sSalesPricelistPackage = this.rSalesPricelistPackages.get(jsEntry.getEntryCd());
                    // A package with no wrapper in this list keeps its text, so a later pass over
                    // the standard list can still fill it.
                    if( sSalesPricelistPackage==null) continue ;
                    sSalesPricelistPackage.addPackageItemPriceInfo(jsEntry, priceTs);
                    
                } 
                else if( jsEntry.getEntryType()==2 ) {
                    
                    if( jsEntry.getEntryInfo()==null ) 
                        jsEntry.setEntryInfo("");
                    
                    String info = null;
                    
                    // Keeps texts written earlier, for example by the requested list before the
                    // standard list runs.
                    if( !jsEntry.getEntryInfo().trim().isEmpty() && !"-".equals( jsEntry.getEntryInfo() )) continue;
                    
                    // Clears "-" or blanks to "", so an entry with no price in this list ends up
                    // empty rather than "-", and the next pass can fill it.
                    jsEntry.setEntryInfo("");

                    
                    for (Date validFrom : this.rSalesPricelistInstancesD.keySet()) {
                        if (validFrom.after(priceTs)) continue;
                        
                        RSalesPricelistInstance rSalesPriceListInstance = this.rSalesPricelistInstancesD.get(validFrom);
                        TreeMap<Integer, RSalesItemPrice> v = rSalesPriceListInstance.getSalesItemPrices(jsEntry.getEntryCd());
                        if (v != null) {

                            
                            // Computed per instance: special marks the item, and the bounds come
                            // from nonzero gross prices only, as in the package version.
                            boolean special = false;
                            double lowest = 0d;
                            double highest = 0d;
                            
                            for( Integer sip:v.keySet() ) {
                                
                                RSalesItemPrice rsip = v.get(sip);

                                
                                
                                if( Utils.isTrue(rsip.salesItemPrice.getSpecialPrice()) ) {
                                   special = true; 
                                }
                                
                                double price = Utils.coalesce(rsip.salesItemPrice.getItemGrossPrice(), new Double(0));
                                
                                if( price != 0 ) {
                                    if( lowest == 0 ) lowest = price;
                                    if( highest == 0 ) highest = price;

                                    if( lowest > price ) lowest = price;
                                    if( highest < price ) highest = price;
                                }
                                
                            }
                            
                            
                            // Special items first get just "S"; others get the range, or the
                            // single amount, followed by the currency symbol. Example: prices 1.20
                            // and 1.80 give "1.20-1.80" plus the symbol, and all-zero prices give
                            // "0.00" plus the symbol.
                            if( special ) info = "S"; 
                            else {
                                
                                String currency = "";
                                if( departmentCurrency!=null ) currency = " " + 
                                    departmentCurrency.getCurrencySymbol();

                                
                                if( lowest!=highest) {
                                    info = df.format( lowest ) + "-" + df.format( highest ) + currency;
                                } else {
                                    info = df.format( lowest ) + currency;
                                }
                            }
                            
                            
                            String currency = "";
                            if( departmentCurrency!=null ) currency = " " + 
                                departmentCurrency.getCurrencySymbol();
                            
                            
                            // A special item that also has nonzero prices gets "S / " followed by
                            // its range or amount. A special item whose prices are all zero keeps
                            // the plain "S".
                            if( special && lowest!=highest && lowest !=0 && highest !=0 ) {
                                info = "S / " + df.format( lowest ) + "-" + df.format( highest ) + currency;
                            }
                            else if( special && lowest==highest && lowest !=0 && highest !=0 ) {
                                info = "S / " + df.format( lowest ) + currency; 
                            }

                            // Writes each computed text to standard error.
                            System.err.println(info);
                            
                            jsEntry.setEntryInfo( info );
                            // Stops after the first instance that lists the item, so older
                            // instances never override the newest one.
                            continue NEXTENTRY;
                        }

                    }
                }

            }
            
        }
    }

    /**
     * Prices of one price-list instance, grouped by item code and then by item profession number,
     * so one item can carry a different price per profession.
     */
    protected class RSalesPricelistInstance {

        private SalesPricelistInstance                                salesPricelistInstance;

        private LinkedHashMap<String, TreeMap<Integer, RSalesItemPrice>> rSalesItemPrices = new LinkedHashMap<String, TreeMap<Integer, RSalesItemPrice>>();

        public RSalesPricelistInstance(SalesPricelistInstance salesPricelistInstance) {
            super();
            this.salesPricelistInstance = salesPricelistInstance;
        }

        public TreeMap<Integer, RSalesItemPrice> getSalesItemPrices(String itemCd) {
            return this.rSalesItemPrices.get(itemCd);
        }

        public SalesPricelistInstance getSalesPricelistInstance() {
            return this.salesPricelistInstance;
        }

        /**
         * Creates the per-item map on first use. A second price for the same item and profession
         * number replaces the first.
         */
        public void addSalesItemPrice(SalesItemPrice salesItemPrice) {
            RSalesItemPrice rSalesItemPrice = new RSalesItemPrice(salesItemPrice);
            TreeMap<Integer, RSalesItemPrice> t = this.rSalesItemPrices.get(rSalesItemPrice.getSalesItemPrice().getItemCd());
            if (t == null) {
                t = new TreeMap<Integer, RSalesItemPrice>();
                this.rSalesItemPrices.put(rSalesItemPrice.getSalesItemPrice().getItemCd(), t);
            }
            t.put(rSalesItemPrice.getSalesItemPrice().getItemProfessionNo(), rSalesItemPrice);
        }

    }

    /**
     * Package counterpart of RSalesPricelistInstance, keyed the same way by item code and item
     * profession number.
     */
    protected class RSalesPackagePricelistInstance {

        private SalesPackagePricelistInstance                                salesPackagePricelistInstance;

        private LinkedHashMap<String, TreeMap<Integer, RSalesPackageItemPrice>> rSalesPackageItemPrices = new LinkedHashMap<String, TreeMap<Integer, RSalesPackageItemPrice>>();

        public RSalesPackagePricelistInstance(SalesPackagePricelistInstance salesPackagePricelistInstance) {
            super();
            this.salesPackagePricelistInstance = salesPackagePricelistInstance;
        }

        public TreeMap<Integer, RSalesPackageItemPrice> getSalesItemPrices(String itemCd) {          
            return this.rSalesPackageItemPrices.get(itemCd);
        }

        public SalesPackagePricelistInstance getSalesPackagePricelistInstance() {
            return this.salesPackagePricelistInstance;
        }

        /**
         * Groups the row under its item code, then its item profession number; duplicates replace
         * earlier rows.
         */
        public void addSalesPackageItemPrice(SalesPackageItemPrice salesPackageItemPrice) {
            RSalesPackageItemPrice rSalesPackageItemPrice = new RSalesPackageItemPrice(salesPackageItemPrice);
            
            
            TreeMap<Integer, RSalesPackageItemPrice> t = this.rSalesPackageItemPrices.get(rSalesPackageItemPrice.getSalesPackageItemPrice().getItemCd());
            if (t == null) {
                t = new TreeMap<Integer, RSalesPackageItemPrice>();
                this.rSalesPackageItemPrices.put(rSalesPackageItemPrice.getSalesPackageItemPrice().getItemCd(), t);
            }
            
            t.put(rSalesPackageItemPrice.getSalesPackageItemPrice().getItemProfessionNo(), rSalesPackageItemPrice);
        }

    }
    
    

    /**
     * Wraps an item row stored in rItems.
     */
    protected class RItem {

        private Item               item;

        public RItem(Item item) {
            super();
            this.item = item;
        }

        public Item getItem() {
            return this.item;
        }

    }    
    

    /**
     * Wraps one item price row; the price-list classes read its special flag and gross price.
     */
    protected class RSalesItemPrice {

        private SalesItemPrice salesItemPrice;

        public RSalesItemPrice(SalesItemPrice salesItemPrice) {
            super();
            this.salesItemPrice = salesItemPrice;
        }

        public SalesItemPrice getSalesItemPrice() {
            return this.salesItemPrice;
        }

    }

    /**
     * Wraps one package item price row, read the same way as RSalesItemPrice.
     */
    protected class RSalesPackageItemPrice {

        private SalesPackageItemPrice salesPackageItemPrice;

        public RSalesPackageItemPrice(SalesPackageItemPrice salesPackageItemPrice) {
            super();
            this.salesPackageItemPrice = salesPackageItemPrice;
        }

        public SalesPackageItemPrice getSalesPackageItemPrice() {
            return this.salesPackageItemPrice;
        }

    }    
    
    /**
     * Loads contracts and their employees with one joined query and groups the contracts under one
     * REmployee per employee key. Contract columns are read from position 1, and getResult returns
     * the next column position. Employee columns are only read the first time a key appears; later
     * rows for the same employee just add their contract. The result set and the statement are
     * closed in the finally block, even when a read fails.
     */
    protected void populateEmployees(Connection c) throws SQLException, SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException,
            InvocationTargetException, TransactException {
        PreparedStatement ps = null;
        ResultSet r = null;

        try {

            CacheTable ct1 = this.posRatingEngine.cache.getCacheTable(EmployeeContract.class.getName());
            CacheTable ct2 = this.posRatingEngine.cache.getCacheTable(Employee.class.getName());

            EmployeeContractImpl tI = new EmployeeContractImpl(this.posRatingEngine);

            // The select lists contract columns before employee columns, which is the order the
            // loop reads them in.
            String sql = "SELECT " + ct1.getColumnList("ec");
            sql += ", " + ct2.getColumnList("em");
            sql += " FROM " + ct1.getTableName() + " ec";
            sql += " LEFT JOIN " + ct2.getTableName() + " em";
            // LEFT JOIN keeps contracts even when no employee row matches; that employee's columns
            // then come back empty.
            sql += " on ec.tenant_no = em.tenant_no and ec.company_no=em.company_no and ec.employee_no = em.employee_no";
            sql += " WHERE" + tI.getWhereClause("ec");

            ps = c.prepareStatement(sql);
            int qp = 1;
            // The filter's parameters are bound starting at index 1, matching the placeholders in
            // the WHERE clause built from the same EmployeeContractImpl.
            qp = tI.setParameters(ps, qp);

            r = ps.executeQuery();

            while (r.next()) {
                EmployeeContract ec = new EmployeeContract();
                int pos = ct1.getResult(ec, r, 1);

                Employee em = new Employee();
                // The key fields are copied from the contract so the map lookup works before any
                // employee column has been read.
                em.setTenantNo(ec.getTenantNo());
                em.setCompanyNo(ec.getCompanyNo());
                em.setEmployeeNo(ec.getEmployeeNo());

                REmployee sE = this.employees.get(em.getKey());
                if (sE == null) {
                    pos = ct2.getResult(em, r, pos);
                    sE = new REmployee(em);
                    this.employees.put(em.getKey(), sE);
                }
                sE.addEmployeeContract(ec);

            }
        } finally {
            this.posRatingEngine.close(r);
            this.posRatingEngine.close(ps);
        }

    }

    /**
     * Loads everything in one synchronized pass over connection c. Order matters: price lists are
     * created before their instances, instances before item prices, and package instances before
     * package prices, because rows with no loaded parent are dropped. Professions go before their
     * members and item groups before items, since the later steps look up what the earlier ones
     * built.
     */
    @Override
    public synchronized void populate(Connection c) throws Exception {

        Vector<TRow> professions = this.posRatingEngine.getRows(c, Profession.class.getName(), new ProfessionImpl(this.posRatingEngine));
        Vector<TRow> taxes = this.posRatingEngine.getRows(c, Tax.class.getName(), new TaxImpl(this.posRatingEngine));
        Vector<TRow> salesItemProfessions = this.posRatingEngine.getRows(c, SalesItemProfession.class.getName(),
                new SalesItemProfessionImpl(this.posRatingEngine));
        Vector<TRow> salesItemProfessionMembers = this.posRatingEngine.getRows(c, SalesItemProfessionMember.class.getName(),
                new SalesItemProfessionMemberImpl(this.posRatingEngine));
        Vector<TRow> items = this.posRatingEngine.getRows(c, Item.class.getName(), new ItemImpl(this.posRatingEngine,new Boolean(false)));
        Vector<TRow> itemGroups = this.posRatingEngine.getRows(c, ItemGroup.class.getName(), new ItemGroupImpl(this.posRatingEngine));
        Vector<TRow> businessunits = this.posRatingEngine.getRows(c, Businessunit.class.getName(),
                new BusinessunitImpl(this.posRatingEngine));
        Vector<TRow> companies = this.posRatingEngine.getRows(c, Company.class.getName(),
                new CompanyImpl(this.posRatingEngine));
        Vector<TRow> businessunitProperties = this.posRatingEngine.getRows(c, BusinessunitProperty.class.getName(),
                new BusinessunitPropertiesImpl(this.posRatingEngine));
        Vector<TRow> conditions = this.posRatingEngine.getRows(c, Condition.class.getName(), new ConditionImpl(this.posRatingEngine));
        Vector<TRow> childItems = this.posRatingEngine.getRows(c, ChildItem.class.getName(), new ChildItemImpl(this.posRatingEngine));
  
        
        

        
        // Only the first company row is used; with none, company keeps its previous value.
        if( companies.size() > 0 ) {
            this.company = (Company) companies.elementAt(0);
        }
        
        
        // Child items are indexed before any price text is requested, since package texts are
        // built from them.
        populateChildItems(childItems);
        
        // Only the first business unit row is used; the market, conditions and currency below all
        // depend on it.
        if (businessunits.size() > 0) {
            this.businessunit = (Businessunit) businessunits.elementAt(0);

            if (this.businessunit.getMarketNo() != null) {

                Vector<TRow> markets = this.posRatingEngine.getRows(c, Market.class.getName(),
                        new MarketImpl(this.posRatingEngine, this.businessunit.getMarketNo()));

                // When the market row is missing, rMarket stays unset and no price lists,
                // instances or market conditions are loaded.
                if (markets.size() > 0) {
                    Market market = (Market) markets.elementAt(0);

                    this.rMarket = new RMarket(market);

                    Vector<TRow> salesPricelists = this.posRatingEngine.getRows(c, SalesPricelist.class.getName(),
                            new SalesPricelistImpl(this.posRatingEngine, market.getMarketNo()));

                    for (TRow row : salesPricelists) {
                        SalesPricelist salesPricelist = (SalesPricelist) row;
                        this.rMarket.rSalesPricelists.put(salesPricelist.getSalesPricelistId(), new RSalesPricelist(salesPricelist));
                    }

                    Vector<TRow> salesPricelistInstances = this.posRatingEngine.getRows(c, SalesPricelistInstance.class.getName(),
                            new SalesPricelistInstanceImpl(this.posRatingEngine, market.getMarketNo()));

                    // Instances are attached by price-list id; an instance whose list is not
                    // loaded is dropped.
                    for (TRow row : salesPricelistInstances) {
                        SalesPricelistInstance salesPricelistInstance = (SalesPricelistInstance) row;
                        RSalesPricelist rspl = this.rMarket.rSalesPricelists.get(salesPricelistInstance.getSalesPricelistId());
                        if (rspl != null) rspl.addSalesPricelistInstance(salesPricelistInstance);
                    }

                    Vector<TRow> salesPakagePricelistInstances = this.posRatingEngine.getRows(c, SalesPackagePricelistInstance.class.getName(),
                            new SalesPackagePricelistInstanceImpl(this.posRatingEngine, market.getMarketNo()));

                    // Package instances for unknown price lists are dropped as well; known ones
                    // create the package wrapper on demand.
                    for (TRow row : salesPakagePricelistInstances) {
                        SalesPackagePricelistInstance salesPackagePricelistInstance = (SalesPackagePricelistInstance) row;
                        RSalesPricelist rspl = this.rMarket.rSalesPricelists.get(salesPackagePricelistInstance.getSalesPricelistId());
                        if (rspl != null) rspl.addSalesPackagePricelistInstance(salesPackagePricelistInstance);
                    }

                    // Market conditions are read only when the market exists; business unit
                    // conditions below are read either way.
                    Vector<TRow> marketConditions = this.posRatingEngine.getRows(c, MarketCondition.class.getName(), new MarketConditionImpl(
                            this.posRatingEngine, this.businessunit.getMarketNo()));
                    
                    populateMarketConditions(marketConditions);
                    
                    
                }
            }

            Vector<TRow> businessunitConditions = this.posRatingEngine.getRows(c,
                    BusinessunitCondition.class.getName(), new BusinessunitConditionImpl(this.posRatingEngine));
            populateBusinessunitConditions(businessunitConditions);
            
            
            // Read only when a business unit exists, so without one departmentCurrency keeps its
            // previous value.
            departmentCurrency = readDepartmentCurrency(c);
        }

        if (this.businessunit != null) {
        // Prices attach only when both their list and their instance id were loaded above; other
        // rows are dropped.
        Vector<TRow> salesItemPrices = this.posRatingEngine.getRows(c, SalesItemPrice.class.getName(),
                new SalesItemPriceImpl(this.posRatingEngine, this.businessunit.getMarketNo()));
        for (TRow row : salesItemPrices) {
            SalesItemPrice salesItemPrice = (SalesItemPrice) row;
            RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesItemPrice.getSalesPricelistId());

            if (rSalesPricelist != null) {
                RSalesPricelistInstance rSalesPricelistInstance = rSalesPricelist.rSalesPricelistInstances.get(salesItemPrice
                        .getSalesPricelistInstanceId());
                if (rSalesPricelistInstance != null) rSalesPricelistInstance.addSalesItemPrice(salesItemPrice);
            }
        }

        // A package price needs its list, the package wrapper created from package instance rows,
        // and the matching instance id; otherwise it is dropped.
        Vector<TRow> salesPackageItemPrices = this.posRatingEngine.getRows(c, SalesPackageItemPrice.class.getName(),
                new SalesPackageItemPriceImpl(this.posRatingEngine, this.businessunit.getMarketNo()));
        for (TRow row : salesPackageItemPrices) {
            SalesPackageItemPrice salesPackageItemPrice = (SalesPackageItemPrice) row;
            
            RSalesPricelist rSalesPricelist = this.rMarket.rSalesPricelists.get(salesPackageItemPrice.getSalesPricelistId());

            if (rSalesPricelist != null) {
                
                RSalesPricelistPackage rSalesPricelistPackage = rSalesPricelist.rSalesPricelistPackages.get(salesPackageItemPrice.getPackageItemCd());
                
                if (rSalesPricelistPackage != null ) {
                    
                    
                    RSalesPackagePricelistInstance rSalesPackagePricelistInstance = rSalesPricelistPackage.rSalesPackagePricelistInstances.get(salesPackageItemPrice.getSalesPricelistInstanceId());
                    
                    if (rSalesPackagePricelistInstance != null) 
                        rSalesPackagePricelistInstance.addSalesPackageItemPrice(salesPackageItemPrice);
                }

            }
        }        

        
        }
        // Condition master rows are indexed whether or not a business unit was found.
        populateConditions(conditions);
        
        // Professions are indexed before members, because sortSalesItemProfessionMembers keeps a
        // member only when its profession and sales item profession are both known.
        sortProfessions(professions);
        sortSalesItemProfessions(salesItemProfessions);
        sortSalesItemProfessionMembers(salesItemProfessionMembers);
        sortTaxes(taxes);
        sortBusinessunitProperties(businessunitProperties);
        // Employees are loaded through their own query on the same connection, not from a
        // preloaded row vector.
        populateEmployees(c);
        // Groups must be built before items, because sortItems finds an item's group through flat.
        sortItemGroups(itemGroups);
        sortItems(items);

        
       
        
    }

    /**
     * One employee with all of its contracts, ordered oldest first by validFrom; two contracts
     * with the same validFrom keep only the later one.
     */
    protected class REmployee {
        private Employee                   employee;

        private TreeMap<Date, EmployeeContract> employeeContracts = new TreeMap<Date, EmployeeContract>();

        public REmployee(Employee employee) {
            super();
            this.employee = employee;
        }

        public void addEmployeeContract(EmployeeContract employeeContract) {
            this.employeeContracts.put(employeeContract.getValidFrom(), employeeContract);
        }

        public Employee getEmployee() {
            return this.employee;
        }

        public TreeMap<Date, EmployeeContract> getEmployeeContracts() {
            return this.employeeContracts;
        }
    }

    /**
     * Holds one employee together with one contract and one sales item profession; it has no
     * setters.
     */
    protected class SREmployee {
        private Employee         employee;
        private EmployeeContract employeeContract;
        private SalesItemProfession salesItemProfession;

        public SREmployee(Employee employee, EmployeeContract employeeContract, SalesItemProfession salesItemProfession) {
            super();
            this.employee = employee;
            this.employeeContract = employeeContract;
            this.salesItemProfession = salesItemProfession;
        }

        public Employee getEmployee() {
            return this.employee;
        }

        public EmployeeContract getEmployeeContract() {
            return this.employeeContract;
        }

        public SalesItemProfession getSalesItemProfession() {
            return this.salesItemProfession;
        }

    }

    /**
     * A sales item profession with the sorted, duplicate-free set of profession numbers assigned
     * to it.
     */
    protected class RSalesItemProfession {
        private SalesItemProfession salesItemProfession;
        private TreeSet<Integer> professionNos = new TreeSet<Integer>();

        
        public RSalesItemProfession(SalesItemProfession salesItemProfession) {
            super();
            this.salesItemProfession = salesItemProfession;
        }

        public void addProfessionNo(Integer professionNo) {
            this.professionNos.add(professionNo);
        }
        
        public SalesItemProfession getSalesItemProfession() {
            return this.salesItemProfession;
        }
        
        public TreeSet<Integer> getProfessionNos() {
            return professionNos;
        }
        
    }
    
    
    
    /**
     * Groups child items under their parent item code, so a package's children can be read in one
     * lookup. A null vector is ignored, and a repeated child code under the same parent replaces
     * the earlier row.
     */
    private void populateChildItems(Vector<TRow> childItems) {
        
        if (childItems != null) {
            for (TRow row : childItems) {
                ChildItem mc = (ChildItem) row;
                LinkedHashMap<String, ChildItem> children = this.rChildItems.get(mc.getParentItemCd());
                if (children == null) {
                    children = new LinkedHashMap<String, ChildItem>();
                    this.rChildItems.put(mc.getParentItemCd(), children);
                }
                children.put(mc.getItemCd(), mc);
            }
        }
    }

    /**
     * Indexes market conditions by code; later rows replace earlier ones with the same code.
     */
    private void populateMarketConditions(Vector<TRow> marketConditions) {
        
        if (marketConditions != null) {
            for (TRow row : marketConditions) {
                MarketCondition mc = (MarketCondition) row;
                this.rMarketConditions.put(mc.getConditionCd(), mc);
            }
        }
    }

    /**
     * Indexes business unit conditions by code; later rows replace earlier ones with the same
     * code.
     */
    private void populateBusinessunitConditions(Vector<TRow> businessunitConditions) {
        if (businessunitConditions != null) {
            for (TRow row : businessunitConditions) {
                BusinessunitCondition mc = (BusinessunitCondition) row;
                this.rBusinessunitConditions.put(mc.getConditionCd(), mc);
            }
        }
    }
    
    /**
     * Indexes condition master rows by code; later rows replace earlier ones with the same code.
     */
    private void populateConditions(Vector<TRow> conditions) {
        if (conditions != null) {
            for (TRow row : conditions) {
                Condition mc = (Condition) row;
                this.rConditions.put(mc.getConditionCd(), mc);
            }
        }
    }

    /**
     * The business unit's condition wins, and the market condition is only consulted when the unit
     * has none or its list id is null. Example: a unit condition with a null list and a market
     * condition with list 7 give 7. Returns null when neither yields an id.
     */
    protected Integer getSalesPriceListByCondition(String conditionCd) {        
        Integer salesPriceListId = null;
        BusinessunitCondition bc = this.rBusinessunitConditions.get(conditionCd);
        if( bc != null ) salesPriceListId = bc.getSalesPricelistId();
        
        if( salesPriceListId == null ) {
            MarketCondition mc = this.rMarketConditions.get(conditionCd);   
            if( mc != null ) salesPriceListId = mc.getSalesPricelistId();
        }
        
        return salesPriceListId;        
    }

    /**
     * Takes the business unit condition if present, otherwise the market condition, and does not
     * look at the list id. It then requires a condition master row with the same code, from which
     * it copies the name and the card-with-serial-number flag. Returns null when no settings exist
     * or when the master row is missing.
     */
    public ConditionSettings getConditionSettings(String conditionCd) {        
        ConditionSettings cs = null;
        BusinessunitCondition bc = this.rBusinessunitConditions.get(conditionCd);
        if( bc != null ) {
            cs = new ConditionSettings();
            cs.setBusinessunitCondition(bc);
        }
        
        if( cs == null ) {
            MarketCondition mc = this.rMarketConditions.get(conditionCd);   
            if( mc != null ) {
                cs = new ConditionSettings();
                cs.setMarketCondition(mc);
            }
        }
        
        if( cs != null ) {
            Condition c = this.rConditions.get(conditionCd);   
            if( c == null ) return null;
            cs.setCardWithSerialNumber(c.getCardWithSerialNumber());
            cs.setConditionNm(c.getConditionNm());
        }
        
        return cs;        
    }

    
    
    
    /**
     * Node of the item group tree. Children are kept in a TreeMap, so they come out ordered by
     * sort name, or by name when there is no sort name.
     */
    protected class RItemGroup {

        private TreeMap<String, RItemGroup> children = new TreeMap<String, RItemGroup>();
        private ItemGroup itemGroup;
        private Vector<Item> items = new Vector<Item>();

        /**
         * The key is the sort name, or the name when the sort name is null, followed by ".." and
         * the group code. Example: name "Drinks", no sort name and code "D1" give "Drinks..D1".
         * The code keeps siblings with equal names distinct.
         */
        public void addChild(RItemGroup child) {
            this.children.put(""
                            + (child.itemGroup.getItemGroupSortNm() == null ? child.itemGroup.getItemGroupNm() + "." : child.itemGroup.getItemGroupSortNm() + ".")
                            + "." + child.itemGroup.getItemGroupCd(), child);
        }

        /**
         * Depth-first search for the node whose group code equals ig's parent code. A group with
         * no parent code maps to the node this is called on when that node is the root, and raises
         * an exception on any other node. Returns null while the parent is not yet in the tree.
         */
        public RItemGroup getParent(ItemGroup ig) throws Exception {
            if (ig.getParentItemGroupCd() == null) {
                if (this.itemGroup == null) {
                    return this;
                } else {
                    throw new Exception("no root");
                }

            }

            if (this.itemGroup != null && ig.getParentItemGroupCd().equals(this.itemGroup.getItemGroupCd())) {
                return this;
            }

            for (String key : this.children.keySet()) {
                RItemGroup r = this.children.get(key).getParent(ig);
                if (r != null) return r;
            }

            return null;
        }

        public void addItem(Item item) {
            this.items.add(item);
        }

        public TreeMap<String, RItemGroup> getChildren() {
            return this.children;
        }

        public ItemGroup getItemGroup() {
            return this.itemGroup;
        }

        public Vector<Item> getItems() {
            return this.items;
        }

    }

    /**
     * Rebuilds the tree and the flat index from scratch. Each pass attaches the first pending
     * group whose parent is already placed, then starts over; the loop ends when none are pending
     * or a pass attaches nothing. Example: child C listed before its parent P is skipped in the
     * first pass while P is attached, and attached in the second. Groups whose parent never
     * appears stay out of both root and flat.
     */
    public void sortItemGroups(Vector<TRow> itemGroups) {
        Vector<ItemGroup> v = new Vector<ItemGroup>();
        this.root = new RItemGroup();
        this.flat.clear();

        for (TRow row : itemGroups) {
            ItemGroup ig = (ItemGroup) row;
            v.add(ig);
        }

        try {
            // The root is registered under "" so lookups by code can also reach it.
            this.flat.put("", this.root);

            while (v.size() > 0) {
                boolean found = false;
                for (ItemGroup ig : v) {
                    RItemGroup p = this.root.getParent(ig);
                    if (p != null) {
                        RItemGroup child = new RItemGroup();
                        child.itemGroup = ig;
                        p.addChild(child);

                        // The element is removed just before breaking out of the for-each, so the
                        // vector is never iterated after it changes.
                        v.remove(ig);

                        this.flat.put(child.itemGroup.getItemGroupCd(), child);
                        found = true;
                        break;
                    }
                }
                if (!found) break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Indexes every item by code. Items without a group go under root; items whose group code is
     * not in flat are still found by getItem but belong to no group.
     */
    public void sortItems(Vector<TRow> items) {
        for (TRow row : items) {
            Item item = (Item) row;

            RItem rItem = new RItem(item);
            this.rItems.put(item.getItemCd(), rItem);
            
            if (item.getItemGroupCd() == null) this.root.addItem(item);
            else {
                RItemGroup sig = this.flat.get(item.getItemGroupCd());
                if (sig != null) sig.addItem(item);
            }
        }
    }

    /**
     * Collects g and then its ancestors, looked up by parent code through flat, into v. It stops
     * at a group with no parent, at root (itemGroup null), or at a node already in v. Example: for
     * C under P under root, v becomes C, P.
     */
    public void getPath(RItemGroup g, Vector<RItemGroup> v) {
        if (v.contains(g)) return;
        v.add(g);
        if (g.itemGroup == null) return;
        if (g.itemGroup.getParentItemGroupCd() == null) return;
        getPath(this.flat.get(g.itemGroup.getParentItemGroupCd()), v);
    }

    // alle terme werden auf alle terme geprüft
    // terme in string: wenn alle -> score = 100, wenn ein Teil -> score = gefundene terme
    protected int matches(String search, String term) {
        // Only the term is lowercased and trimmed, so search must already be lowercase to match.
        // Example: search "red wine" against "Wine, white" does not contain the whole phrase;
        // "red" is missing and "wine" is found, giving 1. A double space in search yields an empty
        // piece, which every term contains.
        if (term == null) return 0;

        term = term.toLowerCase();
        term = term.trim();

        if (term.isEmpty()) return 0;
        if (term.indexOf(search) >= 0) return 100;

        String[] at = search.split(" ");
        int hp = 0;
        for (int i = 0; i < at.length; i++) {
            String s = at[i].trim();

            if (term.indexOf(s) >= 0) hp++;
        }

        return hp;
    }

    /**
     * Indexes properties by name; later rows replace earlier ones.
     */
    private void sortBusinessunitProperties(Vector<TRow> businessunitProperties) {
        for(TRow r:businessunitProperties) {
            BusinessunitProperty p = (BusinessunitProperty) r;
            this.rBusinessunitProperties.put(p.getProperty(), p);
        }
    }
    


    /**
     * Indexes professions by number; later rows replace earlier ones.
     */
    private void sortProfessions(Vector<TRow> professions) {
        for(TRow r:professions) {
            Profession p = (Profession) r;
            this.rProfessions.put(p.getProfessionNo(), p);
        }
        
        
    }



    /**
     * Groups tax rows by tax code, each group ordered oldest first by validFrom; a repeated code
     * and date keeps the later row.
     */
    public void sortTaxes(Vector<TRow> taxes) {
        for(TRow r :taxes ) {
            Tax tax = (Tax) r;
            
            TreeMap<Date, Tax> t = null;
            t = this.rTaxes.get( tax.getTaxCd() );
            if( t == null ) {
                t = new TreeMap<Date, Tax>();
                this.rTaxes.put( tax.getTaxCd(), t );
            }
            t.put( tax.getValidFrom(), tax );    
        }
    }



    /**
     * One wrapper per item profession number, with an empty profession set until members are
     * added.
     */
    private void sortSalesItemProfessions(Vector<TRow> salesItemProfessions) {
        for(TRow r : salesItemProfessions) {
            SalesItemProfession p = (SalesItemProfession) r;
            RSalesItemProfession ssip = new RSalesItemProfession(p);
            this.rSalesItemProfessions.put(ssip.salesItemProfession.getItemProfessionNo(), ssip);
        }
    }



    /**
     * A member is kept only when both its sales item profession and its profession are known; the
     * TreeSet ignores a profession number added twice.
     */
    private void sortSalesItemProfessionMembers(Vector<TRow> salesItemProfessionMembers) {
        for(TRow r : salesItemProfessionMembers) {
            SalesItemProfessionMember p = (SalesItemProfessionMember) r;
            RSalesItemProfession ssip = this.rSalesItemProfessions.get(p.getItemProfessionNo());
            if( ssip!=null) {
                Profession pr = this.rProfessions.get(p.getProfessionNo());
                if( pr!=null) ssip.addProfessionNo(p.getProfessionNo());
            }
        }
    }

    /**
     * Returns null for a null code or an unknown code, otherwise the item row stored by sortItems.
     */
    public Item getItem(String entryCd) {
        if( this.rItems == null ) return null;
        if( entryCd == null ) return null;
        
        RItem rItem = this.rItems.get(entryCd);
        if( rItem == null ) return null;
        return rItem.getItem();
    }


    /**
     * Returns null for a null name; otherwise the last row loaded with that property name, or
     * null.
     */
    public BusinessunitProperty getBusinessunitProperty(String property) {
        if( this.rBusinessunitProperties == null ) return null;
        if( property == null ) return null;
        
        return this.rBusinessunitProperties.get(property);
    }

    /**
     * Any Transaction object makes the engine reload; other objects are ignored.
     */
    @Override
    public void processTransaction(Serializable o) {
        if (o instanceof Transaction) {
            this.posRatingEngine.reload();
        }
    }

}
