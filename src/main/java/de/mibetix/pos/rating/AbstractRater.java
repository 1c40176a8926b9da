/*
 * Declares what a rating engine needs from a rater: loading its data, taking in changes, and
 * answering the rebate and item ratings of sales invoice positions.
 */
package de.mibetix.pos.rating;

import java.io.Serializable;
import java.sql.Connection;

import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvPositionItemRatingResult;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingRequest;
import de.mibetix.pos.rating.salesinvrating.JSSalesInvRebateRatingResult;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;

/** The data that an engine rates with, loaded by populate; told of each committed transaction that changed data. */
public abstract class AbstractRater {

   /**
    * AbstractRatingEngine calls this once per new rater, on a fresh connection that it commits
    * afterwards. Any exception here makes getRater throw IllegalStateException.
    */
   public abstract void populate(Connection c) throws Exception;

   /**
    * The engine calls this outside its lock, so it can run at the same time as rating calls.
    */
   public abstract void processTransaction(Serializable o);

   public abstract JSSalesInvRebateRatingResult getSalesInvRebateRatingResult(Session session, IResponder response, Connection c,
         JSSalesInvRebateRatingRequest ratingRequest) throws Exception;

   public abstract JSSalesInvPositionItemRatingResult getSalesInvPositionItemRatingResult(Session session, IResponder response, Connection c,
         JSSalesInvPositionItemRatingRequest ratingRequest) throws Exception;
}
