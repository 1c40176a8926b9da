package de.mibetix.pos.db;

/** The tenant, POS and organisation unit that readers, filters and workers act for. */
public interface IPosContextProvider {

   Integer getTenantNo();

   Integer getCompanyNo();

   Integer getDepartmentNo();

   Integer getBusinessunitNo();

   String getPosCd();
}
