/*
 * Builds a salon on a fresh ServiceFixture with two bulks over the object channel: first the
 * POSCreator wizard data, uploaded the way the creator client uploads it, then the extra rows the
 * class comment lists. The constructor logs the POSCreatorClient into objUrl and puts the tenant
 * it loads into the wizard data before it takes the data's transactions. The insert helper stamps
 * tenant, company and department 1 into any row by reflection, and test classes use it for their
 * own rows as well. stop ends the service underneath.
 */
package de.mibetix.pos.service;

import de.mibetix.pos.beans.ChildItem;
import de.mibetix.pos.beans.Employee;
import de.mibetix.pos.beans.EmployeeContract;
import de.mibetix.pos.beans.FastInput;
import de.mibetix.pos.beans.Item;
import de.mibetix.pos.beans.SalesPackageItemPrice;
import de.mibetix.pos.beans.SalesPackagePricelistInstance;
import de.mibetix.pos.beans.SimpleAccount;
import de.mibetix.pos.creator.POSCreatorClient;
import de.mibetix.pos.creator.POSCreatorData;
import de.mibetix.pos.creator.POSCreatorDataTest;
import net.obj.transaction.TBulk;
import net.obj.transaction.TInsert;
import net.obj.transaction.TRow;
import net.obj.transaction.Transaction;

/**
 * A started service with a salon uploaded as POSCreator uploads it (POSCreatorDataTest.wizardData: products P200 7 % and
 * P300 at 12.90 and 9.50, employee 1 Anna, a type-1 fast input, one central drawer), plus over the object channel:
 * employee 2 "Demo" (nickname demo-user, the seed login), the package PK1 (P200 + P300 at 20.00), the type-2 fast input F2
 * and the purchase account 3400.
 */
public class SalonFixture {

    public final ServiceFixture fixture;

    public final POSCreatorClient client = new POSCreatorClient();

    /**
     * The object-channel URL (base plus "/obj") that both upload bulks and the tests' own object
     * calls go to.
     */
    public final String objUrl;

    public SalonFixture(String db) throws Exception {
        this.fixture = new ServiceFixture(db);
        this.objUrl = this.fixture.base + "/obj";
        POSCreatorData data = POSCreatorDataTest.wizardData(this.objUrl);
        this.client.login(this.objUrl);
        // The tenant is set from the logged-in client before getTransactions is called, so the
        // tenant is on the data when the upload is built.
        data.setTenant(this.client.loadTenant());
        TBulk upload = new TBulk();
        java.util.List<Transaction> transactions = data.getTransactions();
        // PK1 is placed in P200's item group; get() throws if the wizard data holds no P200.
        String groupCd = data.getItems().stream().filter(i -> "P200".equals(i.getItemCd())).findFirst().get().getItemGroupCd();
        for (Transaction t : transactions) {
            upload.addTransaction(t);
        }
        // The wizard upload is committed first, because the second bulk refers to its items,
        // profession, business unit and price list.
        this.client.execute(this.objUrl, upload);

        // Employee 2 has the seed login as nickname, and its contract for profession 1 in business
        // unit 1 starts at POSCreatorDataTest.FROM.
        Employee e = new Employee();
        e.setEmployeeNo(2);
        e.setEmployeeNm("Demo");
        e.setEmployeeNickNm("demo-user");
        EmployeeContract ec = new EmployeeContract();
        ec.setEmployeeNo(2);
        ec.setProfessionNo(1);
        ec.setBusinessunitNo(1);
        ec.setValidFrom(POSCreatorDataTest.FROM);
        // PK1 is a sellable package item taxed MWST19; its children and prices follow as separate
        // rows.
        Item pk = new Item();
        pk.setItemCd("PK1");
        pk.setItemNm("Pflegepaket");
        pk.setItemGroupCd(groupCd);
        pk.setIsPackage(true);
        pk.setSellable(true);
        pk.setTaxCd("MWST19");
        // Instance 1 of price list 1 gives PK1 its package prices from FROM.
        SalesPackagePricelistInstance spi = new SalesPackagePricelistInstance();
        spi.setSalesPricelistId(1);
        spi.setSalesPricelistInstanceId(1);
        spi.setPackageItemCd("PK1");
        spi.setValidFrom(POSCreatorDataTest.FROM);
        // Fast input F2 of type 2 carries 5.0 percent for market 1.
        FastInput f2 = new FastInput();
        f2.setMarketNo(1);
        f2.setFastInputCd("F2");
        f2.setFastInputNm("5 % Position");
        f2.setFastInputType(2);
        f2.setFastInputPercent(5.0);
        // Purchase account 3400, type 2, at 19.0 percent tax and stockable.
        SimpleAccount purchases = new SimpleAccount();
        purchases.setSimpleAcctCd("3400");
        purchases.setAcctCd("3400");
        purchases.setSimpleAcctNm("Wareneingang 19 %");
        purchases.setSimpleAcctType(2);
        purchases.setTaxRatePercent(19.0);
        purchases.setStockable(true);
        TBulk more = new TBulk();
        // Each row goes through insert so that it gets tenant, company and department 1; the two
        // ChildItem rows hang P200 and P300 under PK1.
        for (TRow row : new TRow[] { e, ec, pk, spi, f2, purchases, child("P200"), child("P300") }) {
            more.addTransaction(insert(row));
        }
        // Inside the package the prices split as 12.0 + 8.0 = 20.00.
        for (TRow row : new TRow[] { price("P200", 12.0), price("P300", 8.0) }) {
            more.addTransaction(insert(row));
        }
        this.client.execute(this.objUrl, more);
    }

    private static ChildItem child(String itemCd) {
        ChildItem c = new ChildItem();
        c.setParentItemCd("PK1");
        c.setItemCd(itemCd);
        return c;
    }

    /**
     * A gross price for one child of PK1 in instance 1 of price list 1, with profession 0 and not
     * marked special.
     */
    private static SalesPackageItemPrice price(String itemCd, double price) {
        SalesPackageItemPrice p = new SalesPackageItemPrice();
        p.setSalesPricelistId(1);
        p.setSalesPricelistInstanceId(1);
        p.setPackageItemCd("PK1");
        p.setItemCd(itemCd);
        p.setItemProfessionNo(0);
        p.setSpecialPrice(false);
        p.setItemGrossPrice(price);
        return p;
    }

    /** A TInsert of row for tenant 1, company 1, department 1 (where the row has them). */
    public static TInsert insert(TRow row) {
        // getMethod needs a public setter whose parameter type is exactly Integer; a row without
        // such a setter is left as it is for that field.
        for (String field : new String[] { "TenantNo", "CompanyNo", "DepartmentNo" }) {
            try {
                // The int 1 is boxed to Integer for invoke.
                row.getClass().getMethod("set" + field, Integer.class).invoke(row, 1);
            }
            catch (NoSuchMethodException ignored) {
                // the table has no such column
            }
            catch (ReflectiveOperationException ex) {
                // NoSuchMethodException is itself a ReflectiveOperationException, so it must be
                // caught first; any other reflective failure aborts the insert as
                // IllegalStateException.
                throw new IllegalStateException(ex);
            }
        }
        TInsert t = new TInsert();
        t.setRow(row);
        return t;
    }

    /**
     * Stops only the service; the POSCreatorClient session is not logged out here.
     */
    public void stop() {
        this.fixture.service.stop();
    }
}
