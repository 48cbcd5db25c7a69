/*
 * Declares the two calls, a lazy sequence of matching documents and a document count, that the
 * jaltezo.query proxy must answer.
 */
package jaltezo;

import clojure.lang.IPersistentMap;
import clojure.lang.LazySeq;

/**
 * The two methods that the Object proxy in jaltezo.query implements.
 */
public interface ProperMongoDBCollectionAdapter
{
	public LazySeq makeDocumentsLazySequence(Object query, IPersistentMap query_options);
	public int countDocuments(Object db_query_spec, IPersistentMap count_opts);
}
