/*
 * Turns an XML answer into a nested LinkedHashMap (parse) or a tree of XMLElement nodes
 * (parseList). Both start at readRoot, which parses the whole stream with a DOM builder that
 * rejects any DOCTYPE and reports every failure as IOException. escape prepares text for XML
 * content or a double-quoted attribute, and close ignores null and swallows a failing close.
 */
package de.mibetix.xml.client;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Reads CRS answers: an element tree (parseList) or the root's attributes and child texts as a map (parse). */
public class XMLUtils {

   private static Element readRoot(InputStream in) throws IOException {
      try {
         DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
         f.setExpandEntityReferences(false);
         // If the factory does not know this feature, setFeature throws
         // ParserConfigurationException, which the catch below turns into an IOException.
         f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         return f.newDocumentBuilder().parse(in).getDocumentElement();
      }
      catch (IOException e) {
         throw e;
      }
      catch (Exception e) {
         // Malformed XML, or a document with a DOCTYPE, arrives here as SAXException and is
         // wrapped, so callers only handle IOException.
         throw new IOException(e);
      }
   }

   /** The root's attributes, then each child element: its text, or a map of the same kind when it has child elements. */
   public static LinkedHashMap<String, Object> parse(InputStream in) throws IOException {
      return toMap(readRoot(in));
   }

   private static LinkedHashMap<String, Object> toMap(Element e) {
      LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
      NamedNodeMap attrs = e.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) {
         map.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
      }
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
         if (n instanceof Element) {
            Element child = (Element) n;
            // A child becomes a nested map when it has attributes or any element child. For
            // example, a root with attribute a=1, a child x holding text t and an empty child y
            // with attribute k=2 gives {a=1, x=t, y={k=2}}. A repeated tag name overwrites the
            // earlier value but keeps its first position.
            boolean nested = child.getAttributes().getLength() > 0;
            for (Node m = child.getFirstChild(); m != null && !nested; m = m.getNextSibling()) {
               nested = m instanceof Element;
            }
            map.put(child.getTagName(), nested ? toMap(child) : child.getTextContent());
         }
      }
      return map;
   }

   public static XMLElement parseList(InputStream in) throws IOException {
      return toElement(readRoot(in));
   }

   private static XMLElement toElement(Element e) {
      XMLElement x = new XMLElement(e.getTagName());
      NamedNodeMap attrs = e.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) {
         x.getAttributes().put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
      }
      for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
         if (n instanceof Element) {
            // Only element children are kept; text and comment nodes between them are dropped.
            x.getChildren().add(toElement((Element) n));
         }
      }
      return x;
   }

   static String escape(String s) {
      // Ampersands are replaced first; done later, they would turn the produced &lt; into
      // &amp;lt;.
      return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
   }

   public static void close(Closeable c) {
      if (c != null) {
         try {
            c.close();
         }
         catch (IOException e) {
            // already closed
         }
      }
   }
}
