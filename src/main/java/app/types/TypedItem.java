/*
 * Interface for objects that report their Response type through getType.
 */
package app.types;

import callbacks.Response;

public interface TypedItem {
    Response getType();
}
