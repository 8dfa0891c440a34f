/*
 * Wraps a Response type, and toString prints it after the label "{Transient} : ".
 */
package app.types;

import app.values.AbstractTypedValue;
import callbacks.Response;

public final class TransientItem extends AbstractTypedValue {
    public TransientItem(Response type) {
        super(type);
    }

    @Override
    public final String toString() {
        return "{Transient} : " + getType();
    }
}
