/*
 * Runs when jaltezo.request loads and makes clojure.core's public vars resolvable in it;
 * RequestTest checks this by resolving map.
 */
package jaltezo;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.Compiler;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The loading function of the ns form. It refers clojure.core into jaltezo.request with
 * Compiler/LOADER bound to this class's loader.
 */
public final class request$loading__4784__auto__ extends AFunction {
    public static final Var const__0 = RT.var("clojure.core", "refer");
    public static final AFn const__1 = Symbol.intern((String)null, "clojure.core");

    public Object invoke() {
        // The binding is pushed before refer and popped in the finally, so it holds only while
        // refer runs and is removed even if refer throws.
        Var.pushThreadBindings(RT.map(Compiler.LOADER, getClass().getClassLoader()));
        try {
            return ((IFn)const__0.getRawRoot()).invoke(const__1);
        } finally {
            Var.popThreadBindings();
        }
    }
}
