package net.mibetix.pos.beans;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Vector;

// One column of the price list editor: per row key (item code) the values of that cell.
public class JSTableColumn implements Serializable {

   private static final long serialVersionUID = 1L;
   private LinkedHashMap<String, Vector<Object>> columnRows = new LinkedHashMap<String, Vector<Object>>();

   public void addValue(String rowKey, Object value) {
      Vector<Object> values = this.columnRows.get(rowKey);
      if (values == null) {
         values = new Vector<Object>();
         this.columnRows.put(rowKey, values);
      }
      values.add(value);
   }

   public LinkedHashMap<String, Vector<Object>> getColumnRows() {
      return this.columnRows;
   }
}
