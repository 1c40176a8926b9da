package net.ixvavel.pos.transactions.customertreatments.beans;

import de.mibetix.pos.beans.CustomerTreatment;
import de.mibetix.pos.beans.CustomerTreatmentGroupFieldsV2;
import de.mibetix.pos.beans.CustomerTreatmentGroupsV2;

import java.util.Date;

// Maps the JSON treatment beans onto new rows of customer_treatments, customer_treatment_groups_v2 and their fields.
public class BeanMapper {

   // the treatment with its new time; the old row stays unchanged
   public static CustomerTreatment mapCustomerTreatment(Date treatmentTs, CustomerTreatment oldRow) {
      CustomerTreatment row = new CustomerTreatment();
      row.copy(row, oldRow);
      row.setTreatmentTs(treatmentTs);
      return row;
   }

   // the group as sent, on a copy of the old row (a new row when there is none)
   public static CustomerTreatmentGroupsV2 mapCustomerTreatmentGroup(JsCustomerTreatmentGroup js, CustomerTreatmentGroupsV2 oldRow) {
      CustomerTreatmentGroupsV2 row = new CustomerTreatmentGroupsV2();
      if (oldRow != null) {
         row.copy(row, oldRow);
      }
      if (js.getTreatmentId() != null) {
         row.setTreatmentId(js.getTreatmentId());
      }
      row.setTreatmentGroupId(js.getTreatmentGroupId());
      if (js.getCustomerTreatmentGroupId() != null) {
         row.setCustomerTreatmentGroupId(js.getCustomerTreatmentGroupId());
      }
      row.setEmployeeNo(js.getEmployeeNo());
      row.setOperatingEmployeeNo(js.getOperatingEmployeeNo());
      row.setComment(js.getComment());
      return row;
   }

   // the field value as sent, on a copy of the old row (a new row when there is none)
   public static CustomerTreatmentGroupFieldsV2 mapCustomerTreatmentGroupField(JsCustomerTreatmentGroupField js,
         CustomerTreatmentGroupFieldsV2 oldRow) {
      CustomerTreatmentGroupFieldsV2 row = new CustomerTreatmentGroupFieldsV2();
      if (oldRow != null) {
         row.copy(row, oldRow);
      }
      if (js.getTreatmentId() != null) {
         row.setTreatmentId(js.getTreatmentId());
      }
      row.setTreatmentGroupId(js.getTreatmentGroupId());
      row.setCustomerTreatmentGroupId(js.getCustomerTreatmentGroupId());
      row.setTreatmentGroupFieldId(js.getTreatmentGroupFieldId());
      row.setTreatmentGroupFieldValue(js.getTreatmentGroupFieldValue());
      return row;
   }
}
