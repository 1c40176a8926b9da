/*
 * Collects the master data for setting up one point of sale and turns it into an ordered list of
 * insert and update transactions. That data covers tenant, location, terminal, drawers, company,
 * taxes, accounts, staff, price lists, contacts and imported articles. Callers fill it through
 * setters and add methods, and some of these derive extra rows at once: setDrawers links each
 * drawer to the current pos, terminal and company, and setBusinessunit reads the first sales
 * pricelist. getTransactions first converts the exchange items into item groups, items, suppliers
 * and purchase prices. It then stamps tenant, company and department numbers onto the beans and
 * emits the rows in a fixed order, but executes none of them.
 */
package de.mibetix.pos.creator;

import de.mibetix.pos.beans.AtTaxType;
import de.mibetix.pos.beans.Businessunit;
import de.mibetix.pos.beans.BusinessunitProperty;
import de.mibetix.pos.beans.BusinessunitStock;
import de.mibetix.pos.beans.CancelNoteReason;
import de.mibetix.pos.beans.CancelPaymentReason;
import de.mibetix.pos.beans.Company;
import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.Country;
import de.mibetix.pos.beans.Currency;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRemarkType;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.Department;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.EmployeeGroup;
import de.mibetix.pos.beans.EmployeeGroupMember;
import de.mibetix.pos.beans.EmployeeGroupPermission;
import de.mibetix.pos.beans.EmployeeGroupPosDrawer;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.ItemGroup;
import de.mibetix.pos.beans.ItemRevenueAccount;
import de.mibetix.pos.beans.ItemSupplier;
import de.mibetix.pos.beans.Location;
import de.mibetix.pos.beans.Market;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PointsOfSale;
import de.mibetix.pos.beans.PosDrawer;
import de.mibetix.pos.beans.PosPaymentType;
import de.mibetix.pos.beans.PosTerminal;
import de.mibetix.pos.beans.PosTerminalPosDrawer;
import de.mibetix.pos.beans.Profession;
import de.mibetix.pos.beans.PurchaseItemPrice;
import de.mibetix.pos.beans.SalesItemPrice;
import de.mibetix.pos.beans.SalesItemProfession;
import de.mibetix.pos.beans.SalesItemProfessionMember;
import de.mibetix.pos.beans.SalesPricelist;
import de.mibetix.pos.beans.SalesPricelistInstance;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.beans.Stock;
import de.mibetix.pos.beans.StockRevisionType;
import de.mibetix.pos.beans.SupplierRole;
import de.mibetix.pos.beans.Tax;
import de.mibetix.pos.beans.Tenant;
import de.mibetix.pos.beans.TreatmentGroup;
import de.mibetix.pos.beans.TreatmentGroupField;
import de.mibetix.pos.beans.User;
import de.mibetix.pos.creator.datasource.ExchangeItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import net.obj.transaction.TInsert;
import net.obj.transaction.TUpdate;
import net.obj.transaction.Transaction;
import net.obj.util.DateUtils;

/**
 * Single-valued beans start as empty instances and every list starts empty, from a field
 * initializer or the constructor, so getters return null only after a setter stores null; only
 * itemTaxCd and link start as null.
 */
public class POSCreatorData {
	
	/**
	 * Its number is copied onto almost every row, and getTransactions emits an update of this
	 * tenant rather than an insert.
	 */
	Tenant tenant = new Tenant();
	
	Location location = new Location();
	
	PointsOfSale pos = new PointsOfSale();
	
	PosTerminal terminal = new PosTerminal();
	
	ArrayList<PosTerminalPosDrawer> terminalDrawers = new ArrayList<PosTerminalPosDrawer>();
	
	ArrayList<PosDrawer> drawers = new ArrayList<PosDrawer>();
	
	User user = new User();
	
	Currency currency = new Currency();
	
	Country country = new Country();
	
	Company company = new Company();
	
	ArrayList<Tax> taxes = new ArrayList<Tax>();
	
	ArrayList<AtTaxType> atTaxTypes = new ArrayList<AtTaxType>();
	
	Department department = new Department();
	
	ArrayList<SimpleAccount> simpleAccounts = new ArrayList<SimpleAccount>();
	
	Market market = new Market();
	
	/**
	 * getTransactions replaces this with a fresh stock number 1, so a value given through setStock
	 * is not the one inserted.
	 */
	Stock stock = new Stock();

	Businessunit businessunit = new Businessunit();
	
	ArrayList<BusinessunitProperty> businessunitProperties = new ArrayList<BusinessunitProperty>();
	
	BusinessunitStock businessunitStock = new BusinessunitStock();
	
	/**
	 * Filled by setEmployeeGroups, by setDrawers with one group per drawer, and by
	 * addEmployeeGroup.
	 */
	ArrayList<EmployeeGroup> employeeGroups = new ArrayList<EmployeeGroup>();
	
	ArrayList<EmployeeGroupPermission> employeeGroupPermissions = new ArrayList<EmployeeGroupPermission>();
	
	ArrayList<EmployeeGroupPosDrawer> employeeGroupPosDrawers = new ArrayList<EmployeeGroupPosDrawer>();
	
	ArrayList<EmployeeGroupMember> employeeGroupMembers;
	
	ArrayList<Profession> professions;
	
	ArrayList<CancelPaymentReason> cancelPaymentReasons;
	
	ArrayList<CancelNoteReason> cancelNoteReasons;
	
	ArrayList<SalesPricelist> salesPricelists;
	
	ArrayList<SalesPricelistInstance> salesPricelistInstances;  
	
	ArrayList<ItemGroup> itemGroups;
	
	ArrayList<ItemRevenueAccount> itemRevenueAccounts;
	
	ArrayList<Item> items;
	
	ArrayList<SalesItemProfession> salesItemProfessions;
	
	ArrayList<SalesItemProfessionMember> salesItemProfessionMembers;
	
	ArrayList<SalesItemPrice> salesItemPrices;
	
	ArrayList<ItemSupplier> itemSuppliers;
	
	ArrayList<PurchaseItemPrice> purchaseItemPrices;
	
	ArrayList<Contact> contacts;
	
	ArrayList<CustomerGroup> customerGroups;	

	ArrayList<CustomerRole> customerRoles;
	ArrayList<SupplierRole> supplierRoles;
	
	ArrayList<PosPaymentType> posPaymentTypes;	
	
	ArrayList<CustomerRemarkType> customerRemarkTypes;
	
	ArrayList<FastInput> fastInputs;
	
	ArrayList<StockRevisionType> stockRevisionTypes;
			
	/**
	 * Import rows that getTransactions turns into item groups, items, suppliers, supplier roles
	 * and purchase prices.
	 */
	ArrayList<ExchangeItem> exchangeItems;
	
	/**
	 * Tax code given to imported items whose exchange row carries no tax rate.
	 */
	String itemTaxCd;
	
	ArrayList<Employee> employees;
	ArrayList<EmployeeContract> employeeContracts = new ArrayList<EmployeeContract>();

	
	ArrayList<PlanetMainCustomerGroup> planetMainCustomerGroups;
	
	ArrayList<PlanetMainCustomerGroupMap> planetMainCustomerGroupsMap;
	
	ArrayList<TreatmentGroup> treatmentGroups;
	
	ArrayList<TreatmentGroupField> treatmentGroupFields;
	
	String link;

	public String getItemTaxCd()
	{
		return this.itemTaxCd;
	}

	public void setItemTaxCd(String itemTaxCd)
	{
		this.itemTaxCd = itemTaxCd;
	}

	public Tenant getTenant() 
	{	
		return this.tenant;
	}

	public void setTenant(Tenant tenant) 
	{
		this.tenant = tenant;
	}

	public Location getLocation() 
	{
		return location;
	}

	public void setLocation(Location location) 
	{
		this.location = location;
	}

	public PointsOfSale getPos() 
	{
		return pos;
	}

	public ArrayList<Employee> getEmployees()
	{
		return this.employees;
	}
	
	public ArrayList<EmployeeContract> getEmployeeContracts()
	{
		return this.employeeContracts;
	}
	
	public void setPos(PointsOfSale pos) 
	{
		this.pos = pos;
	}

	public PosTerminal getTerminal()
	{
		return terminal;
	}
	
	public void setTerminal(PosTerminal terminal) 
	{
		this.terminal = terminal;
	}

	public ArrayList<PosTerminalPosDrawer> getTerminalDrawers() {
		return this.terminalDrawers;
	}

	public void setTerminalDrawers(ArrayList<PosTerminalPosDrawer> terminalDrawers) {
		this.terminalDrawers = terminalDrawers;
	}

	public ArrayList<PosDrawer> getDrawers() {
		return this.drawers;
	}

	/**
	 * Replaces the terminal-drawer links but appends to employeeGroups and
	 * employeeGroupPosDrawers. For each drawer it creates one terminal link, one employee group
	 * whose code and name are both the drawer name, and one group-drawer link. The pos code,
	 * terminal code and company number are copied at call time, so pos, terminal and company must
	 * be set first. getTransactions later re-stamps the pos and terminal codes on the terminal
	 * links and the company number on the groups and group links, but not the pos code of the
	 * group links.
	 */
	public void setDrawers(ArrayList<PosDrawer> drawers) {
		this.drawers = drawers;
		this.terminalDrawers = new ArrayList<PosTerminalPosDrawer>();
		for (PosDrawer pd: this.drawers) {
			PosTerminalPosDrawer ptpd = new PosTerminalPosDrawer();
			ptpd.setPosCd(this.pos.getPosCd());
			ptpd.setDrawerNo(pd.getDrawerNo());
			ptpd.setTerminalCd(this.terminal.getTerminalCd());
			this.terminalDrawers.add(ptpd);
			EmployeeGroup eg = new EmployeeGroup();
			eg.setCompanyNo(this.company.getCompanyNo());
			eg.setEmployeeGroupCd(pd.getDrawerNm());
			eg.setEmployeeGroupNm(pd.getDrawerNm());
			this.employeeGroups.add(eg);
			EmployeeGroupPosDrawer egpd = new EmployeeGroupPosDrawer();
			egpd.setCompanyNo(this.company.getCompanyNo());
			egpd.setPosCd(this.pos.getPosCd());
			egpd.setDrawerNo(pd.getDrawerNo());
			egpd.setEmployeeGroupCd(eg.getEmployeeGroupCd());
			this.employeeGroupPosDrawers.add(egpd);
		}
	}

	/**
	 * Numbers the contact one above the number of the last list entry, so it relies on the list
	 * being ordered by contact number: with contacts 1, 2 and 5 the new one gets 6, and an empty
	 * list gives 1. The contact is appended, so the next call counts it, and the assigned number
	 * is returned.
	 */
	public Integer addCustomer(Contact c) 
	{
		if (this.contacts.size() > 0) {
			Integer contactNo = this.contacts.get(this.contacts.size() - 1).getContactNo() + 1;
			c.setContactNo(contactNo);
		} else {
			c.setContactNo(1);
		}
		this.contacts.add(c);
		return c.getContactNo();
	}
	
	
	/**
	 * Assigns the next pricelist id the same way addCustomer numbers contacts, the last id plus
	 * one or 1 for an empty list. It also queues a first instance of the list with instance id 1,
	 * valid from the current day with the time of day stripped.
	 */
	public Integer addSalesPricelist(SalesPricelist sp) 
	{
		if (this.salesPricelists.size() > 0) {
			Integer salesPricelistId = this.salesPricelists.get(this.salesPricelists.size() - 1).getSalesPricelistId() + 1;
			sp.setSalesPricelistId(salesPricelistId);
		} else {
			sp.setSalesPricelistId(1);
		}
		this.salesPricelists.add(sp);
		
		//Salespricelist direkt auf aktuelles Datum vorbereiten
		Date date = new Date();
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		SalesPricelistInstance spi = new SalesPricelistInstance();
		spi.setSalesPricelistId(sp.getSalesPricelistId());
		spi.setSalesPricelistInstanceId(1);
                
		spi.setValidFrom(DateUtils.stripTime(date));
                System.err.println("PREISLISTEN DATAUM : "+spi.getValidFrom());
		// Calendar.MONTH counts from zero, hence the +1; day, month and year are joined with dots
		// and without leading zeros after the prefix "ab ".
		spi.setSalesPricelistInstanceNm("ab " + 
				cal.get(Calendar.DAY_OF_MONTH) + "." +
				(cal.get(Calendar.MONTH) + 1) + "." +
				cal.get(Calendar.YEAR)
				);
		
		this.salesPricelistInstances.add(spi);
		
		return sp.getSalesPricelistId();
	}
	
	public User getUser() 
	{
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public ArrayList<Tax> getTaxes() {
		return taxes;
	}

	public void setTaxes(ArrayList<Tax> taxes) {
		this.taxes = taxes;
	}

	public ArrayList<AtTaxType> getAtTaxTypes() {
		return atTaxTypes;
	}

	public void setAtTaxTypes(ArrayList<AtTaxType> atTaxTypes) {
		this.atTaxTypes = atTaxTypes;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public ArrayList<SimpleAccount> getSimpleAccounts() {
		return simpleAccounts;
	}

	/**
	 * Replaces the account list and empties itemRevenueAccounts; getTransactions later adds a
	 * revenue account for each account of type 1 in this list.
	 */
	public void setSimpleAccounts(ArrayList<SimpleAccount> simpleAccounts) {
		this.simpleAccounts = simpleAccounts;
		this.itemRevenueAccounts.clear();
		for (SimpleAccount sa : this.simpleAccounts) {
			if (sa.getSimpleAcctType() == 1) {
				ItemRevenueAccount ira = new ItemRevenueAccount();
				ira.setCompanyNo(this.company.getCompanyNo());
				ira.setItemRevenueAcctNo(Integer.parseInt(sa.getSimpleAcctCd()));
				ira.setItemRevenueAcctNm(sa.getSimpleAcctNm());
			}
		}
	}

	public Market getMarket() {
		return market;
	}

	public void setMarket(Market market) {
		this.market = market;
	}

	public Stock getStock() {
		return stock;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	public Businessunit getBusinessunit() {
		return businessunit;
	}

	/**
	 * Copies the id of the first sales pricelist onto the unit, so at least one pricelist must
	 * exist beforehand, or get(0) throws IndexOutOfBoundsException; getTransactions later sets the
	 * id to 1 regardless.
	 */
	public void setBusinessunit(Businessunit businessunit) {
		this.businessunit = businessunit;
		this.businessunit.setSalesPricelistId(this.salesPricelists.get(0).getSalesPricelistId());
	}

	public ArrayList<BusinessunitProperty> getBusinessunitProperties() {
		return businessunitProperties;
	}

	public void setBusinessunitProperties(
			ArrayList<BusinessunitProperty> businessunitProperties) {
		this.businessunitProperties = businessunitProperties;
	}

	public BusinessunitStock getBusinessunitStock() {
		return businessunitStock;
	}

	public void setBusinessunitStock(BusinessunitStock businessunitStock) {
		this.businessunitStock = businessunitStock;
	}

	public ArrayList<EmployeeGroup> getEmployeeGroups() {
		return employeeGroups;
	}

	public void setEmployeeGroups(ArrayList<EmployeeGroup> employeeGroups) {
		this.employeeGroups = employeeGroups;
	}
	
	public ArrayList<EmployeeGroupPermission> getEmployeeGroupPermissions() {
		return employeeGroupPermissions;
	}

	/**
	 * Adds the group only if no present group has the same code, compared with equals on the
	 * existing group's code, so every group already listed needs a non-null code; a duplicate is
	 * dropped silently.
	 */
	public void addEmployeeGroup(EmployeeGroup employeeGroup) {
		for(EmployeeGroup eg : employeeGroups){
			if(eg.getEmployeeGroupCd().equals(employeeGroup.getEmployeeGroupCd())){
				return;
			}
		}
		employeeGroups.add(employeeGroup);
	}
	
	public void setEmployeeGroupPermissions(
			ArrayList<EmployeeGroupPermission> employeeGroupPermissions) {
		this.employeeGroupPermissions = employeeGroupPermissions;
	}

	public ArrayList<EmployeeGroupPosDrawer> getEmployeeGroupPosDrawers() {
		return employeeGroupPosDrawers;
	}

	public void setEmployeeGroupPosDrawers(
			ArrayList<EmployeeGroupPosDrawer> employeeGroupPosDrawers) {
		this.employeeGroupPosDrawers = employeeGroupPosDrawers;
	}

	public ArrayList<Profession> getProfessions() {
		return professions;
	}

	public void setProfessions(ArrayList<Profession> professions) {
		this.professions = professions;
	}

	public ArrayList<CancelPaymentReason> getCancelPaymentReasons() {
		return cancelPaymentReasons;
	}

	public void setCancelPaymentReasons(
			ArrayList<CancelPaymentReason> cancelPaymentReasons) {
		this.cancelPaymentReasons = cancelPaymentReasons;
	}

	public ArrayList<CancelNoteReason> getCancelNoteReasons() {
		return cancelNoteReasons;
	}

	public void setCancelNoteReasons(ArrayList<CancelNoteReason> cancelNoteReasons) {
		this.cancelNoteReasons = cancelNoteReasons;
	}

	public ArrayList<SalesPricelist> getSalesPricelists() {
		return salesPricelists;
	}

	public void setSalesPricelists(ArrayList<SalesPricelist> salesPricelists) {
		this.salesPricelists = salesPricelists;
	}
	
	/**
	 * Appends the lists as they are, without the id numbering and instance creation that
	 * addSalesPricelist performs.
	 */
	public void addSalesPricelists(ArrayList<SalesPricelist> salesPricelists) {
		this.salesPricelists.addAll(salesPricelists);
	}
	
	public ArrayList<SalesPricelistInstance> getSalesPricelistInstances() {
		return salesPricelistInstances;
	}
	
	public void setSalesPricelistInstances(
			ArrayList<SalesPricelistInstance> salesPricelistInstances) {
		this.salesPricelistInstances = salesPricelistInstances;
	}

	public ArrayList<ItemGroup> getItemGroups() {
		return itemGroups;
	}

	public void setItemGroups(ArrayList<ItemGroup> itemGroups) {
		this.itemGroups = itemGroups;
	}

	public ArrayList<ItemRevenueAccount> getItemRevenueAccounts() {
		return itemRevenueAccounts;
	}

	public void setItemRevenueAccounts(
			ArrayList<ItemRevenueAccount> itemRevenueAccounts) {
		this.itemRevenueAccounts = itemRevenueAccounts;
	}

	public ArrayList<Item> getItems() {
		return items;
	}

	/**
	 * getTransactions overwrites items, itemSuppliers, purchaseItemPrices, supplierRoles and
	 * itemGroups with rows built from the exchange items, so values passed to these setters
	 * beforehand are not the ones inserted.
	 */
	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	public ArrayList<SalesItemProfession> getSalesItemProfessions() {
		return salesItemProfessions;
	}

	public void setSalesItemProfessions(
			ArrayList<SalesItemProfession> salesItemProfessions) {
		this.salesItemProfessions = salesItemProfessions;
	}

	public ArrayList<SalesItemProfessionMember> getSalesItemProfessionMembers() {
		return salesItemProfessionMembers;
	}

	public void setSalesItemProfessionMembers(
			ArrayList<SalesItemProfessionMember> salesItemProfessionMembers) {
		this.salesItemProfessionMembers = salesItemProfessionMembers;
	}

	public ArrayList<SalesItemPrice> getSalesItemPrices() {
		return salesItemPrices;
	}

	public void setSalesItemPrices(ArrayList<SalesItemPrice> salesItemPrices) {
		this.salesItemPrices = salesItemPrices;
	}
	
	/**
	 * Appends the prices unchanged; market, currency and the gross flag are filled in by
	 * getTransactions.
	 */
	public void addSalesItemPrices(ArrayList<SalesItemPrice> salesItemPrices) {
		this.salesItemPrices.addAll(salesItemPrices);
	}

	public ArrayList<ItemSupplier> getItemSuppliers() {
		return itemSuppliers;
	}

	public void setItemSuppliers(ArrayList<ItemSupplier> itemSuppliers) {
		this.itemSuppliers = itemSuppliers;
	}

	public ArrayList<PurchaseItemPrice> getPurchaseItemPrices() {
		return purchaseItemPrices;
	}

	public void setPurchaseItemPrices(
			ArrayList<PurchaseItemPrice> purchaseItemPrices) {
		this.purchaseItemPrices = purchaseItemPrices;
	}

	public ArrayList<Contact> getContacts() {
		return contacts;
	}

	public void setContacts(ArrayList<Contact> contacts) {
		this.contacts = contacts;
	}

	public ArrayList<CustomerGroup> getCustomerGroups() {
		return customerGroups;
	}

	public void setCustomerGroups(ArrayList<CustomerGroup> customerGroups) {
		this.customerGroups = customerGroups;
	}

	public ArrayList<CustomerRole> getCustomerRoles() {
		return customerRoles;
	}
	
	public void setCustomerRoles(ArrayList<CustomerRole> customerRoles) {
		this.customerRoles = customerRoles;
	}

	public ArrayList<SupplierRole> getSupplierRoles() {
		return supplierRoles;
	}
	
	public void setSupplierRoles(ArrayList<SupplierRole> supplierRoles) {
		this.supplierRoles = supplierRoles;
	}
	
	public ArrayList<PosPaymentType> getPosPaymentTypes() {
		return posPaymentTypes;
	}

	public void setPosPaymentTypes(ArrayList<PosPaymentType> posPaymentTypes) {
		this.posPaymentTypes = posPaymentTypes;
	}

	public ArrayList<CustomerRemarkType> getCustomerRemarkTypes() {
		return customerRemarkTypes;
	}

	public void setCustomerRemarkTypes(ArrayList<CustomerRemarkType> customerRemarkTypes) {
		this.customerRemarkTypes = customerRemarkTypes;
	}

	public ArrayList<FastInput> getFastInputs() {
		return fastInputs;
	}

	public void setFastInputs(ArrayList<FastInput> fastInputs) {
		this.fastInputs = fastInputs;
	}

	public ArrayList<StockRevisionType> getStockRevisionTypes() {
		return stockRevisionTypes;
	}

	public void setStockRevisionTypes(ArrayList<StockRevisionType> stockRevisionTypes) {
		this.stockRevisionTypes = stockRevisionTypes;
	}
	
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
	
	public ArrayList<EmployeeGroupMember> getEmployeeGroupMembers()
	{
		return employeeGroupMembers;
	}
	
	public void setEmployeeGroupMembers(ArrayList<EmployeeGroupMember> employeeGroupMembers)
	{
		this.employeeGroupMembers = employeeGroupMembers;
	}
	
	public ArrayList<TreatmentGroup> getTreatmentGroups()
	{
		return treatmentGroups;
	}
	
	public void setTreatmentGroups(ArrayList<TreatmentGroup> treatmentGroups)
	{
		this.treatmentGroups = treatmentGroups;
	}
	
	public ArrayList<TreatmentGroupField> getTreatmentGroupFields()
	{
		return treatmentGroupFields;
	}
	
	public void setTreatmentGroupFields(ArrayList<TreatmentGroupField> treatmentGroupFields)
	{
		this.treatmentGroupFields = treatmentGroupFields;
	}

	public POSCreatorData() {
		this.employeeGroupMembers = new ArrayList<EmployeeGroupMember>();
		this.professions = new ArrayList<Profession>();
		this.cancelPaymentReasons = new ArrayList<CancelPaymentReason>();
		this.cancelNoteReasons = new ArrayList<CancelNoteReason>();
		this.salesPricelists = new ArrayList<SalesPricelist>();
		this.salesPricelistInstances = new ArrayList<SalesPricelistInstance>();
		this.itemGroups = new ArrayList<ItemGroup>();
		this.itemRevenueAccounts = new ArrayList<ItemRevenueAccount>();
		this.items = new ArrayList<Item>();
		this.salesItemProfessions = new ArrayList<SalesItemProfession>();
		this.salesItemProfessionMembers = new ArrayList<SalesItemProfessionMember>();
		this.salesItemPrices = new ArrayList<SalesItemPrice>();
		this.itemSuppliers = new ArrayList<ItemSupplier>();
		this.purchaseItemPrices = new ArrayList<PurchaseItemPrice>();
		this.contacts = new ArrayList<Contact>();
		this.customerGroups = new ArrayList<CustomerGroup>();
		this.customerRoles = new ArrayList<CustomerRole>();
		this.supplierRoles = new ArrayList<SupplierRole>();
		this.posPaymentTypes = new ArrayList<PosPaymentType>(); 
		this.customerRemarkTypes = new ArrayList<CustomerRemarkType>();
		this.fastInputs = new ArrayList<FastInput>();
		this.stockRevisionTypes = new ArrayList<StockRevisionType>();
		this.exchangeItems = new ArrayList<ExchangeItem>();
		this.employees = new ArrayList<Employee>();
		this.planetMainCustomerGroups = new ArrayList<PlanetMainCustomerGroup>();
		this.planetMainCustomerGroupsMap = new ArrayList<PlanetMainCustomerGroupMap>();
		this.treatmentGroups = new ArrayList<TreatmentGroup>();
		this.treatmentGroupFields = new ArrayList<TreatmentGroupField>();
	}

	/**
	 * Creates a sellable group and registers it in the map under its code. The very first group
	 * gets code "01" and no parent. Any later group gets the lowest free code counting up from
	 * "100" and takes itemGroupCd as parent, so passing null yields a top-level group.
	 */
	private ItemGroup createItemGroupTransaction(String itemGroup, String itemGroupCd, TreeMap<String,ItemGroup> itemGroups) {
		ItemGroup group = new ItemGroup();
		group.setItemGroupNm(itemGroup);
		group.setSellable(true);
		if (itemGroups.isEmpty()) {
			itemGroupCd = "01";
			group.setItemGroupCd(itemGroupCd);
		} else {
			String newGroupId =createNewItemGroupCode("100", itemGroups);
			
			group.setItemGroupCd(newGroupId);
			group.setParentItemGroupCd(itemGroupCd);
			itemGroupCd = newGroupId;
		}
		itemGroups.put(group.getItemGroupCd(), group);
		return group;
	}

	public ArrayList<ExchangeItem> getExchangeItems() {
		return this.exchangeItems;
	}

	public void setExchangeItems(ArrayList<ExchangeItem> exchangeItems) {
		this.exchangeItems = exchangeItems;
	}

	/**
	 * Resolves up to four levels of group names to a group code, creating missing groups on the
	 * way, and returns the code of the deepest level given. Names are compared in lower case. The
	 * first group must not be null, as it is lower-cased without a check. A null deeper level is
	 * skipped, so a null second level with a non-null third attaches the third directly under the
	 * first.
	 */
	private String createGroupStructure(ExchangeItem eItem, TreeMap<String, ItemGroup> itemGroups) 
	{
		String xFirstGroup = eItem.getFirstGroup().toLowerCase();
		String xSecondGroup = null;
		if (eItem.getSecondGroup() != null) xSecondGroup = eItem.getSecondGroup().toLowerCase();
		String xThirdGroup = null;
		if (eItem.getThirdGroup() != null) xThirdGroup = eItem.getThirdGroup().toLowerCase();
		String xFourthGroup = null;
		if (eItem.getFourthGroup() != null) xFourthGroup = eItem.getFourthGroup().toLowerCase();
		
		String itemGroupCd = null;
		// An empty map gets the first group as "01" right away, so the scan below finds it by
		// name.
		if (itemGroups.isEmpty()) {
			ItemGroup g = createItemGroupTransaction(eItem.getFirstGroup(), itemGroupCd, itemGroups);
			itemGroupCd = g.getItemGroupCd();
		} 
		
		// Looks for a top-level group with this name. When the scan reaches the entry under the
		// highest key without a match, a new top-level group is created, since itemGroupCd is
		// still null there. For example, with 01 "Hair" and 100 "Care" below it, a first group
		// "HAIR" matches 01.
		for (String groupKey : itemGroups.keySet())
		{
			ItemGroup group = itemGroups.get(groupKey);
			String groupName = group.getItemGroupNm().toLowerCase();
			if (groupName.equals(xFirstGroup) && group.getParentItemGroupCd() == null) 
			{
				itemGroupCd = group.getItemGroupCd();
				break;
			} 
			else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
			{
				ItemGroup g = createItemGroupTransaction(eItem.getFirstGroup(), itemGroupCd, itemGroups);
				itemGroupCd = g.getItemGroupCd();
			}
		}

		if (xSecondGroup != null)
		{
			// A group matches when its name equals the level name and its parent is the code found
			// so far. If the scan reaches the entry under the highest key without a match, a child
			// of the current code is created. The outer else covers a last entry that is itself
			// top-level, so a child is still created then. Continuing the example, "care" matches
			// 100 because its parent is 01.
			for (String groupKey : itemGroups.keySet())
			{
				ItemGroup group = itemGroups.get(groupKey);
				String groupName = group.getItemGroupNm().toLowerCase();
				if (group.getParentItemGroupCd() != null)
				{
					if (groupName.equals(xSecondGroup) && group.getParentItemGroupCd().equals(itemGroupCd)) 
					{
						itemGroupCd = group.getItemGroupCd();
						break;
					} 
					else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
					{
						ItemGroup g = createItemGroupTransaction(eItem.getSecondGroup(), itemGroupCd, itemGroups);
						itemGroupCd = g.getItemGroupCd();
					}
				} 
				else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
				{
					ItemGroup g = createItemGroupTransaction(eItem.getSecondGroup(), itemGroupCd, itemGroups);
					itemGroupCd = g.getItemGroupCd();
				}
			}
		}

		// Same matching one level deeper, starting from the code the second level left, or from
		// the first level's code when the second level was null.
		if (xThirdGroup != null)
		{
			for (String groupKey : itemGroups.keySet())
			{
				ItemGroup group = itemGroups.get(groupKey);
				String groupName = group.getItemGroupNm().toLowerCase();
				if (group.getParentItemGroupCd() != null) 
				{
					if (groupName.equals(xThirdGroup) && group.getParentItemGroupCd().equals(itemGroupCd)) {
						itemGroupCd = group.getItemGroupCd();
						break;
					} 
					else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
					{
						ItemGroup g = createItemGroupTransaction(eItem.getThirdGroup(), itemGroupCd, itemGroups);
						itemGroupCd = g.getItemGroupCd();
					}
				} 
				else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
				{
					ItemGroup g = createItemGroupTransaction(eItem.getThirdGroup(), itemGroupCd, itemGroups);
					itemGroupCd = g.getItemGroupCd();
				}
			}
		}

		// Same matching for the fourth and last level.
		if (xFourthGroup != null)
		{
			for (String groupKey : itemGroups.keySet())
			{
				ItemGroup group = itemGroups.get(groupKey);
				String groupName = group.getItemGroupNm().toLowerCase();
				if (group.getParentItemGroupCd() != null) 
				{
					if (groupName.equals(xFourthGroup) && group.getParentItemGroupCd().equals(itemGroupCd)) {
						itemGroupCd = group.getItemGroupCd();
						break;
					} 
					else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
					{
						ItemGroup g = createItemGroupTransaction(eItem.getFourthGroup(), itemGroupCd, itemGroups);
						itemGroupCd = g.getItemGroupCd();
					}
				} 
				else if(group.isEqual(itemGroups.get(itemGroups.lastKey())))
				{
					ItemGroup g = createItemGroupTransaction(eItem.getFourthGroup(), itemGroupCd, itemGroups);
					itemGroupCd = g.getItemGroupCd();
				}
			}
		}
		
		// With only a first group given this is that group's code, for example "01".
		return itemGroupCd;
	}

	/**
	 * Returns s if it is not yet a key, else tries the next number recursively: with "100" and
	 * "101" taken, a call with "100" returns "102". A taken s must be numeric, or Integer.parseInt
	 * throws NumberFormatException; the zero padding applies only to values below 10.
	 */
	private String createNewItemGroupCode(String s, TreeMap<String, ItemGroup> itemGroups) 
	{
		if (itemGroups.containsKey(s)) {
			int i = Integer.parseInt(s);
			i++;
			if (i < 10)
				s = "0" + i;
			else
				s = "" + i;
			s = createNewItemGroupCode(s, itemGroups);
		}
		return s;
	}

	/**
	 * First replaces items, suppliers, purchase prices, supplier roles and item groups with rows
	 * derived from exchangeItems, adding new supplier contacts to contacts. Tenant, company,
	 * business unit and department numbers are then read once, so those beans must carry their
	 * numbers before the call; location and market numbers are likewise taken from their beans.
	 * The beans are mutated in place as they are stamped, and each becomes the row of one
	 * transaction.
	 */
	public ArrayList<Transaction> getTransactions() {
		
		ArrayList<Item> posItems = new ArrayList<Item>();
		ArrayList<ItemSupplier> posItemSupplier = new ArrayList<ItemSupplier>();
		ArrayList<PurchaseItemPrice> posPurchasePrices = new ArrayList<PurchaseItemPrice>();
		ArrayList<SupplierRole> posRoles = new ArrayList<SupplierRole>();
		
		// Keyed by group code; the sorted keys define the last entry that createGroupStructure
		// checks and give the order in which the groups are inserted.
		TreeMap<String, ItemGroup> groups = new TreeMap<String, ItemGroup>();

		for(ExchangeItem exchangeItem : this.exchangeItems){
			
			//itemGroup
			String itemGroupCd = createGroupStructure(exchangeItem, groups);
			
			//item
			Item item = new Item();
			item.setItemGroupCd(itemGroupCd);
			item.setSellable(true);
			item.setItemRevenueAcctNo(exchangeItem.getRevenueAccountNo());
			item.setStockable(exchangeItem.getIsProduct());
			// Picks the tax whose rate equals the item's rate. The loop does not stop at a match,
			// so with several matching taxes the last one wins, and with none the item keeps no
			// tax code; items without a rate get itemTaxCd.
			if(exchangeItem.getTax() != null){
				for(Tax t : this.taxes){
					if(t.getTaxRatePercent().equals(exchangeItem.getTax())){
						item.setTaxCd(t.getTaxCd());
					}
				}
			} else {
				item.setTaxCd(this.itemTaxCd);
			}
			
			// Stockable items always get amount rule 1; the others take the rule from the import
			// row.
			if (item.getStockable())
			{
				item.setItemAmountRule(1);
			} else {
				item.setItemAmountRule(exchangeItem.getItemAmmountRule());
			}
			
			item.setItemEan(exchangeItem.getEan());
			item.setItemEan2(exchangeItem.getEan2());
			item.setItemNm(exchangeItem.getItemName());
			item.setItemCd(exchangeItem.getItemCd());
			item.setOperatingEmployee(true);
			posItems.add(item);
			
			//itemSupplier
			String supplierNm = exchangeItem.getSupplier();
			ItemSupplier is = new ItemSupplier();
			boolean supplierExists = false;
			// The supplier name is matched case-insensitively against all contacts, including
			// those created for earlier items, so items from the same supplier share one contact.
			// Items without a supplier name get no supplier link and no purchase price.
			if (supplierNm != null){
				for(Contact c : this.contacts){
					if(c.getContactNm().toLowerCase().equals(supplierNm.toLowerCase())){
						supplierExists = true;
						is.setContactNo(c.getContactNo());
						is.setItemCd(exchangeItem.getItemCd());
						is.setSupplierNo(c.getContactNo());
						posItemSupplier.add(is);
						
						Date pp = exchangeItem.getPurchaseDate();
						pp = DateUtils.stripTime(pp);
                                                System.err.println("PP: "+pp);
						Double price = exchangeItem.getPurchasePrice();
						// A purchase price row is added only when the import row has a purchase
						// date; the price value itself is not checked.
						if(pp != null ){
							PurchaseItemPrice pip = new PurchaseItemPrice();
							pip.setContactNo(c.getContactNo());
							pip.setItemCd(exchangeItem.getItemCd());
							pip.setPriceTs(pp);
							pip.setSupplierNo(c.getContactNo());
							pip.setItemNetPrice(price);
							posPurchasePrices.add(pip);
						}
						break;
					}
				}
				// An unknown supplier becomes a new contact numbered by addCustomer, plus a
				// supplier role whose supplier number equals that contact number.
				if(!supplierExists){
					Contact c = new Contact();
					c.setContactNm(supplierNm);
					c.setUpdateCnt(0L);
					
					Integer contactNo = this.addCustomer(c);
					
					SupplierRole sr = new SupplierRole();
					sr.setContactNo(contactNo);
					sr.setSupplierNo(contactNo);
		
					posRoles.add(sr);
					
					is.setContactNo(c.getContactNo());
					is.setItemCd(exchangeItem.getItemCd());
					is.setSupplierNo(c.getContactNo());
					posItemSupplier.add(is);
					
					Date pp = exchangeItem.getPurchaseDate();
					Double price = exchangeItem.getPurchasePrice();
					if(pp != null){
						PurchaseItemPrice pip = new PurchaseItemPrice();
						pip.setContactNo(contactNo);
						pip.setItemCd(exchangeItem.getItemCd());
						pip.setPriceTs(pp);
						pip.setSupplierNo(contactNo);
						pip.setItemNetPrice(price);
						posPurchasePrices.add(pip);
					}
				}
			}
		}
		
		this.setItems(posItems);
		this.setItemSuppliers(posItemSupplier);
		this.setPurchaseItemPrices(posPurchasePrices);
		this.setSupplierRoles(posRoles);
		// The groups go into the list in code order, as the TreeMap holds them.
		this.setItemGroups(new ArrayList<ItemGroup>(groups.values()));
		
		Integer tenantNo = this.tenant.getTenantNo();
		Integer companyNo = this.company.getCompanyNo();
		Integer businessunitNo = this.businessunit.getBusinessunitNo();
		Integer departmentNo = this.department.getDepartmentNo();

		ArrayList<Transaction> t = new ArrayList<Transaction>();
		
		// The old row is the current tenant and the new row a clone renamed to the company name.
		// If cloning is not supported, the update is left out and only a stack trace is printed.
		TUpdate tu = new TUpdate();
		tu.setOldRow(tenant);
		try {
			Tenant tNew = (Tenant) this.tenant.clone();
			tNew.setTenantNm(this.company.getCompanyNm());
			tu.setRow(tNew);
			t.add(tu);
		} catch (CloneNotSupportedException e1) {
			// simply no clone
			e1.printStackTrace();
		}

		TInsert ti = new TInsert();
		this.location.setTenantNo(tenantNo);
		ti.setRow(this.location);
		t.add(ti);
		
		ti = new TInsert();
		this.pos.setTenantNo(tenantNo);
		// The pos takes the location number the caller set on the location bean; nothing here
		// assigns it.
		this.pos.setLocationNo(this.location.getLocationNo());
		ti.setRow(this.pos);
		t.add(ti);
		
		ti = new TInsert();
		this.terminal.setTenantNo(tenantNo);
		ti.setRow(this.terminal);
		t.add(ti);

		for (PosDrawer pd: drawers) {
			ti = new TInsert();
			// Drawers take the pos code from the terminal bean, while the terminal links below
			// take it from the pos bean.
			pd.setPosCd(this.terminal.getPosCd());
			pd.setTenantNo(tenantNo);
			ti.setRow(pd);
			t.add(ti);
		}

		// The links built in setDrawers get the current pos and terminal codes again here, so
		// codes changed after setDrawers are still picked up.
		for (PosTerminalPosDrawer ptpd: terminalDrawers) {
			ti = new TInsert();
			ptpd.setPosCd(this.pos.getPosCd());
			ptpd.setTenantNo(tenantNo);		
			ptpd.setTerminalCd(this.terminal.getTerminalCd());
			ti.setRow(ptpd);
			t.add(ti);
		}

		ti = new TInsert();
		this.user.setTenantNo(tenantNo);
		ti.setRow(this.user);
		t.add(ti);

		ti = new TInsert();
		this.currency.setTenantNo(tenantNo);
		ti.setRow(this.currency);
		t.add(ti);

		ti = new TInsert();
		this.country.setTenantNo(tenantNo);
		ti.setRow(this.country);
		t.add(ti);

		ti = new TInsert();
		this.company.setTenantNo(tenantNo);
		ti.setRow(this.company);
		t.add(ti);

		for (Tax tax : this.taxes) {
			ti = new TInsert();
			tax.setCompanyNo(companyNo);
			tax.setTenantNo(tenantNo);
			// Each tax's valid-from date is reduced to the date without the time of day.
			tax.setValidFrom(DateUtils.stripTime(tax.getValidFrom()));
                                                        System.err.println("TAX DATE: "+tax.getValidFrom());
			ti.setRow(tax);
			t.add(ti);
		}

		for (AtTaxType tax : this.atTaxTypes) {
			ti = new TInsert();
			tax.setTenantNo(tenantNo);
			ti.setRow(tax);
			t.add(ti);
		}

		ti = new TInsert();
		this.department.setCompanyNo(companyNo);
		this.department.setCurrencyCd(this.currency.getCurrencyCd());
		this.department.setTenantNo(tenantNo);
		ti.setRow(this.department);
		t.add(ti);

		ti = new TInsert();
		// A fresh stock number 1 replaces any earlier stock; the business unit, its stock link,
		// the supplier links and the purchase prices below all refer to this number.
		this.stock = new Stock();
		stock.setCompanyNo(companyNo);
		stock.setDepartmentNo(departmentNo);
		stock.setStockNo(1);
		stock.setStockNm("Hauptlager");
		stock.setTenantNo(tenantNo);
		ti.setRow(stock);
		t.add(ti);

		for (SimpleAccount sa : this.simpleAccounts) {
			ti = new TInsert();
			sa.setCompanyNo(companyNo);
			sa.setDepartmentNo(departmentNo);
			sa.setTenantNo(tenantNo);
			
			ti.setRow(sa);
			t.add(ti);

			// Each account of type 1 also becomes an item revenue account. Its code must be an
			// integer string, or Integer.parseInt throws NumberFormatException; a code "8400"
			// yields revenue account 8400. These rows are appended to itemRevenueAccounts and
			// inserted in the revenue account loop further down.
			if (sa.getSimpleAcctType() == 1) {
				ItemRevenueAccount ira = new ItemRevenueAccount();
				ira.setCompanyNo(companyNo);
				ira.setDepartmentNo(departmentNo);
				ira.setTenantNo(tenantNo);
				ira.setItemRevenueAcctNo(Integer.parseInt(sa.getSimpleAcctCd()));
				ira.setItemRevenueAcctNm(sa.getSimpleAcctNm());
				this.itemRevenueAccounts.add(ira);
			}
		}

		ti = new TInsert();
		this.market.setCompanyNo(companyNo);
		this.market.setDepartmentNo(departmentNo);
		this.market.setTenantNo(tenantNo);
		ti.setRow(this.market);
		t.add(ti);
		
		// Includes the per-drawer groups created by setDrawers.
		for (EmployeeGroup g : this.employeeGroups) {
			ti = new TInsert();
			g.setCompanyNo(companyNo);
			g.setTenantNo(tenantNo);
			ti.setRow(g);
			t.add(ti);
		}
		for (EmployeeGroupPermission g : this.employeeGroupPermissions) {
			ti = new TInsert();
			g.setCompanyNo(companyNo);
			g.setTenantNo(tenantNo);
			ti.setRow(g);
			t.add(ti);
		}

		for (EmployeeGroupPosDrawer g : this.employeeGroupPosDrawers) {
			ti = new TInsert();
			g.setCompanyNo(companyNo);
			g.setTenantNo(tenantNo);
			ti.setRow(g);
			t.add(ti);
		}
		
		for (PlanetMainCustomerGroup prg: this.planetMainCustomerGroups) {
			ti = new TInsert();
			prg.setTenantNo(tenantNo);
			ti.setRow(prg);
			t.add(ti);
		}
		
		for (PlanetMainCustomerGroupMap prg: this.planetMainCustomerGroupsMap) {
			ti = new TInsert();
			prg.setTenantNo(tenantNo);
			prg.setCompanyNo(companyNo);
			// Every map row gets the literal pos code "P1", not the code of this.pos.
			prg.setPosCd("P1");
			ti.setRow(prg);
			t.add(ti);
		}

		for (SalesPricelist sp : this.salesPricelists) {
			ti = new TInsert();
			sp.setCompanyNo(companyNo);
			sp.setTenantNo(tenantNo);
			sp.setMarketNo(this.market.getMarketNo());
			sp.setDepartmentNo(departmentNo);
			ti.setRow(sp);
			t.add(ti);
		}

		ti = new TInsert();
		this.businessunit.setCompanyNo(companyNo);
		this.businessunit.setDepartmentNo(departmentNo);
		this.businessunit.setTenantNo(tenantNo);
		this.businessunit.setPosCdHint(this.pos.getPosCd());
		// The unit is tied to pricelist id 1 and to the market, stock and country set above.
		this.businessunit.setSalesPricelistId(1);
		this.businessunit.setMarketNo(this.market.getMarketNo());
		this.businessunit.setStockNo(this.stock.getStockNo());
		this.businessunit.setStockNm("Hauptlager");
		this.businessunit.setBuCountryCd(this.country.getCountryCd());
		ti.setRow(this.businessunit);
		t.add(ti);

		ti = new TInsert();
		this.businessunitStock = new BusinessunitStock();
		// businessunitNo was read at the start, so it is the number the unit carried before this
		// call.
		this.businessunitStock.setBusinessunitNo(businessunitNo);
		this.businessunitStock.setCompanyNo(companyNo);
		this.businessunitStock.setDepartmentNo(departmentNo);
		this.businessunitStock.setTenantNo(tenantNo);
		this.businessunitStock.setStockNm("Hauptlager");
		this.businessunitStock.setStockNo(this.stock.getStockNo());
		ti.setRow(this.businessunitStock);
		t.add(ti);

		for (BusinessunitProperty p : this.businessunitProperties) {
			ti = new TInsert();
			p.setBusinessunitNo(businessunitNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setTenantNo(tenantNo);
			// A missing property value is stored as the text "null", not as a null.
			if (p.getPropertyValue() == null) {
				p.setPropertyValue("null");
			}
			ti.setRow(p);
			t.add(ti);
		}
		
		for (Employee e: this.employees) {
			ti = new TInsert();
			e.setTenantNo(tenantNo);
			e.setCompanyNo(companyNo);
			e.setCountryCd(this.country.getCountryCd());
			ti.setRow(e);
			t.add(ti);
		}
		
		for (Profession p: this.professions) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}

		for (EmployeeContract e: this.employeeContracts) {
			ti = new TInsert();
			e.setTenantNo(tenantNo);
			e.setCompanyNo(companyNo);
			e.setDepartmentNo(departmentNo);
			e.setBusinessunitNo(businessunitNo);
			ti.setRow(e);
			t.add(ti);
		}

		for (EmployeeGroupMember e: this.employeeGroupMembers) {
			ti = new TInsert();
			e.setTenantNo(tenantNo);
			e.setCompanyNo(companyNo);
			ti.setRow(e);
			t.add(ti);
		}

		
		// Includes the instances queued by addSalesPricelist; each takes the market number of
		// this.market.
		for (SalesPricelistInstance p: this.salesPricelistInstances) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setMarketNo(this.market.getMarketNo());
			ti.setRow(p);
			t.add(ti);
		}		

		for (FastInput p: this.fastInputs) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setMarketNo(this.market.getMarketNo());
			ti.setRow(p);
			t.add(ti);
		}		

		// Includes the revenue accounts derived from type-1 simple accounts above.
		for (ItemRevenueAccount p: this.itemRevenueAccounts) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (SalesItemProfession p: this.salesItemProfessions) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (SalesItemProfessionMember p: this.salesItemProfessionMembers) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (CustomerGroup p: this.customerGroups) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			ti.setRow(p);
			t.add(ti);
		}		

		// Includes the supplier contacts created from the import above; every contact takes the
		// country code of this.country.
		for (Contact p: this.contacts) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCountryCd(this.country.getCountryCd());
			ti.setRow(p);
			t.add(ti);
		}		

		for (CustomerRole p: this.customerRoles) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (SupplierRole p: this.supplierRoles) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			ti.setRow(p);
			t.add(ti);
		}
		
		for (ItemGroup p: this.itemGroups) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (Item p: this.items) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (SalesItemPrice p: this.salesItemPrices) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setMarketNo(this.market.getMarketNo());
			p.setCurrencyCd(this.currency.getCurrencyCd());
			// Every sales price is marked as gross and takes the market of this.market and the
			// currency of this.currency.
			p.setGrossPrice(true);
			ti.setRow(p);
			t.add(ti);
		}		

		for (ItemSupplier p: this.itemSuppliers) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			// Supplier links are bound to stock number 1 created above.
			p.setStockNo(this.stock.getStockNo());
			ti.setRow(p);
			t.add(ti);
		}		

		for (PurchaseItemPrice p: this.purchaseItemPrices) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setStockNo(this.stock.getStockNo());
			p.setCurrencyCd(this.currency.getCurrencyCd());
			ti.setRow(p);
			t.add(ti);
		}

		for (PosPaymentType p: this.posPaymentTypes) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			ti.setRow(p);
			t.add(ti);
		}
		
		for (TreatmentGroup p: this.treatmentGroups) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setPosCd(this.pos.getPosCd());
			ti.setRow(p);
			t.add(ti);
		}
		
		for (TreatmentGroupField p: treatmentGroupFields) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setPosCd(this.pos.getPosCd());
			ti.setRow(p);
			t.add(ti);
		}
		
		for (StockRevisionType p: this.stockRevisionTypes) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (CancelPaymentReason p: this.cancelPaymentReasons) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setBusinessunitNo(businessunitNo);
			ti.setRow(p);
			t.add(ti);
		}		

		for (CancelNoteReason p: this.cancelNoteReasons) {
			ti = new TInsert();
			p.setTenantNo(tenantNo);
			p.setCompanyNo(companyNo);
			p.setDepartmentNo(departmentNo);
			p.setBusinessunitNo(businessunitNo);
			ti.setRow(p);
			t.add(ti);
		}		
		
		// Three fixed remark types with ids 1 to 3 are inserted for this pos.
		ti = new TInsert();
		CustomerRemarkType crt = new CustomerRemarkType();
		crt.setCustomerRemarkTypeId(1);
		crt.setCustomerRemarkTypeNm("Coloration");
		crt.setPosCd(this.pos.getPosCd());
		crt.setTenantNo(tenantNo);
		ti.setRow(crt);
		t.add(ti);
		
		ti = new TInsert();
		crt = new CustomerRemarkType();
		crt.setCustomerRemarkTypeId(2);
		crt.setCustomerRemarkTypeNm("Strähnen");
		crt.setPosCd(this.pos.getPosCd());
		crt.setTenantNo(tenantNo);
		ti.setRow(crt);
		t.add(ti);

		ti = new TInsert();
		crt = new CustomerRemarkType();
		crt.setCustomerRemarkTypeId(3);
		crt.setCustomerRemarkTypeNm("Haarpflege");
		crt.setPosCd(this.pos.getPosCd());
		crt.setTenantNo(tenantNo);
		ti.setRow(crt);
		t.add(ti);

		// The list is in the order built above; nothing here executes it.
		return t;
	}


	/**
	 * Appended unstamped; getTransactions sets the tenant number.
	 */
	public void addPlanetMainCustomerGroup(PlanetMainCustomerGroup cr1) {
		this.planetMainCustomerGroups.add(cr1);
	}
	
	/**
	 * Appended unstamped; getTransactions sets tenant, company and the pos code "P1".
	 */
	public void addPlanetMainCustomerGroupMap(PlanetMainCustomerGroupMap cr1) {
		this.planetMainCustomerGroupsMap.add(cr1);
	}

	public void addCustomerRole(CustomerRole cr1) {
		this.customerRoles.add(cr1);
	}

	/**
	 * Stored as given; getTransactions stamps tenant, company and the country code of this.country
	 * on each employee.
	 */
	public void setEmployees(ArrayList<Employee> emps) {
		this.employees = emps;
	}

	/**
	 * getTransactions also sets the department and business unit numbers on each contract.
	 */
	public void setEmployeeContracts(ArrayList<EmployeeContract> empcs) {
		this.employeeContracts = empcs;
	}

}
