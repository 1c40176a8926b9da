package net.mibetix.pos.beans;

import net.ixvavel.pos.beans.GJSPlanetMainContact;

// A planet main contact (name and address under a master code) and the local contact no the planet link gave it.
public class JSPlanetMainContact extends GJSPlanetMainContact {

   private static final long serialVersionUID = 1L;
   private Integer posContactNoFromContactMaster;

   // takes over tenant, master code, name and address of the linked contact
   public void setJSContact(JSLinkedContact contact) {
      this.setTenantNo(contact.getTenantNo());
      this.setMasterCd(contact.getMasterCd());
      this.setSalutation(contact.getSalutation());
      this.setTitle(contact.getTitle());
      this.setFirstNm(contact.getFirstNm());
      this.setContactNm(contact.getLastNm());
      this.setStreet(contact.getStreet());
      this.setCountryCd(contact.getCountryCd());
      this.setPostalCd(contact.getPostalCd());
      this.setCity(contact.getCity());
      this.setEmail(contact.getEmail());
      this.setPhone(contact.getPhone());
      this.setMobile(contact.getMobile());
   }

   public Integer getPosContactNoFromContactMaster() {
      return this.posContactNoFromContactMaster;
   }

   public void setPosContactNoFromContactMaster(Integer posContactNoFromContactMaster) {
      this.posContactNoFromContactMaster = posContactNoFromContactMaster;
   }
}
