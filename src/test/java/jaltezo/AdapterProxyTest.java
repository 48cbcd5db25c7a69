/*
 * Checks the proxy class of Object and ProperMongoDBCollectionAdapter: methods named in the map
 * given to init-proxy call the mapped functions, and methods left out either throw or keep
 * Object's behavior.
 */
package jaltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;

import clojure.lang.IFn;
import clojure.lang.LazySeq;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;

import jaltezo.query.proxy$java.lang.Object$ProperMongoDBCollectionAdapter$cb077052;

public class AdapterProxyTest extends StandInServer {

    @Test
    public void mappedMethodsAnswerWithTheFunctionsValues() {
        DBCollection people = db.getCollection("adapted");
        DBObject ada = new BasicDBObject("_id", 1).append("name", "Ada");
        people.insert(ada, new BasicDBObject("_id", 2).append("name", "Grace"));
        // A fresh proxy has no function map; the fn below installs one, and each mapped function
        // receives the proxy itself as its first argument, which is ignored here.
        Object$ProperMongoDBCollectionAdapter$cb077052 adapter = new Object$ProperMongoDBCollectionAdapter$cb077052();
        ((IFn) clj("(fn [adapter people] (init-proxy adapter"
                + "  {\"makeDocumentsLazySequence\" (fn [_ query _] (lazy-seq (seq (.toArray (.find people query)))))"
                + "   \"countDocuments\" (fn [_ query _] (+ 0.5 (.count people query)))}))")).invoke(adapter, people);
        DBObject query = new BasicDBObject("name", "Ada");
        LazySeq found = adapter.makeDocumentsLazySequence(query, PersistentArrayMap.EMPTY);
        assertEquals(RT.list(ada), found);
        // The count function returns 1.5 for one match and the int method answers 1, so the proxy
        // narrows the function's number to int.
        assertEquals(1, adapter.countDocuments(query, PersistentArrayMap.EMPTY));
    }

    @Test
    public void unmappedMethodsThrowOrFallBackToObject() {
        Object$ProperMongoDBCollectionAdapter$cb077052 adapter = new Object$ProperMongoDBCollectionAdapter$cb077052();
        try {
            adapter.makeDocumentsLazySequence(null, null);
            fail();
        } catch(UnsupportedOperationException expected) {
        }
        try {
            adapter.countDocuments(null, null);
            fail();
        } catch(UnsupportedOperationException expected) {
        }
        // hashCode, toString and equals are in no map, so they act as Object's identity versions,
        // and two fresh proxies are never equal.
        assertEquals(System.identityHashCode(adapter), adapter.hashCode());
        assertEquals(adapter.getClass().getName() + "@" + Integer.toHexString(adapter.hashCode()), adapter.toString());
        assertFalse(adapter.equals(new Object$ProperMongoDBCollectionAdapter$cb077052()));
    }
}
