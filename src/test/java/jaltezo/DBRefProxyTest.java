/*
 * Checks the proxy class of DBRef with IDeref and IPending: with no function map it answers like a
 * plain DBRef built from the same fields or from a $ref/$id object, deref and isRealized throw
 * until a function is mapped, and the proxy form in jaltezo.db-ref yields this very class.
 */
package jaltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import clojure.lang.IFn;
import clojure.lang.RT;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import jaltezo.db_ref.proxy$com.mongodb.DBRef$IDeref$IPending$a97dad23;

public class DBRefProxyTest extends StandInServer {
    static DBObject ada = new BasicDBObject("_id", 1).append("name", "Ada");

    @BeforeClass
    public static void insertDocument() {
        db.getCollection("people").insert(ada);
    }

    @Test
    public void withNoMappingItAnswersAsDBRef() {
        DBRef plain = new DBRef(db, "people", 1);
        // Both DBRef constructors pass through the proxy, and both must resolve to the stored
        // document.
        DBRef$IDeref$IPending$a97dad23 fromFields = new DBRef$IDeref$IPending$a97dad23(db, "people", 1);
        DBRef$IDeref$IPending$a97dad23 fromObject = new DBRef$IDeref$IPending$a97dad23(db,
                new BasicDBObject("$ref", "people").append("$id", 1));
        for(DBRef ref : new DBRef[] { fromFields, fromObject }) {
            assertEquals(ada, ref.fetch());
            assertEquals("people", ref.getRef());
            assertEquals(1, ref.getId());
            assertSame(db, ref.getDB());
            assertEquals(plain.toString(), ref.toString());
            assertEquals(plain.hashCode(), ref.hashCode());
        }
        // The exception must be exactly CloneNotSupportedException; a subclass or a wrapping
        // exception fails the test.
        try {
            fromFields.clone();
            fail();
        } catch(Exception e) {
            assertEquals(CloneNotSupportedException.class, e.getClass());
        }
    }

    @Test
    public void derefAndIsRealizedNeedAMapping() {
        DBRef$IDeref$IPending$a97dad23 ref = new DBRef$IDeref$IPending$a97dad23(db, "people", 1);
        for(Runnable call : new Runnable[] { ref::deref, ref::isRealized }) {
            try {
                call.run();
                fail();
            } catch(UnsupportedOperationException expected) {
            }
        }
        ((IFn) clj("(fn [ref] (init-proxy ref {\"deref\" (fn [this] (.fetch this)) \"isRealized\" (fn [this] false)}))"))
                .invoke(ref);
        assertEquals(ada, ref.deref());
        ((IFn) clj("(fn [ref] (update-proxy ref {\"deref\" (fn [this] :replaced)}))")).invoke(ref);
        assertEquals(RT.keyword(null, "replaced"), ref.deref());
        assertEquals(false, ref.isRealized());
    }

    @Test
    public void theProxyMacroInJaltezoDbRefMakesThisClass() {
        // Proxy class names come from the current namespace and the supertypes, so this form in
        // jaltezo.db-ref reuses the class imported above.
        Object ref = ((IFn) clj("(ns jaltezo.db-ref)"
                + "(fn [db] (proxy [com.mongodb.DBRef clojure.lang.IDeref clojure.lang.IPending] [db \"people\" 1]"
                + "  (deref [] (.fetch this))))")).invoke(db);
        assertEquals(DBRef$IDeref$IPending$a97dad23.class, ref.getClass());
        assertEquals(ada, ((DBRef$IDeref$IPending$a97dad23) ref).deref());
    }
}
