/*
 * Gives each test class an in-memory server from mongo-java-server, a driver client and DB on it,
 * and a way to evaluate Clojure source. Each class gets a new MemoryBackend before its tests, and
 * the server is shut down after them, so data inserted in one class is gone in the next.
 */
package jaltezo;

import java.io.StringReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import com.mongodb.DB;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Starts mongo-java-server, which stands in for a MongoDB server, on 127.0.0.1 and a free port,
 * and gives the tests a driver DB on it.
 */
public abstract class StandInServer {
    protected static MongoServer server;
    protected static MongoClient client;
    protected static DB db;

    @BeforeClass
    public static void startServer() {
        server = new MongoServer(new MemoryBackend());
        // Port 0 lets the system pick a free port; getLocalAddress then reports the port actually
        // bound.
        server.bind("127.0.0.1", 0);
        client = new MongoClient(new ServerAddress(server.getLocalAddress()));
        db = client.getDB("test");
    }

    @AfterClass
    public static void stopServer() {
        client.close();
        server.shutdownNow();
    }

    /** Evaluates Clojure code in the namespace user and returns the value of the last form. */
    protected static Object clj(String code) {
        // Forms are read and evaluated in order; an ns form switches *ns* only for the rest of
        // this call, because Compiler.load restores it.
        return clojure.lang.Compiler.load(new StringReader(code));
    }
}
