/*
 * Reads one database's count of open frames from the calling thread's binding of
 * *db-request-counters*, which with-request grows through new-frame and unwinds on exit.
 */
package jaltezo;

import clojure.lang.AFunction;
import clojure.lang.RT;
import clojure.lang.Var;

/**
 * (db-request-counters database): the number of with-request frames open for database on this
 * thread, 0 when it has none.
 */
public final class request$db_request_counters extends AFunction {
    public static final Var const__0 = RT.var("jaltezo.request", "*db-request-counters*");
    public static final Object const__1 = 0L;

    public Object invoke(Object database) {
        // Returns 0L when database has no entry, which is the case outside every with-request.
        return RT.get(const__0.get(), database, const__1);
    }
}
