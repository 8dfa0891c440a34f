/*
 * Builder for an EntryMessage. Each setter first calls l() and then writes through an EntryMessage
 * static helper into the builder's x instance, so every write takes the same two steps in that
 * order.
 */
package app.mapentry;

import com.google.protobuf.n_2;
import com.google.protobuf.p_2;

public final class EntryBuilder extends n_2 {
    public EntryBuilder(p_2 parent) {
        super(parent);
    }

    public final void setMessage(EntryMessage message) {
        l();
        EntryMessage.setMessage((EntryMessage) x, message);
    }

    public final void putCount(String id, long count) {
        // getClass() throws NullPointerException for a null id before l() runs, so nothing is
        // written.
        id.getClass();
        l();
        EntryMessage.getMutableCountMap((EntryMessage) x).put(id, count);
    }

    public final void setTimestamp(long timestamp) {
        l();
        EntryMessage.setTimestamp((EntryMessage) x, timestamp);
    }

    public final void setCount(long count) {
        l();
        EntryMessage.setCount((EntryMessage) x, count);
    }

    public final void setName(String name) {
        l();
        EntryMessage.setName((EntryMessage) x, name);
    }
}
