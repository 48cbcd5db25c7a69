/*
 * Gives a query's parameters and the collection it targets, both untyped.
 */
package jaltezo.query;

public interface QuerySource {
	public Object parameters();
	public Object proper_mongodb_collection();
}
