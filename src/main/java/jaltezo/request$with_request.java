/*
 * Builds the code for with-request: a let that evaluates the database form once, a binding of
 * *db-request-counters* to the map from new-frame, and inside it a local that is true only when
 * the new count is 1. That local guards both requestStart and requestDone, so nested frames for
 * one database share a single request. Body runs in a try whose finally holds the requestDone
 * call.
 */
package jaltezo;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Symbol;
import clojure.lang.Var;

/**
 * The macro (with-request database & body). Its expansion evaluates database once and runs body
 * with *db-request-counters* bound to (new-frame db). The outermost frame for a database on this
 * thread calls requestStart before body and requestDone after it, also when body throws.
 */
public final class request$with_request extends RestFn {
    public static final Var const__0 = RT.var("clojure.core", "gensym");
    public static final Var const__1 = RT.var("clojure.core", "concat");
    public static final Symbol const__2 = Symbol.intern("clojure.core", "let");
    public static final Symbol const__3 = Symbol.intern("clojure.core", "binding");
    public static final Symbol const__4 = Symbol.intern("jaltezo.request", "*db-request-counters*");
    public static final Symbol const__5 = Symbol.intern("jaltezo.request", "new-frame");
    public static final Symbol const__6 = Symbol.intern("clojure.core", "=");
    public static final Object const__7 = 1L;
    public static final Symbol const__8 = Symbol.intern("jaltezo.request", "db-request-counters");
    public static final Symbol const__9 = Symbol.intern("clojure.core", "when");
    public static final Symbol const__10 = Symbol.intern((String)null, ".requestStart");
    public static final Symbol const__11 = Symbol.intern((String)null, "try");
    public static final Symbol const__12 = Symbol.intern((String)null, "finally");
    public static final Symbol const__13 = Symbol.intern((String)null, ".requestDone");

    // &form and &env come first, because the var is a macro.
    public Object doInvoke(Object _AMPERSAND_form, Object _AMPERSAND_env, Object database, Object body) {
        // Fresh gensym names keep the expansion's locals from clashing with symbols used in body.
        Object db = ((IFn)const__0.getRawRoot()).invoke("db__");
        Object outer = ((IFn)const__0.getRawRoot()).invoke("outer__");
        // The finally checks the same outer local as the start call, so requestDone runs only when
        // requestStart ran.
        Object finallyForm = RT.list(const__12, RT.list(const__9, outer, RT.list(const__13, db)));
        // Example: with no frame open, the binding makes the count 1, (= 1 1) is true and the
        // request starts; a nested frame sees 2 and skips both calls. The try sits inside the
        // binding, so requestDone runs while the frame is still bound.
        return RT.list(const__2, RT.vector(db, database),
                       RT.list(const__3, RT.vector(const__4, RT.list(const__5, db)),
                               RT.list(const__2, RT.vector(outer, RT.list(const__6, const__7, RT.list(const__8, db))),
                                       RT.list(const__9, outer, RT.list(const__10, db)),
                                       RT.cons(const__11, ((IFn)const__1.getRawRoot()).invoke(body, RT.list(finallyForm))))));
    }

    public int getRequiredArity() {
        // The three required arguments are &form, &env and database; all further forms arrive
        // together as body.
        return 3;
    }
}
