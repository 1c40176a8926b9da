/*
 * Sorts a map of SimpleAccount records into voucher account codes once, in the constructor, and
 * afterwards only exposes them through getters. Accounts are walked in ascending order of the
 * given map's keys. For each voucher type, an account with no or a blank hint fills that type's
 * default if it is still empty; an account with a hint fills the type's hint map unless that hint
 * is already taken. In both cases the first account in key order wins. Card voucher types ignore
 * hints, and the four external defaults are copies of the matching defaults taken after the loop.
 */
package net.mibetix.pos.beans;

import de.mibetix.pos.beans.SimpleAccount;

import java.io.Serializable;
import java.util.HashMap;
import java.util.TreeMap;

// The voucher accounts of the simple accounts, sorted by type: the default account (no hint) and hint -> account maps.
public class OrganisedPaymentSimpleAccounts implements Serializable {

   private static final long serialVersionUID = 1L;
   private String defaultVoucherIn;
   private String defaultVoucherOut;
   private String defaultSalesCreditVoucherIn;
   private String defaultSalesCreditVoucherOut;
   private String defaultVoucherCardIn;
   private String defaultVoucherCardOut;
   private String defaultExternalVoucherIn;
   private String defaultExternalVoucherOut;
   private String defaultExternalSalesCreditVoucherIn;
   private String defaultExternalSalesCreditVoucherOut;
   private HashMap<String, String> voucherOriginInMap;
   private HashMap<String, String> voucherOriginOutMap;
   private HashMap<String, String> salesCreditVoucherOriginInMap;
   private HashMap<String, String> salesCreditVoucherOriginOutMap;

   /**
    * A null map leaves every field null, the four defaults, the four external defaults and the
    * four hint maps alike.
    */
   public OrganisedPaymentSimpleAccounts(HashMap<String, SimpleAccount> simpleAccts) {
      if (simpleAccts == null) {
         return;
      }
      // sorted by account code, so the first account without a hint of a type is its default
      TreeMap<String, SimpleAccount> sorted = new TreeMap<String, SimpleAccount>(simpleAccts);
      for (SimpleAccount sa : sorted.values()) {
         // Accounts lacking a type or a code are skipped entirely, so they set neither a default
         // nor a hint entry.
         if (sa.getSimpleAcctType() == null || sa.getSimpleAcctCd() == null) {
            continue;
         }
         // A whitespace-only hint counts as no hint after trim. For example, a hint of "  "
         // becomes "" and the account competes for the type's default instead.
         String hint = sa.getSimpleAccountHint() == null ? "" : sa.getSimpleAccountHint().trim();
         String acctCd = sa.getSimpleAcctCd();
         // intValue() cannot throw here because null types were skipped above. Types not listed
         // fall into default and are ignored.
         switch (sa.getSimpleAcctType().intValue()) {
         case SimpleAccount.VOUCHER_IN_ACCT:
            if (hint.isEmpty()) {
               // first keeps an earlier code. With two hintless accounts of this type under keys
               // "A" and "B", defaultVoucherIn ends as the code of the account under "A".
               this.defaultVoucherIn = first(this.defaultVoucherIn, acctCd);
            } else {
               // put creates the map on first use and returns it, so the field must be reassigned.
               // A later account with the same hint leaves the existing entry untouched.
               this.voucherOriginInMap = put(this.voucherOriginInMap, hint, acctCd);
            }
            break;
         case SimpleAccount.VOUCHER_OUT_ACCT:
            if (hint.isEmpty()) {
               this.defaultVoucherOut = first(this.defaultVoucherOut, acctCd);
            } else {
               this.voucherOriginOutMap = put(this.voucherOriginOutMap, hint, acctCd);
            }
            break;
         case SimpleAccount.SALES_CREDIT_VOUCHER_IN:
            if (hint.isEmpty()) {
               this.defaultSalesCreditVoucherIn = first(this.defaultSalesCreditVoucherIn, acctCd);
            } else {
               this.salesCreditVoucherOriginInMap = put(this.salesCreditVoucherOriginInMap, hint, acctCd);
            }
            break;
         case SimpleAccount.SALES_CREDIT_VOUCHER_OUT:
            if (hint.isEmpty()) {
               this.defaultSalesCreditVoucherOut = first(this.defaultSalesCreditVoucherOut, acctCd);
            } else {
               this.salesCreditVoucherOriginOutMap = put(this.salesCreditVoucherOriginOutMap, hint, acctCd);
            }
            break;
         case SimpleAccount.VOUCHER_CARD_IN:
            // Card vouchers have no hint map: a hint on such an account is read but does not
            // change where its code goes.
            this.defaultVoucherCardIn = first(this.defaultVoucherCardIn, acctCd);
            break;
         case SimpleAccount.VOUCHER_CARD_OUT:
            this.defaultVoucherCardOut = first(this.defaultVoucherCardOut, acctCd);
            break;
         default:
            break;
         }
      }
      // vouchers of other points of sale are booked on the default account unless a hint account matches them
      this.defaultExternalVoucherIn = this.defaultVoucherIn;
      // These copies of the String references are taken once after the loop. The class has no
      // setters, so the external and the normal defaults stay equal for the life of the object.
      this.defaultExternalVoucherOut = this.defaultVoucherOut;
      this.defaultExternalSalesCreditVoucherIn = this.defaultSalesCreditVoucherIn;
      this.defaultExternalSalesCreditVoucherOut = this.defaultSalesCreditVoucherOut;
   }

   /**
    * Returns current unless it is null, so the first non-null code assigned to a slot is the one
    * kept.
    */
   private static String first(String current, String acctCd) {
      return current == null ? acctCd : current;
   }

   /**
    * Allocates on demand and never overwrites an existing hint key. The caller must store the
    * returned map because a new one is created when map is null.
    */
   private static HashMap<String, String> put(HashMap<String, String> map, String hint, String acctCd) {
      if (map == null) {
         map = new HashMap<String, String>();
      }
      if (!map.containsKey(hint)) {
         map.put(hint, acctCd);
      }
      return map;
   }

   public String getDefaultVoucherIn() {
      return this.defaultVoucherIn;
   }

   public String getDefaultVoucherOut() {
      return this.defaultVoucherOut;
   }

   public String getDefaultSalesCreditVoucherIn() {
      return this.defaultSalesCreditVoucherIn;
   }

   public String getDefaultSalesCreditVoucherOut() {
      return this.defaultSalesCreditVoucherOut;
   }

   public String getDefaultVoucherCardIn() {
      return this.defaultVoucherCardIn;
   }

   public String getDefaultVoucherCardOut() {
      return this.defaultVoucherCardOut;
   }

   public String getDefaultExternalVoucherIn() {
      return this.defaultExternalVoucherIn;
   }

   public String getDefaultExternalVoucherOut() {
      return this.defaultExternalVoucherOut;
   }

   public String getDefaultExternalSalesCreditVoucherIn() {
      return this.defaultExternalSalesCreditVoucherIn;
   }

   public String getDefaultExternalSalesCreditVoucherOut() {
      return this.defaultExternalSalesCreditVoucherOut;
   }

   // null when no account of the type has a hint
   public HashMap<String, String> getVoucherOriginInMap() {
      return this.voucherOriginInMap;
   }

   public HashMap<String, String> getVoucherOriginOutMap() {
      return this.voucherOriginOutMap;
   }

   public HashMap<String, String> getSalesCreditVoucherOriginInMap() {
      return this.salesCreditVoucherOriginInMap;
   }

   public HashMap<String, String> getSalesCreditVoucherOriginOutMap() {
      return this.salesCreditVoucherOriginOutMap;
   }
}
