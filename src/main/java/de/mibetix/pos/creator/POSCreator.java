/*
 * Starts a JavaFX application that builds a preset point-of-sale setup in memory and opens a
 * controller page on it. start fills one POSCreatorData object step by step: a point of sale and
 * its terminal, three customer groups, a walk-in customer per group with a role tying it to that
 * group, matching planet group entries, maps to the point of sale, and a price list. Later entries
 * reuse codes and numbers read back from earlier ones, so the order of these steps matters.
 */
package de.mibetix.pos.creator;

import de.mibetix.pos.beans.Contact;
import de.mibetix.pos.beans.CustomerGroup;
import de.mibetix.pos.beans.CustomerRole;
import de.mibetix.pos.beans.PlanetMainCustomerGroup;
import de.mibetix.pos.beans.PlanetMainCustomerGroupMap;
import de.mibetix.pos.beans.PointsOfSale;
import de.mibetix.pos.beans.PosTerminal;
import de.mibetix.pos.beans.SalesPricelist;
import de.mibetix.pos.creator.controller.MainController;

import java.util.ArrayList;

import javafx.application.Application;
import javafx.stage.Stage;

import net.obj.transaction.Transaction;

public class POSCreator extends Application {

    /**
     * launch creates the JavaFX application instance and calls start on the JavaFX application
     * thread with the primary stage.
     */
    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage primaryStage) {
        
        // Every object built below is registered on this one data holder, which is then passed to
        // the controller.
        POSCreatorData data = new POSCreatorData();
        
        data.getTransactions();

        // pos data
        PointsOfSale pos = new PointsOfSale();
        pos.setPosCd("P1");
        pos.setPosNm("Kasse");
        data.setPos(pos);
        
        // pos terminal data
        PosTerminal t = new PosTerminal();
        // The terminal takes its point-of-sale code from pos, so both carry "P1"; changing the
        // code given to pos keeps them aligned.
        t.setPosCd(pos.getPosCd());
        t.setTerminalCd("1");
        t.setTerminalNm("Kasse");
        data.setTerminal(t);
        
        // customer groups
        ArrayList<CustomerGroup> groups = new ArrayList<CustomerGroup>();
        // The group numbers 1 to 3 set here are read back by the roles, planet groups and maps
        // below, so changing one here changes it everywhere.
        CustomerGroup grp1 = new CustomerGroup();
        grp1.setCustomerGroupNm("Damen");
        grp1.setCustomerGroupNo(1);
        CustomerGroup grp2 = new CustomerGroup();
        grp2.setCustomerGroupNm("Herren");
        grp2.setCustomerGroupNo(2);
        CustomerGroup grp3 = new CustomerGroup();
        grp3.setCustomerGroupNm("Kinder");
        grp3.setCustomerGroupNo(3);
        groups.add(grp1);
        groups.add(grp2);
        groups.add(grp3);
        data.setCustomerGroups(groups);
        
        // default customers
        ArrayList<Transaction> customerTransactions = new ArrayList<Transaction>(); 
        Contact c1 = new Contact();
        c1.setContactNm("Laufkunde Damen");
        Contact c2 = new Contact();
        c2.setContactNm("Laufkunde Herren");
        Contact c3 = new Contact();
        c3.setContactNm("Laufkunde Kinder");
        // addCustomer returns a number for each contact, which the roles below use to link that
        // customer to its group.
        Integer no1 = data.addCustomer(c1);
        Integer no2 = data.addCustomer(c2);
        Integer no3 = data.addCustomer(c3);
        
        // customer roles
        CustomerRole cr1 = new CustomerRole();
        // The returned number serves as both contact number and customer number, so the first
        // walk-in customer gets a group role in group 1.
        cr1.setCustomerGroupNo(grp1.getCustomerGroupNo());
        cr1.setGroupRole(true);
        cr1.setContactNo(no1);
        cr1.setCustomerNo(no1);
        
        CustomerRole cr2 = new CustomerRole();
        cr2.setCustomerGroupNo(grp2.getCustomerGroupNo());
        cr2.setGroupRole(true);
        cr2.setContactNo(no2);
        cr2.setCustomerNo(no2);

        CustomerRole cr3 = new CustomerRole();
        cr3.setCustomerGroupNo(grp3.getCustomerGroupNo());
        cr3.setGroupRole(true);
        cr3.setContactNo(no3);
        cr3.setCustomerNo(no3);
        
        data.addCustomerRole(cr1);
        data.addCustomerRole(cr2);
        data.addCustomerRole(cr3);
        
        
        // planet customer groups
        PlanetMainCustomerGroup pgrp1 = new PlanetMainCustomerGroup();
        // Each planet group copies the name and number of its customer group and starts with an
        // update count of 0.
        pgrp1.setCustomerGroupNm(grp1.getCustomerGroupNm());
        pgrp1.setCustomerGroupNo(grp1.getCustomerGroupNo());
        pgrp1.setUpdateCnt(0L);
        PlanetMainCustomerGroup pgrp2 = new PlanetMainCustomerGroup();
        pgrp2.setCustomerGroupNm(grp2.getCustomerGroupNm());
        pgrp2.setCustomerGroupNo(grp2.getCustomerGroupNo());
        pgrp2.setUpdateCnt(0L);
        PlanetMainCustomerGroup pgrp3 = new PlanetMainCustomerGroup();
        pgrp3.setCustomerGroupNm(grp3.getCustomerGroupNm());
        pgrp3.setCustomerGroupNo(grp3.getCustomerGroupNo());
        pgrp3.setUpdateCnt(0L);
        data.addPlanetMainCustomerGroup(pgrp1);
        data.addPlanetMainCustomerGroup(pgrp2);
        data.addPlanetMainCustomerGroup(pgrp3);
        
        // Each map links a group number to the point-of-sale code, with both update counts
        // starting at 0.
        PlanetMainCustomerGroupMap map1 = new PlanetMainCustomerGroupMap();
        map1.setCustomerGroupNo(grp1.getCustomerGroupNo());
        map1.setPosCd(pos.getPosCd());
        map1.setUpdateCnt(0L);
        map1.setMainCustomerGroupUpdateCnt(0L);
        PlanetMainCustomerGroupMap map2 = new PlanetMainCustomerGroupMap();
        map2.setCustomerGroupNo(grp2.getCustomerGroupNo());
        map2.setPosCd(pos.getPosCd());
        map2.setUpdateCnt(0L);
        map2.setMainCustomerGroupUpdateCnt(0L);
        PlanetMainCustomerGroupMap map3 = new PlanetMainCustomerGroupMap();
        map3.setCustomerGroupNo(grp3.getCustomerGroupNo());
        map3.setPosCd(pos.getPosCd());
        map3.setUpdateCnt(0L);
        map3.setMainCustomerGroupUpdateCnt(0L);
        data.addPlanetMainCustomerGroupMap(map1);
        data.addPlanetMainCustomerGroupMap(map2);
        data.addPlanetMainCustomerGroupMap(map3);
        
        SalesPricelist sp = new SalesPricelist();
        sp.setSalesPricelistNm("Standard");
        data.addSalesPricelist(sp);
        
        // The controller receives the filled data and opens the business unit data page on the
        // primary stage.
        new MainController(primaryStage).loadBusinessunitDataPage(data);
    }
    
    
    
}
