/*
 * Holds one device log record: a numeric id, a timestamp, a tag, an optional serial, the message
 * and a parameter map. Equality and hashing are written out by hand over all six fields.
 */
package app.local

internal class DeviceLogEntry(val id: Int, val timestamp: Long, val tag: String, val serial: String?, val message: String, val params: Map<String?, Any?>) {
    public override fun toString(): String {
        return "DeviceLogEntry(id=" + id + ", timestamp=" + timestamp + ", tag=" + tag + ", serial=" + serial + ", message=" + message + ", params=" + params + ")"
    }

    public override fun hashCode(): Int {
        // Each field's hash is added and the sum is multiplied by 31, in field order. Int
        // arithmetic wraps on overflow, so large values still give a hash.
        var result = id.hashCode() * 31
        result = (result + timestamp.hashCode()) * 31
        result = (result + tag.hashCode()) * 31
        // A null serial adds 0, which agrees with equals treating two null serials as equal.
        result = (result + (if (serial != null) serial.hashCode() else 0)) * 31
        result = (result + message.hashCode()) * 31
        return result + params.hashCode()
    }

    public override fun equals(other: Any?): Boolean {
        if ((this === other)) {
            return true
        }
        if ((other !is DeviceLogEntry)) {
            return false
        }
        if ((id != other.id)) {
            return false
        }
        if ((timestamp != other.timestamp)) {
            return false
        }
        if ((tag != other.tag)) {
            return false
        }
        if ((serial != other.serial)) {
            return false
        }
        if ((message != other.message)) {
            return false
        }
        if ((params != other.params)) {
            return false
        }
        return true
    }
}
