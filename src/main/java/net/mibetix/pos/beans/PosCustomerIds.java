/*
 * Serializable holder of six nullable Long counters, one per customer-related data set, each read
 * and written through its own getter and setter with no checks or defaults. Nothing ties the
 * counters together, and each stays null until its setter is called.
 */
package net.mibetix.pos.beans;

import java.io.Serializable;

public class PosCustomerIds implements Serializable {

  /**
   * Fixed serialization version; change it only when the serialized form must stop matching older
   * streams.
   */
  private static final long serialVersionUID = 1L;
  private Long contactsUpdateCnt;
  private Long customerGroupsUpdateCnt;   
  private Long customerMasterUpdateCnt;
  private Long customerContractsUpdateCnt;
  private Long customerContractConditionsUpdateCnt;
  private Long customerRolesUpdateCnt;

  
  
  
  public Long getContactsUpdateCnt() {
    return contactsUpdateCnt;
  }




  /**
   * The parameter name differs from the field, but the value is stored as passed, null included.
   */
  public void setContactsUpdateCnt( Long contactsId ) {
    this.contactsUpdateCnt = contactsId;
  }




  public Long getCustomerGroupsUpdateCnt() {
    return customerGroupsUpdateCnt;
  }




  public void setCustomerGroupsUpdateCnt( Long customerGroupId ) {
    this.customerGroupsUpdateCnt = customerGroupId;
  }




  public Long getCustomerMasterUpdateCnt() {
    return customerMasterUpdateCnt;
  }




  public void setCustomerMasterUpdateCnt( Long customerMasterId ) {
    this.customerMasterUpdateCnt = customerMasterId;
  }




  public Long getCustomerContractsUpdateCnt() {
    return customerContractsUpdateCnt;
  }




  public void setCustomerContractsUpdateCnt( Long customerContractId ) {
    this.customerContractsUpdateCnt = customerContractId;
  }




  /**
   * @return the customerRolesUpdateCnt
   */
  public Long getCustomerRolesUpdateCnt() {
    return customerRolesUpdateCnt;
  }




  /**
   * @param customerRolesUpdateCnt the customerRolesUpdateCnt to set
   */
  public void setCustomerRolesUpdateCnt( Long customerRolesUpdateCnt ) {
    this.customerRolesUpdateCnt = customerRolesUpdateCnt;
  }




  @Override
  public String toString() {
    // The text is built by hand, so a field appears here only if added explicitly;
    // customerContractConditionsUpdateCnt is not part of it.
    return "PosCustomerIds [contactsUpdateCnt=" + contactsUpdateCnt + ", customerGroupsUpdateCnt=" + customerGroupsUpdateCnt + ", customerMasterUpdateCnt="
      + customerMasterUpdateCnt + ", customerContractsUpdateCnt=" + customerContractsUpdateCnt + ", customerRolesUpdateCnt=" + customerRolesUpdateCnt + "]";
  }




  public Long getCustomerContractConditionsUpdateCnt() {
    return customerContractConditionsUpdateCnt;
  }




  public void setCustomerContractConditionsUpdateCnt( Long customerContractConditionsUpdateCnt ) {
    this.customerContractConditionsUpdateCnt = customerContractConditionsUpdateCnt;
  }

  

}
