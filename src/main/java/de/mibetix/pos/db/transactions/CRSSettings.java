/*
 * Holds the CRS connection settings: client id, saloon number and an optional direct URL. They are
 * filled either from business-unit properties or from explicit values. Each getSettings overload
 * writes into this same instance and returns it, so a later call overwrites values from an earlier
 * one. The property-based overloads require CRS_Client_Id and CRS_Saloon_No. The client id is
 * checked first, and a missing one throws TransactException with code -1 naming it. CRS_Direct_Url
 * is optional and leaves url unchanged when absent.
 */
package de.mibetix.pos.db.transactions;

import de.mibetix.pos.beans.BusinessunitProperty;

import java.util.HashMap;

import net.obj.transaction.TransactException;
import net.rl.obj.json.transaction.IResponder;

public class CRSSettings {
  
  private Integer clientId;
  
  private Integer saloonNo;
  
  private String url;
  
  private String password;
  
  private String user_id;

  public Integer getClientId() {
    return this.clientId;
  }
  
  public Integer getSaloonNo() {
    return this.saloonNo;
  }
  
  public String getURL() {
    return this.url;
  }
  
  /**
   * Reads the business unit's properties using tenant, company, department and business-unit
   * numbers taken from the responder, each 0 when that property is absent, then applies the same
   * checks as the map-based overload.
   */
  public CRSSettings getSettings(IResponder response) throws TransactException {
    TReadBusinessUnitProperties readProperties = new TReadBusinessUnitProperties();
    readProperties.setTenantNo(response.getIntProperty("tenant-no", 0));
    readProperties.setCompanyNo(response.getIntProperty("company-no", 0));
    readProperties.setDepartmentNo(response.getIntProperty("department-no", 0));
    readProperties.setBusinessUnitNo(response.getIntProperty("businessunit-no", 0));
    // The agent's result is cast to a map keyed by property name; a result of any other type fails
    // here with ClassCastException.
    HashMap<String, BusinessunitProperty> properties = (HashMap<String, BusinessunitProperty>) response.executeAgent(readProperties);
    if (properties.get("CRS_Client_Id") != null) {
      // Integer.valueOf throws NumberFormatException for a non-numeric value, and that exception
      // is not turned into a TransactException.
      this.clientId = Integer.valueOf(properties.get("CRS_Client_Id").getPropertyValue()); 
      if (properties.get("CRS_Saloon_No") != null) {
        this.saloonNo = Integer.valueOf(properties.get("CRS_Saloon_No").getPropertyValue());
        if (properties.get("CRS_Direct_Url") != null) {
          this.url = properties.get("CRS_Direct_Url").getPropertyValue();
        }
        getServiceNo(this.clientId);
        return this;
      } else {
        throw new TransactException(-1, "no CRS_Saloon_No given");
      }
    } else {
      throw new TransactException(-1, "no CRS_Client_Id given");
    }
    
  }
  
  /**
   * Sets all three fields without any check, so null values are accepted and stored as given.
   */
  public CRSSettings getSettings(Integer clientId, Integer saloonNo, String url) {
    this.clientId = clientId;
    this.saloonNo = saloonNo;
    this.url = url;
    return this;
  }



  public CRSSettings getSettings(HashMap<String, BusinessunitProperty> properties) throws TransactException {
    if (properties.get("CRS_Client_Id") != null) {
      this.clientId = Integer.valueOf(properties.get("CRS_Client_Id").getPropertyValue()); 
      if (properties.get("CRS_Saloon_No") != null) {
        this.saloonNo = Integer.valueOf(properties.get("CRS_Saloon_No").getPropertyValue());
        if (properties.get("CRS_Direct_Url") != null) {
          this.url = properties.get("CRS_Direct_Url").getPropertyValue();
        }
        return this;
      } else {
        throw new TransactException(-1, "no CRS_Saloon_No given");
      }
    } else {
      throw new TransactException(-1, "no CRS_Client_Id given");
    }
    
  }

  
  /** 
   * bildet aus der ClientId die ServiceNo
   */
  private String getServiceNo(int clientId) {
    String service = clientId + "";
    if (clientId >= 30) {
      // Ids below 30 stay plain digits. From 30 up, the last digit moves a letter back from J and
      // a digit back from 9 around the id; e.g. 42 gives offset 2 and "H427", and 30 gives "J309".
      int offset = clientId % 10;
      char c = (char) ((int)'J' - offset);
      char d = (char) ((int)'9' - offset);
      service = c + "" + clientId + "" + d; 
    }
    return service;
  }

  public String getPassword() {
    return "CRS_PASSWORD";
  }
  
  public String getUser_id() {
    return "crs-user";
  }  

}
