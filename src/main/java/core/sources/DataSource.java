/*
 * Declares the loading operations a data source offers: loads and refreshes of a whole request,
 * cursor reads by count or by start and end with a sort, selector and query lookups, and batch
 * conversion. Only the signatures are fixed here, and implementations supply all behaviour.
 */
package core.sources;

import paging.Cursor;
import query.QueryOptions;
import runtime.Context;
import schema.Query;
import schema.Request;
import schema.Selection;
import schema.Selector;
import schema.Sort;

import java.util.ArrayList;
import java.util.List;

public interface DataSource {
   ArrayList convertBatch(Batch batch);

   List loadAll(Context context, Request request);

   List loadRange(Context context, Cursor cursor, int start, int end, Sort sort);

   List loadRecords(Context context, Cursor cursor, int count);

   List loadWithLimit(Context context, Selector selector);

   List loadWindow(Context context, Cursor cursor, int count);

   ArrayList queryItems(Selection selection, QueryOptions options);

   ArrayList queryRecords(Query query, QueryOptions options);

   List refreshAll(Context context, Request request);
}
