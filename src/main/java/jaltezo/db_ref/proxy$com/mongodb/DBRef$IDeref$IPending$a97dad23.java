/*
 * Subclasses the MongoDB DBRef so that each overridden method can be replaced at runtime by a
 * Clojure function. Every method looks up its own name as a string key in __clojureFnMap. When a
 * function is found, the method calls it with this as the first argument and casts the result.
 * Otherwise it falls back to the DBRef version. deref and isRealized have no DBRef version to fall
 * back to. Lookups on a still-null map return null and so fall back, but __updateClojureFnMappings
 * needs __initClojureFnMappings to have run first.
 */
package jaltezo.db_ref.proxy$com.mongodb;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.IPending;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import org.bson.BSONObject;

public class DBRef$IDeref$IPending$a97dad23 extends DBRef implements IProxy, IDeref, IPending
{

	/**
	 * Keys are method names as strings. The field is volatile so that a map swapped in on one
	 * thread is seen by calls on other threads, since every change replaces the reference.
	 */
	private volatile IPersistentMap __clojureFnMap;


	public DBRef$IDeref$IPending$a97dad23(DB db, BSONObject o) {
		super(db, o);
	}

	public DBRef$IDeref$IPending$a97dad23(DB db, String ns, Object id) {
		super(db, ns, id);
	}

	public void __initClojureFnMappings(IPersistentMap m) {
		__clojureFnMap = m;
	}

	public void __updateClojureFnMappings(IPersistentMap m) {
		// cons with a map adds each of its entries, and a new key replaces an old one, so {"fetch"
		// f1} updated with {"fetch" f2} maps fetch to f2. Calling this before
		// __initClojureFnMappings fails because the field is still null.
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
			// super.clone declares CloneNotSupportedException, and a mapped function may throw any
			// Throwable; both leave this method unchanged through sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	public String getRef() {
		Object f = RT.get(__clojureFnMap, "getRef");
		return (f != null) ? (String) ((IFn) f).invoke(this)
				: super.getRef();
	}

	public Object getId() {
		Object f = RT.get(__clojureFnMap, "getId");
		return (f != null) ? ((IFn) f).invoke(this)
				: super.getId();
	}

	public int hashCode() {
		Object f = RT.get(__clojureFnMap, "hashCode");
		// The mapped function may return any Number, and intValue truncates it, so a Long of
		// 4294967297 gives 1.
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

	public DBObject fetch() {
		Object f = RT.get(__clojureFnMap, "fetch");
		return (f != null) ? (DBObject) ((IFn) f).invoke(this)
				: super.fetch();
	}

	public DB getDB() {
		Object f = RT.get(__clojureFnMap, "getDB");
		return (f != null) ? (DB) ((IFn) f).invoke(this)
				: super.getDB();
	}

	public Object deref() {
		Object f = RT.get(__clojureFnMap, "deref");
		if(f != null)
			return (((IFn) f).invoke(this));
		// DBRef has no deref, so without a mapped function this throws instead of falling back.
		throw new UnsupportedOperationException("deref");
	}

	public boolean isRealized() {
		Object f = RT.get(__clojureFnMap, "isRealized");
		if(f != null)
			return ((Boolean) ((IFn) f).invoke(this)).booleanValue();
		throw new UnsupportedOperationException("isRealized");
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at each call site, so checked throwables pass without
		// a throws clause. The RuntimeException return type lets callers write throw, which ends
		// the branch for flow analysis.
		throw (T) thrown;
	}

}
