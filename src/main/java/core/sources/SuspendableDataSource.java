/*
 * Extends DataSource with suspend-style load and refresh calls that take a context, a request and
 * a Response and return Object.
 */
package core.sources;

import callbacks.Response;
import runtime.Context;
import schema.Request;

public interface SuspendableDataSource extends core.sources.DataSource {
   Object suspendLoad(Context context, Request jobRunner, Response about);

   Object suspendRefresh(Context context, Request jobRunner, Response about);
}
