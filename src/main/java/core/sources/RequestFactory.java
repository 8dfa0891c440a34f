/*
 * Declares one factory call that turns a query, a name and two configs into a Response.
 */
package core.sources;

import callbacks.Config;
import callbacks.Response;
import schema.Query;

public interface RequestFactory {
   Response create(Query query, String name, Config first, Config second);
}
