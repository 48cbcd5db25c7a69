/*
 * Loads jaltezo.request when the class is first initialised. __init0 fills the var handles,
 * keywords and metadata maps, and load then reads them in a fixed order. load switches to the
 * namespace, runs its loading function, and gives each var its metadata and root value. The static
 * block wraps load in a pushed namespace and loader binding and pops that binding in finally. Four
 * vars are set up: a dynamic var with an empty map as its root, two functions, and the macro
 * with-request.
 */
package jaltezo;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.PersistentArrayMap;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

import java.util.Arrays;

/**
 * Loads the jaltezo.request namespace when this class is initialised. It interns the namespace's
 * vars, attaches their metadata and binds their root values.
 */
public class request__init {
    /**
     * These fields are set once by __init0 inside the static block, before load reads any of them.
     */
    public static Var const__0;
    public static AFn const__1;

    public static Var const__2;  // ^:dynamic *db-request-counters*
    public static Keyword const__3;  // :file
    public static Keyword const__4;  // :line
    public static Object const__5;  // 3
    public static Keyword const__6;  // :dynamic
    public static AFn const__7;  // {:dynamic true
                                 //  :line    3
                                 //  :file    "jaltezo/request.clj"}

    public static Var const__8;  // db-request-counters
    public static Object const__9;  // 5
    public static Keyword const__10;  // :arglists
    public static Object const__11;  // ([database])
    public static AFn const__12;  // {:arglists ([database])
                                  //  :line     5
                                  //  :file     "jaltezo/request.clj"}

    public static Var const__13;  // with-request
    public static Object const__14;  // 10
    public static Object const__15;  // ([database & body])
    public static AFn const__16;  // {:arglists ([database & body])
                                  //  :line     10
                                  //  :file     "jaltezo/request.clj"}

    public static Var const__17;  // new-frame
    public static Object const__18;  // 18
    public static Object const__19;  // ([database])
    public static AFn const__20;  // {:arglists ([database])
                                  //  :line     18
                                  //  :file     "jaltezo/request.clj"}

    public static void load() {
        ((IFn)const__0.getRawRoot()).invoke(const__1);
        new request$loading__4784__auto__().invoke();
        // The var is marked dynamic before its root is bound, so that binding forms can give it
        // thread-local values while the root stays the fallback.
        const__2.setDynamic(true);
        const__2.setMeta((IPersistentMap)const__7);
        // Outside any binding, readers of *db-request-counters* see an empty map.
        const__2.bindRoot(PersistentArrayMap.EMPTY);
        const__8.setMeta((IPersistentMap)const__12);
        const__8.bindRoot(new request$db_request_counters());
        const__13.setMeta((IPersistentMap)const__16);
        const__13.bindRoot(new request$with_request());
        // Marking the var as a macro after binding its root makes with-request calls expand rather
        // than invoke, so its function receives unevaluated forms.
        const__13.setMacro();
        const__17.setMeta((IPersistentMap)const__20);
        const__17.bindRoot(new request$new_frame());
    }

    static {
        try {
            // __init0 must run first because load dereferences the fields it fills; if this order
            // were reversed, load would hit null fields.
            __init0();
            // Pushes thread bindings for the current namespace and for this class's own loader, so
            // that in-ns inside load changes only this pushed binding.
            clojure.lang.Compiler.pushNSandLoader(Class.forName("jaltezo.request__init").getClassLoader());
            try {
                load();
            } finally {
                // Runs even when load throws, so the caller's namespace binding is always
                // restored.
                Var.popThreadBindings();
            }
        } catch(Throwable t) {
            // A failure is rethrown as it is. The JVM then reports it as
            // ExceptionInInitializerError unless it is an Error, and the class cannot be
            // initialised again.
            throw sneakyThrow(t);
        }
    }

    public static void __init0() {
        const__0 = RT.var("clojure.core", "in-ns");
        // load() passes this symbol to in-ns, so the vars interned after it belong to
        // jaltezo.request.
        const__1 = Symbol.intern((String)null, "jaltezo.request");
        const__2 = RT.var("jaltezo.request", "*db-request-counters*");
        // RT.keyword interns keywords, so the calls inside the RT.map expressions below return
        // these same instances.
        const__3 = RT.keyword((String)null, "file");
        const__4 = RT.keyword((String)null, "line");
        const__5 = 3;
        const__6 = RT.keyword((String)null, "dynamic");
        const__7 = (AFn)RT.map(RT.keyword((String)null, "dynamic"), Boolean.TRUE,
                                RT.keyword((String)null, "line"), const__5,
                                RT.keyword((String)null, "file"), "jaltezo/request.clj");
        const__8 = RT.var("jaltezo.request", "db-request-counters");
        const__9 = 5;
        const__10 = RT.keyword((String)null, "arglists");
        // A one-element list holding the vector [database], which is the single arity of
        // db-request-counters.
        const__11 = PersistentList.create(Arrays.asList(RT.vector(Symbol.intern((String)null, "database"))));
        const__12 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(RT.vector(Symbol.intern((String)null, "database")))),
                                RT.keyword((String)null, "line"), const__9,
                                RT.keyword((String)null, "file"), "jaltezo/request.clj");
        const__13 = RT.var("jaltezo.request", "with-request");
        const__14 = 10;
        // The & symbol marks body as the rest argument, so with-request takes a database and then
        // any number of body forms.
        const__15 = PersistentList.create(Arrays.asList(RT.vector(Symbol.intern((String)null, "database"),
                                                                  Symbol.intern((String)null, "&"),
                                                                  Symbol.intern((String)null, "body"))));
        const__16 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(RT.vector(Symbol.intern((String)null, "database"),
                                                                                                                    Symbol.intern((String)null, "&"),
                                                                                                                    Symbol.intern((String)null, "body")))),
                                RT.keyword((String)null, "line"), const__14,
                                RT.keyword((String)null, "file"), "jaltezo/request.clj");
        const__17 = RT.var("jaltezo.request", "new-frame");
        const__18 = 18;
        const__19 = PersistentList.create(Arrays.asList(RT.vector(Symbol.intern((String)null, "database"))));
        const__20 = (AFn)RT.map(RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(RT.vector(Symbol.intern((String)null, "database")))),
                                RT.keyword((String)null, "line"), const__18,
                                RT.keyword((String)null, "file"), "jaltezo/request.clj");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so the static block can rethrow any
        // Throwable without declaring it.
        throw (T) thrown;
    }

}
