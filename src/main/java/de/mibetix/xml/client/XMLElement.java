/*
 * Keeps an element's name, its attributes in insertion order and its child elements, and toString
 * writes them back out as XML text.
 */
package de.mibetix.xml.client;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** An XML element read from a CRS answer: its name, attributes and child elements; toString gives it back as XML. */
public class XMLElement implements Serializable {

   private static final long serialVersionUID = 1L;
   private String qname;
   private LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
   private Vector<XMLElement> children = new Vector<XMLElement>();

   public XMLElement(String qname) {
      this.qname = qname;
   }

   public String getQname() {
      return this.qname;
   }

   public LinkedHashMap<String, String> getAttributes() {
      return this.attributes;
   }

   public Vector<XMLElement> getChildren() {
      return this.children;
   }

   @Override
   public String toString() {
      // Only attribute values pass through XMLUtils.escape; the element name and attribute names
      // are written as they are.
      StringBuilder sb = new StringBuilder("<").append(this.qname);
      for (Map.Entry<String, String> a : this.attributes.entrySet()) {
         sb.append(' ').append(a.getKey()).append("=\"").append(XMLUtils.escape(a.getValue())).append('"');
      }
      // An element without children is written self-closing, e.g. <a x="1"/>; otherwise its
      // children follow in order, and then the closing tag.
      if (this.children.isEmpty()) {
         return sb.append("/>").toString();
      }
      sb.append('>');
      for (XMLElement child : this.children) {
         sb.append(child.toString());
      }
      return sb.append("</").append(this.qname).append('>').toString();
   }
}
