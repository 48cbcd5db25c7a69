;; Uses jaltezo.request and the two proxy classes as a caller does. mongo-java-server, with its
;; memory backend, stands in for a MongoDB server here.
(import '[de.bwaldvogel.mongo MongoServer]
        '[de.bwaldvogel.mongo.backend.memory MemoryBackend]
        '[com.mongodb MongoClient ServerAddress BasicDBObject]
        '[jaltezo.db_ref.proxy$com.mongodb DBRef$IDeref$IPending$a97dad23]
        '[jaltezo.query.proxy$java.lang Object$ProperMongoDBCollectionAdapter$cb077052])
(require '[jaltezo.request :refer [with-request db-request-counters]])

(def server (MongoServer. (MemoryBackend.)))
(.bind server "127.0.0.1" 0)
(def client (MongoClient. (ServerAddress. (.getLocalAddress server))))
(def db (.getDB client "example"))
(def people (.getCollection db "people"))

(with-request db
  (doseq [[id name] [[1 "Ada"] [2 "Grace"] [3 "Alan"]]]
    (.insert people (into-array [(BasicDBObject. {"_id" id "name" name})])))
  (println "frames open inside with-request:" (db-request-counters db)))

(def grace (DBRef$IDeref$IPending$a97dad23. db "people" 2))
(init-proxy grace {"deref" (fn [this] (.fetch this))})
(println "@grace:" @grace)

(def adapter (Object$ProperMongoDBCollectionAdapter$cb077052.))
(init-proxy adapter {"makeDocumentsLazySequence" (fn [_ query _] (lazy-seq (seq (.toArray (.find people query)))))
                     "countDocuments" (fn [_ query _] (.count people query))})
(def query (BasicDBObject. {"name" (BasicDBObject. {"$regex" "^A"})}))
(println "documents:" (.makeDocumentsLazySequence adapter query {}))
(println "count:" (.countDocuments adapter query {}))

(.close client)
(.shutdownNow server)
