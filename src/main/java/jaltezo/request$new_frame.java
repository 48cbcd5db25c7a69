/*
 * Builds the counters map for one more with-request frame; with-request binds the result, so the
 * increment ends when that binding ends.
 */
package jaltezo;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Numbers;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (new-frame database): the current *db-request-counters* with database's count one higher. The
 * var itself is left as it is.
 */
public final class request$new_frame extends AFunction {
    public static final Var const__0 = RT.var("jaltezo.request", "*db-request-counters*");
    public static final Var const__1 = RT.var("jaltezo.request", "db-request-counters");

    public Object invoke(Object database) {
        // Example: with {db 1} bound, (new-frame db) gives {db 2}, and counts for other databases
        // stay as they were.
        return RT.assoc(const__0.get(), database,
                        Numbers.inc(((IFn)const__1.getRawRoot()).invoke(database)));
    }
}
