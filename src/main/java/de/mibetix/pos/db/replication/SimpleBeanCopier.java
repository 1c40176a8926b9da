/*
 * First collects the destination's writable properties by name, then walks the source's readable
 * properties and copies each value whose type the destination setter accepts. Properties missing
 * on either side, without a getter or setter, or of a type that does not fit are skipped without
 * notice.
 */
package de.mibetix.pos.db.replication;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;

// Copies the bean properties of one object to the same-named properties of another (replication of rows between bean types).
public class SimpleBeanCopier {

   /**
    * Returns dst itself after filling it. The implicit "class" property is never copied, because
    * it has no setter on dst.
    */
   public static Object copyBeanObject(Object src, Object dst) throws IntrospectionException {
      HashMap<String, PropertyDescriptor> dstProperties = new HashMap<String, PropertyDescriptor>();
      for (PropertyDescriptor pd : Introspector.getBeanInfo(dst.getClass()).getPropertyDescriptors()) {
         if (pd.getWriteMethod() != null) {
            dstProperties.put(pd.getName(), pd);
         }
      }
      BeanInfo srcInfo = Introspector.getBeanInfo(src.getClass());
      for (PropertyDescriptor pd : srcInfo.getPropertyDescriptors()) {
         PropertyDescriptor target = dstProperties.get(pd.getName());
         Method read = pd.getReadMethod();
         if (target == null || read == null) {
            continue;
         }
         Method write = target.getWriteMethod();
         // Boxed and primitive types do not match here: an Integer getter feeding an int setter
         // fails isAssignableFrom, so that property is skipped rather than unboxed.
         if (!write.getParameterTypes()[0].isAssignableFrom(read.getReturnType())) {
            continue;
         }
         try {
            write.invoke(dst, read.invoke(src));
         }
         catch (ReflectiveOperationException e) {
            // A failing getter or setter aborts the copy. Properties written before the failure
            // stay set on dst.
            throw new IntrospectionException(pd.getName() + ": " + e);
         }
      }
      return dst;
   }
}
