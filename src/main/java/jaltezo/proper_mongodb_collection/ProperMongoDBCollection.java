/*
 * Declares what a MongoDB collection wrapper offers to Clojure code: making and walking cursors,
 * finding, counting, inserting, updating, upserting, deleting, map-reduce, and naming the
 * collection and database. Every parameter and result is Object, so argument types are checked
 * only by the implementations.
 */
package jaltezo.proper_mongodb_collection;

public interface ProperMongoDBCollection 
{
	public Object make_cursor(Object query);
	public Object database();
	public Object call_delete(Object query);
	public Object delete_one_BANG_(Object query);
	public Object count_restricted_documents(Object query);
	public Object update_BANG_(Object mongo_query,
			Object update_spec);
	public Object update_multi_BANG_(Object mongo_query,
			Object update_spec);
	public Object call_find_one(Object query);
	public Object map_reduce_BANG_(Object map_reduce_args, Object object);
	public Object insert_BANG_(Object js_array, Object kwargs);
	public Object upsert_multi_BANG_(Object mongo_query,
			Object update_spec);
	public Object collection_name();
	public Object insert_multi_BANG_(Object js_array, Object kwargs);
	public Object upsert_BANG_(Object mongo_query, Object update_spec);
	public Object sequence_from_cursor(Object cursor);

}
