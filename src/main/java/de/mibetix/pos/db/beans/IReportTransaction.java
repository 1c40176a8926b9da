package de.mibetix.pos.db.beans;

import java.io.IOException;
import java.util.LinkedHashMap;

import net.obj.transaction.TransactException;
import net.obj.transaction.XMLPrintWriter;
import net.rl.obj.json.transaction.IResponder;

// A transaction that a report definition names: it writes its result as XML for the report renderer.
public interface IReportTransaction {

   String createXml(IResponder response, LinkedHashMap<String, Object> parameters) throws TransactException;

   void printXml(IResponder response, XMLPrintWriter xmlPrintWriter, LinkedHashMap<String, Object> parameters)
         throws TransactException, IOException;
}
