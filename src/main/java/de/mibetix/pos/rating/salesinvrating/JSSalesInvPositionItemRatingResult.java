/*
 * Carries the answer for one item position as a serializable bean: plain accessors for the scalar
 * fields, and four Vector fields that start null. Each Vector is filled either wholesale by its
 * setter or one element at a time through the matching add method. The add methods create the
 * Vector on first use, so a builder can append without setting first, while a reader must still
 * treat each list as possibly null when nothing was added or set.
 */
package de.mibetix.pos.rating.salesinvrating;

import java.io.Serializable;
import java.util.Vector;

import net.ixvavel.common.beans.LookupData;
import net.mibetix.pos.beans.JSNotePosition;

// Result of rating one item position: the rated position, what is still required and the choices offered.
public class JSSalesInvPositionItemRatingResult implements Serializable {

   /**
    * Fixed at 1 so serialized instances stay readable by another build of this class while the
    * fields remain compatible.
    */
   private static final long serialVersionUID = 1L;

   private Integer level;
   private String messageCd;
   /**
    * Boolean wrappers here and in the Required flags: null is a third state beside true and false,
    * so a test such as Boolean.TRUE.equals(x) avoids the NullPointerException that unboxing null
    * would raise.
    */
   private Boolean okayable;
   private Boolean stored;
   private JSNotePosition notePosition;
   private Double amount;
   private Boolean amountRequired;
   private String cardNo;
   private Boolean cardNoRequired;
   private Boolean employeeRequired;
   private Boolean operatingEmployeeRequired;
   /**
    * Kept apart from the employees Vector, which holds LookupData; nothing in this class checks
    * that this number appears among those choices.
    */
   private Integer selectedEmployeeNo;
   private Boolean specialGrossPriceRequired;
   private Double positionTotalGrossPrice;
   private Vector<LookupData> employees;
   private Vector<LookupData> operatingEmployees;
   /**
    * Integer numbers, while operatingEmployees holds LookupData; the two lists are filled
    * independently, and nothing ties their sizes or contents together.
    */
   private Vector<Integer> selectedOperatingEmployeeNos;
   private Vector<LookupData> fastInputData;

   public Integer getLevel() {
      return this.level;
   }

   public void setLevel(Integer level) {
      this.level = level;
   }

   public String getMessageCd() {
      return this.messageCd;
   }

   public void setMessageCd(String messageCd) {
      this.messageCd = messageCd;
   }

   public Boolean getOkayable() {
      return this.okayable;
   }

   public void setOkayable(Boolean okayable) {
      this.okayable = okayable;
   }

   public Boolean getStored() {
      return this.stored;
   }

   public void setStored(Boolean stored) {
      this.stored = stored;
   }

   public JSNotePosition getNotePosition() {
      return this.notePosition;
   }

   public void setNotePosition(JSNotePosition notePosition) {
      this.notePosition = notePosition;
   }

   public Double getAmount() {
      return this.amount;
   }

   public void setAmount(Double amount) {
      this.amount = amount;
   }

   public Boolean getAmountRequired() {
      return this.amountRequired;
   }

   public void setAmountRequired(Boolean amountRequired) {
      this.amountRequired = amountRequired;
   }

   public String getCardNo() {
      return this.cardNo;
   }

   public void setCardNo(String cardNo) {
      this.cardNo = cardNo;
   }

   public Boolean getCardNoRequired() {
      return this.cardNoRequired;
   }

   public void setCardNoRequired(Boolean cardNoRequired) {
      this.cardNoRequired = cardNoRequired;
   }

   public Boolean getEmployeeRequired() {
      return this.employeeRequired;
   }

   public void setEmployeeRequired(Boolean employeeRequired) {
      this.employeeRequired = employeeRequired;
   }

   public Boolean getOperatingEmployeeRequired() {
      return this.operatingEmployeeRequired;
   }

   public void setOperatingEmployeeRequired(Boolean operatingEmployeeRequired) {
      this.operatingEmployeeRequired = operatingEmployeeRequired;
   }

   public Integer getSelectedEmployeeNo() {
      return this.selectedEmployeeNo;
   }

   public void setSelectedEmployeeNo(Integer selectedEmployeeNo) {
      this.selectedEmployeeNo = selectedEmployeeNo;
   }

   public Boolean getSpecialGrossPriceRequired() {
      return this.specialGrossPriceRequired;
   }

   public void setSpecialGrossPriceRequired(Boolean specialGrossPriceRequired) {
      this.specialGrossPriceRequired = specialGrossPriceRequired;
   }

   public Double getPositionTotalGrossPrice() {
      return this.positionTotalGrossPrice;
   }

   public void setPositionTotalGrossPrice(Double positionTotalGrossPrice) {
      this.positionTotalGrossPrice = positionTotalGrossPrice;
   }

   public Vector<LookupData> getEmployees() {
      return this.employees;
   }

   /**
    * Replaces the list reference; a later addEmployee appends to the very Vector passed here, so
    * the caller sees the added element too.
    */
   public void setEmployees(Vector<LookupData> employees) {
      this.employees = employees;
   }

   public Vector<LookupData> getOperatingEmployees() {
      return this.operatingEmployees;
   }

   public void setOperatingEmployees(Vector<LookupData> operatingEmployees) {
      this.operatingEmployees = operatingEmployees;
   }

   public Vector<Integer> getSelectedOperatingEmployeeNos() {
      return this.selectedOperatingEmployeeNos;
   }

   public void setSelectedOperatingEmployeeNos(Vector<Integer> selectedOperatingEmployeeNos) {
      this.selectedOperatingEmployeeNos = selectedOperatingEmployeeNos;
   }

   public Vector<LookupData> getFastInputData() {
      return this.fastInputData;
   }

   public void setFastInputData(Vector<LookupData> fastInputData) {
      this.fastInputData = fastInputData;
   }

   /**
    * Lazily creates the Vector, so two calls on a fresh result give a list of size 2; a null value
    * is added as an element, since Vector accepts null.
    */
   public void addEmployee(LookupData value) {
      if (this.employees == null) {
         this.employees = new Vector<LookupData>();
      }
      this.employees.add(value);
   }

   public void addOperatingEmployee(LookupData value) {
      if (this.operatingEmployees == null) {
         this.operatingEmployees = new Vector<LookupData>();
      }
      this.operatingEmployees.add(value);
   }

   /**
    * Same lazy creation as addEmployee; duplicates are kept, so adding 7 twice gives a list
    * holding 7 twice.
    */
   public void addSelectedOperatingEmployeeNo(Integer value) {
      if (this.selectedOperatingEmployeeNos == null) {
         this.selectedOperatingEmployeeNos = new Vector<Integer>();
      }
      this.selectedOperatingEmployeeNos.add(value);
   }

   /**
    * Appends one fast input choice, creating the list on the first call; order of calls is the
    * order a reader sees.
    */
   public void addFastInputData(LookupData value) {
      if (this.fastInputData == null) {
         this.fastInputData = new Vector<LookupData>();
      }
      this.fastInputData.add(value);
   }
}
