/*
 * Reads every customer contact of the session tenant and company, together with any live master
 * code. Each one is scored in Java against the supplied contact, so the company's full customer
 * list is read on every call. Contacts scoring 0 are dropped, the rest are sorted by score, and at
 * most MAX_RESULTS of them go back in a SearchResultEntry. A null input contact skips the query
 * and gives an empty list.
 */
package net.ixvavel.pos.transactions;

import de.mibetix.pos.db.beans.PosContext;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Locale;

import net.obj.util.SqlUtils;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.SearchResultEntry;
import net.mibetix.pos.beans.JSLinkedContact;

// Scores the local customers against the contact given (name, address, phone, mail, search words), best first.
public class LoadContactsLocalScored extends AbstractJsonSqlTransaction {

   private static final long serialVersionUID = 1L;
   /**
    * Caps the hits returned after sorting; 35 hits scoring above 0 are cut to the top 20.
    */
   private static final int MAX_RESULTS = 20;

   private JSLinkedContact jsLinkedContact;
   private String sessionHash;

   // one hit: the score and the contact it was given for
   public static class ScoredContact implements Serializable {

      private static final long serialVersionUID = 1L;
      private Integer score;
      private JSLinkedContact contact;

      public ScoredContact(Integer score, JSLinkedContact contact) {
         this.score = score;
         this.contact = contact;
      }

      public Integer getScore() {
         return this.score;
      }
   }

   public boolean requiresSession() {
      return true;
   }

   public String getSessionHash() {
      return this.sessionHash;
   }

   public void setSessionHash(String sessionHash) {
      this.sessionHash = sessionHash;
   }

   public void executeSql(Session session, IResponder response, Connection c) throws Exception {
      PosContext posContext = PosContext.getInstance(response);
      SearchResultEntry result = new SearchResultEntry();
      ArrayList<ScoredContact> hits = new ArrayList<ScoredContact>();
      if (this.jsLinkedContact != null) {
         PreparedStatement ps = null;
         ResultSet r = null;
         try {
            // The inner join keeps contacts whose customer role is for the session company, has
            // customer_no equal to contact_no, and is not a group role (a null group_role counts
            // as 0). The left join adds a master code only from a non-deleted contact_masters row.
            // A contact with several such rows comes back, and is scored, once per row.
            ps = c.prepareStatement("SELECT c.contact_no, cr.customer_no, c.salutation, c.title, c.first_nm, c.contact_nm, c.street,"
                  + " c.country_cd, c.postal_cd, c.city, c.email, c.phone, c.mobile, cm.master_cd"
                  + " FROM contacts c JOIN customer_roles cr ON cr.tenant_no = c.tenant_no AND cr.contact_no = c.contact_no"
                  + " AND cr.customer_no = c.contact_no AND cr.company_no = ?"
                  + " LEFT JOIN contact_masters cm ON cm.tenant_no = c.tenant_no AND cm.contact_no = c.contact_no AND coalesce(cm.deleted, 0) = 0"
                  + " WHERE c.tenant_no = ? AND coalesce(cr.group_role, 0) = 0");
            // Parameters follow the placeholder order: the company in the join comes before the
            // tenant in WHERE.
            ps.setInt(1, posContext.getCompanyNo());
            ps.setInt(2, posContext.getTenantNo());
            r = ps.executeQuery();
            while (r.next()) {
               // rp steps through the select list in order, so the setters below must keep the
               // column order of the query.
               int rp = 1;
               JSLinkedContact contact = new JSLinkedContact();
               contact.setTenantNo(posContext.getTenantNo());
               contact.setCompanyNo(posContext.getCompanyNo());
               contact.setContactNo(r.getInt(rp++));
               contact.setCustomerNo(r.getInt(rp++));
               contact.setSalutation(r.getString(rp++));
               contact.setTitle(r.getString(rp++));
               contact.setFirstNm(r.getString(rp++));
               contact.setLastNm(r.getString(rp++));
               contact.setStreet(r.getString(rp++));
               contact.setCountryCd(r.getString(rp++));
               contact.setPostalCd(r.getString(rp++));
               contact.setCity(r.getString(rp++));
               contact.setEmail(r.getString(rp++));
               contact.setPhone(r.getString(rp++));
               contact.setMobile(r.getString(rp++));
               contact.setMasterCd(r.getString(rp++));
               int score = score(this.jsLinkedContact, contact);
               // Only candidates with at least one match are kept.
               if (score > 0) {
                  hits.add(new ScoredContact(score, contact));
               }
            }
         }
         finally {
            SqlUtils.close(r);
            SqlUtils.close(ps);
         }
      }
      // Sorts by score, highest first. List.sort is stable, so equal scores stay in the order the
      // query returned them.
      hits.sort((a, b) -> b.getScore().compareTo(a.getScore()));
      // Copies the first min(20, size) entries into a new list, so 5 hits give all 5 and 0 hits
      // give an empty list.
      result.setData(new ArrayList<ScoredContact>(hits.subList(0, Math.min(MAX_RESULTS, hits.size()))));
      response.respond(result);
   }

   // how well candidate matches wanted: names, address, phone numbers and mail, plus 10 for each search word it contains
   public static int score(JSLinkedContact wanted, JSLinkedContact candidate) {
      int score = 0;
      score += same(wanted.getLastNm(), candidate.getLastNm()) ? 40 : 0;
      score += same(wanted.getFirstNm(), candidate.getFirstNm()) ? 20 : 0;
      score += same(wanted.getEmail(), candidate.getEmail()) ? 30 : 0;
      // Phone and mobile are compared crosswise, so a number given as phone still scores when it
      // is stored as mobile. Each of the two lines adds at most 20.
      score += samePhone(wanted.getPhone(), candidate.getPhone()) || samePhone(wanted.getPhone(), candidate.getMobile()) ? 20 : 0;
      score += samePhone(wanted.getMobile(), candidate.getMobile()) || samePhone(wanted.getMobile(), candidate.getPhone()) ? 20 : 0;
      score += same(wanted.getStreet(), candidate.getStreet()) ? 10 : 0;
      score += same(wanted.getPostalCd(), candidate.getPostalCd()) ? 10 : 0;
      score += same(wanted.getCity(), candidate.getCity()) ? 5 : 0;
      if (wanted.getSearchText() != null) {
         // Null candidate fields become empty text. Search words match as substrings of this text,
         // so "ber" is found in "berlin". The postal code and country are not in it.
         String text = lower(candidate.getLastNm()) + " " + lower(candidate.getFirstNm()) + " " + lower(candidate.getEmail()) + " "
               + lower(candidate.getPhone()) + " " + lower(candidate.getMobile()) + " " + lower(candidate.getStreet()) + " "
               + lower(candidate.getCity());
         // Splitting a text that starts with spaces yields an empty first word, which the isEmpty
         // check skips. A repeated word counts each time, so "main main" adds 20 when found.
         for (String word : wanted.getSearchText().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && text.contains(word)) {
               score += 10;
            }
         }
      }
      return score;
   }

   /**
    * True only when a is non-blank and equals b ignoring case and surrounding spaces. " Main St"
    * and "main st" match; "" and "" do not.
    */
   private static boolean same(String a, String b) {
      return a != null && b != null && !a.trim().isEmpty() && a.trim().equalsIgnoreCase(b.trim());
   }

   private static boolean samePhone(String a, String b) {
      // Compares digits only, so "(030) 12-3" and "03012 3" match. A wanted value without any
      // digit never matches.
      return a != null && b != null && !a.replaceAll("\\D", "").isEmpty() && a.replaceAll("\\D", "").equals(b.replaceAll("\\D", ""));
   }

   /**
    * Maps null to empty text so the concatenation above never writes "null".
    */
   private static String lower(String s) {
      return s == null ? "" : s.toLowerCase(Locale.ROOT);
   }

   /**
    * If this is never set, executeSql still responds, with an empty list.
    */
   public void setJsLinkedContact(JSLinkedContact jsLinkedContact) {
      this.jsLinkedContact = jsLinkedContact;
   }
}
