/*
 * Checks that class core's main and Object methods forward to the dash-prefixed vars in the
 * dorvotec.core namespace, and fall back to default behavior when those vars are unbound.
 */
package dorvotec;

import static org.junit.Assert.*;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class CoreTest {
   /**
    * constantly yields a function that ignores its arguments, so each stub returns a known value.
    */
   private static final IFn constantly = RT.var("clojure.core", "constantly");

   @Test
   public void mainPrintsArgumentsOnOneLine() {
      StringWriter out = new StringWriter();
      // Binding out to the writer on this thread captures main's output; popping in finally undoes
      // it even if main throws.
      Var.pushThreadBindings(RT.map(RT.OUT, out));
      try {
         core.main(new String[] {"a", "b", "c"});
      } finally {
         Var.popThreadBindings();
      }
      assertEquals("a b c\n", out.toString());
   }

   @Test
   public void objectMethodsDelegateAtEachCallAndFallBack() {
      core c = new core();
      Var toString = RT.var("dorvotec.core", "-toString");
      Var hashCode = RT.var("dorvotec.core", "-hashCode");
      Var equals = RT.var("dorvotec.core", "-equals");
      Var clone = RT.var("dorvotec.core", "-clone");
      try {
         toString.bindRoot(constantly.invoke("first"));
         assertEquals("first", c.toString());
         // Seeing the new value shows the var is read at each call.
         toString.bindRoot(constantly.invoke("second"));
         assertEquals("second", c.toString());
         // 0x700000005 is a long; getting 5 shows hashCode keeps its low 32 bits.
         hashCode.bindRoot(constantly.invoke(0x700000005L));
         assertEquals(5, c.hashCode());
         equals.bindRoot(constantly.invoke(true));
         assertTrue(c.equals(new core()));
         clone.bindRoot(constantly.invoke("copy"));
         assertEquals("copy", c.clone());
      } finally {
         // Unbinding lets the asserts below check the identity-based fallbacks.
         toString.unbindRoot();
         hashCode.unbindRoot();
         equals.unbindRoot();
         clone.unbindRoot();
      }
      assertTrue(c.toString().startsWith("dorvotec.core@"));
      assertEquals(System.identityHashCode(c), c.hashCode());
      assertFalse(c.equals(new core()));
   }

   @Test
   public void unboundCloneAndMainThrow() {
      assertThrows(CloneNotSupportedException.class, () -> new core().clone());
      Var main = RT.var("dorvotec.core", "-main");
      // Saving the root lets finally restore the real main for other tests.
      Object root = main.getRawRoot();
      main.unbindRoot();
      try {
         assertThrows(UnsupportedOperationException.class, () -> core.main(new String[0]));
      } finally {
         main.bindRoot(root);
      }
   }
}
