/*
 * Tests jaltezo.request with a DB subclass that counts requestStart and requestDone: loading the
 * namespace, nested frames on one database, and a body that throws. Each test makes its own
 * RecordingDB, so counts never carry over between tests.
 */
package jaltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import clojure.lang.IFn;
import clojure.lang.PersistentArrayMap;
import clojure.lang.RT;
import clojure.lang.Var;

import com.mongodb.DBApiLayer;

public class RequestTest extends StandInServer {

    /** A driver DB on the stand-in server that counts requestStart and requestDone. */
    static class RecordingDB extends DBApiLayer {
        int starts, dones;

        RecordingDB() {
            // Built on the shared client and its connector, so this DB reaches the same server as
            // db.
            super(client, "test", client.getConnector());
        }

        public void requestStart() {
            starts++;
            super.requestStart();
        }

        public void requestDone() {
            dones++;
            super.requestDone();
        }
    }

    @Test
    public void requireLoadsTheNamespaceThroughRequestInit() {
        clj("(require 'jaltezo.request)");
        Var counters = RT.var("jaltezo.request", "*db-request-counters*");
        assertTrue(counters.isDynamic());
        // The root value is the empty map, so outside any with-request every database counts 0.
        assertEquals(PersistentArrayMap.EMPTY, counters.getRawRoot());
        assertTrue(RT.var("jaltezo.request", "with-request").isMacro());
        assertEquals(RT.var("clojure.core", "map"), clj("(ns-resolve 'jaltezo.request 'map)"));
        // Compares each var's :line and :arglists metadata, so moving a definition or changing its
        // parameters breaks this check.
        assertEquals(true, clj("(= (map (comp (juxt :line :arglists) meta) [#'jaltezo.request/*db-request-counters* "
                + "#'jaltezo.request/db-request-counters #'jaltezo.request/with-request #'jaltezo.request/new-frame])"
                + "   '([3 nil] [5 ([database])] [10 ([database & body])] [18 ([database])]))"));
    }

    @Test
    public void nestedFramesOpenOneRequestAndReturnTheBodyValue() {
        RecordingDB recording = new RecordingDB();
        IFn body = (IFn) clj("(require 'jaltezo.request)"
                + "(fn [db] (jaltezo.request/with-request db"
                + "  (let [people (.getCollection db \"people\")]"
                + "    (.insert people (into-array [(com.mongodb.BasicDBObject. {\"_id\" 1 \"name\" \"Ada\"})]))"
                + "    (jaltezo.request/with-request db"
                + "      [(jaltezo.request/db-request-counters db) (.get (.findOne people) \"name\")]))))");
        // The inner frame reads 2, the outer frame plus itself, and the vector is the value of
        // both with-request forms.
        assertEquals(RT.vector(2L, "Ada"), body.invoke(recording));
        // Once both bindings are popped the count is 0L again.
        assertEquals(0L, RT.var("jaltezo.request", "db-request-counters").invoke(recording));
        // Only the outermost frame starts and ends the request, so two frames give one call of
        // each.
        assertEquals(1, recording.starts);
        assertEquals(1, recording.dones);
    }

    @Test
    public void aThrowingBodyStillEndsTheRequest() {
        RecordingDB recording = new RecordingDB();
        IFn body = (IFn) clj("(require 'jaltezo.request)"
                + "(fn [db] (jaltezo.request/with-request db (throw (IllegalStateException. \"body\"))))");
        try {
            body.invoke(recording);
            fail();
        } catch(IllegalStateException e) {
            assertEquals("body", e.getMessage());
        }
        // The finally in the expansion ran requestDone although body threw, and the binding was
        // still popped.
        assertEquals(1, recording.dones);
        assertEquals(0L, RT.var("jaltezo.request", "db-request-counters").invoke(recording));
    }
}
