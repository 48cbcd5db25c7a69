/*
 * Implements ProperMongoDBCollectionAdapter by routing every call through a map from method names
 * to Clojure functions. Each method looks up its name in __clojureFnMap and calls the function
 * with this plus the call's arguments. The Object methods fall back to Object's versions when no
 * function is mapped. makeDocumentsLazySequence and countDocuments have nothing to fall back to
 * and throw UnsupportedOperationException instead. The map is set through __initClojureFnMappings
 * and merged through __updateClojureFnMappings, which needs the init call to have run first.
 */
package jaltezo.query.proxy$java.lang;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.LazySeq;
import clojure.lang.RT;

import jaltezo.ProperMongoDBCollectionAdapter;

public class Object$ProperMongoDBCollectionAdapter$cb077052 implements IProxy,ProperMongoDBCollectionAdapter
{

	/**
	 * The field is volatile so that a replaced map is seen by calls on every thread. Each update
	 * swaps the reference rather than changing the map in place.
	 */
	private volatile IPersistentMap __clojureFnMap;


	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
	}
	
	public IPersistentMap __getClojureFnMappings() {
		return __clojureFnMap;
	}
	public Object clone() {
		try {
			Object f = RT.get(__clojureFnMap, "clone");
			return (f != null) ? ((IFn) f).invoke(this)
					: super.clone();
		} catch(Throwable t) {
			// A checked exception from super.clone or from the mapped function leaves unchanged,
			// without being wrapped.
			throw sneakyThrow(t);
		}
	}

	public int hashCode() {
		Object f = RT.get(__clojureFnMap, "hashCode");
		return (f != null) ? ((Number) ((IFn) f).invoke(this)).intValue()
				: super.hashCode();
	}

	public String toString() {
		Object f = RT.get(__clojureFnMap, "toString");
		return (f != null) ? (String) ((IFn) f).invoke(this)
				: super.toString();
	}

	public boolean equals(Object obj) {
		Object f = RT.get(__clojureFnMap, "equals");
		return (f != null) ? ((Boolean) ((IFn) f).invoke(this, obj)).booleanValue()
				: super.equals(obj);
	}

	public LazySeq makeDocumentsLazySequence(Object query, IPersistentMap query_options) {
		Object f = RT.get(__clojureFnMap, "makeDocumentsLazySequence");
		if(f != null)
			return (LazySeq) ((IFn) f).invoke(this,query,query_options);
		throw new UnsupportedOperationException("makeDocumentsLazySequence");
	}

	public int countDocuments(Object db_query_spec, IPersistentMap count_opts) {
		Object f = RT.get(__clojureFnMap, "countDocuments");
		if(f != null)
			return ((Number) ((IFn) f).invoke(this,db_query_spec, count_opts)).intValue();
		throw new UnsupportedOperationException("countDocuments");
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
