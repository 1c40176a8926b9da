package de.mibetix.pos.db.transactions;

import java.io.Serializable;

// A parameter of a report SQL: its name (@NAME), its java.sql.Types type (Types.NULL when it has no value) and its value.
public class TReportParam implements Serializable {

   private static final long serialVersionUID = 1L;

   private String name;
   private int sqlType;
   private Object value;

   public String getName() {
      return this.name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public int getSqlType() {
      return this.sqlType;
   }

   public void setSqlType(int sqlType) {
      this.sqlType = sqlType;
   }

   public Object getValue() {
      return this.value;
   }

   public void setValue(Object value) {
      this.value = value;
   }
}
