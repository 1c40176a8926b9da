/*
 * Records a card usage and reports whether it was stored. executeSql takes tenant, company and
 * department from the responder properties (defaulting to 1) and the POS code, scopes a
 * CardsWorker to them, and inserts the card's last usage on the given connection with the
 * responder cache. When the worker reports it stored, the card's last usage is replaced by the
 * stored one and the card is sent back as data.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.beans.CardsUsage;
import de.mibetix.pos.worker.CardsWorker;

import java.sql.Connection;
import java.sql.SQLException;

import net.obj.transaction.TransactException;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSStoreResult;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.mibetix.pos.beans.VRCard;

public class StoreCard extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;
   private String sessionHash;
   private VRCard vrCard;

   /**
    * Scope values overwritten from the responder on every executeSql call.
    */
   private Integer tenantNo;
   private Integer companyNo;
   private Integer departmentNo;
   private Integer businessunitNo;
   private String posCd;

   @Override
   public String getSessionHash() {
      return sessionHash;
   }

   @Override
   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   @Override
   public boolean requiresSession() {
      return true;
   }

   @Override
   public void executeSql(Session session, IResponder response, Connection connection) throws Exception {
      JSStoreResult jsStoreResult = new JSStoreResult();

      tenantNo = response.getIntProperty("tenant-no", 1);
      companyNo = response.getIntProperty("company-no", 1);
      departmentNo = response.getIntProperty("department-no", 1);
      posCd = response.getProperty("pos-cd");

      CardsWorker cw = new CardsWorker();
      cw.setBusinessunitNo(businessunitNo);
      cw.setCompanyNo(companyNo);
      cw.setDepartmentNo(departmentNo);
      cw.setTenantNo(tenantNo);
      cw.setPosCd(posCd);


      // Starts as not stored, so a null card or an insert that stores nothing responds with stored
      // false and no data.
      jsStoreResult.setStored(new Boolean(false));

      if (vrCard != null) {
         try {
            JSStoreResultGeneric<CardsUsage> planetResult = cw.insertCardUsage(response, connection, response.getCache(), vrCard.getLastCardUsage());
            // A null result or a null stored flag both count as not stored.
            if (planetResult != null && Utils.coalesce(planetResult.getStored(), new Boolean(false))) {
               jsStoreResult.setStored(new Boolean(true));
               vrCard.setLastCardUsage(planetResult.getStoredObject());
               jsStoreResult.setData(vrCard);
            }
         }
         catch (SQLException e) {
            // SQL failures become a TransactException with code 8, so no JSStoreResult is sent for
            // them.
            throw new TransactException(8, e);
         }
      }


      response.respond(jsStoreResult);


   }

   public VRCard getVrCard() {
      return vrCard;
   }

   public void setVrCard(VRCard vrCard) {
      this.vrCard = vrCard;
   }
}
