package net.mibetix.pos.beans;

/** Source of the customer data of a CRS order, from which a JSCrsCustomer is built. */
public interface IJSCrsCustomerCreator {

   Integer getCrsCustomerId();

   String getCustomerMasterCode();

   String getLastNm();

   String getFirstNm();

   String getPhone();

   String getEmail();
}
