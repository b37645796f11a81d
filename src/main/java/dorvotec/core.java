/*
 * Routes main and the Object methods to Clojure functions with a leading dash in the dorvotec.core
 * namespace, which is loaded when the class initializes. Each method checks whether its var is
 * bound and, if so, calls that function with this instance; otherwise it falls back to Object's
 * behavior.
 */
package dorvotec;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
   /**
    * These vars are interned at class load, before the namespace code runs, so each stays unbound
    * until that code defines it.
    */
   private static final Var mainVar = Var.internPrivate("dorvotec.core", "-main");
   private static final Var equalsVar = Var.internPrivate("dorvotec.core", "-equals");
   private static final Var toStringVar = Var.internPrivate("dorvotec.core", "-toString");
   private static final Var hashCodeVar = Var.internPrivate("dorvotec.core", "-hashCode");
   private static final Var cloneVar = Var.internPrivate("dorvotec.core", "-clone");

   static {
      try {
         // Any failure while loading the namespace is rethrown unchanged, which makes class
         // initialization fail.
         Util.loadWithClass("/dorvotec/core", core.class);
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   
   public boolean equals(Object object) {
      IFn fn = equalsVar.isBound() ? (IFn)equalsVar.get() : null;
      return fn != null ? (Boolean)fn.invoke(this, object) : super.equals(object);
   }

   
   public String toString() {
      IFn fn = toStringVar.isBound() ? (IFn)toStringVar.get() : null;
      return fn != null ? (String)fn.invoke(this) : super.toString();
   }

   
   public int hashCode() {
      IFn fn = hashCodeVar.isBound() ? (IFn)hashCodeVar.get() : null;
      return fn != null ? ((Number)fn.invoke(this)).intValue() : super.hashCode();
   }

   public Object clone() {
      try {
         IFn fn = cloneVar.isBound() ? (IFn)cloneVar.get() : null;
         return fn != null ? fn.invoke(this) : super.clone();
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   public static void main(String[] args) {
      IFn fn = mainVar.isBound() ? (IFn)mainVar.get() : null;
      if(fn != null) {
         // Each string becomes a separate argument; an empty array yields a null seq, so the
         // function is called with none.
         fn.applyTo(RT.seq(args));
      } else {
         throw new UnsupportedOperationException("dorvotec.core/-main not defined");
      }
   }

   // Throws any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
