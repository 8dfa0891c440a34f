package app.util.collect

import java.util.ConcurrentModificationException

/**
 * Map kept in parallel arrays: hashes sorted ascending for binary search, and key/value pairs in
 * values. Entries with equal hashes sit next to each other.
 */
class ArrayMap {

    /**
     * hashes[i] belongs to the key at values[2*i]. Slots at or past size are spare capacity.
     */
    var hashes: IntArray = IntArray(0)

    // Keys and values interleaved: the key of entry i is at 2*i, its value at 2*i+1.
    var values: Array<Any?> = arrayOfNulls(0)
    var size = 0

    /**
     * Retrieve a value from the array.
     *
     * @param key The key of the value to retrieve.
     * @return Returns the value associated with the given key,
     * or null if there is no such key.
     */
    fun get(key: Any?): Any? {
        // A null key is stored and looked up under hash 0.
        val index = if (key == null) indexOfNull() else indexOf(key.hashCode(), key)
        return if (index >= 0) values[(index shl 1) + 1] else null
    }

    fun indexOf(hash: Int, key: Any?): Int {
        val N = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return -1
        }
        // A hash match only narrows the search. Keys are compared with == across the whole run of
        // equal hashes, on both sides of the hit.
        var index: Int = ArraySearch.binarySearch(N, hash, hashes)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == values[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        // end stops one past the last equal hash. A miss returns ~end, so a new key goes at the
        // end of its run. For example, a run at indices 2 to 4 with no match returns ~5, which is
        // -6.
        end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == values[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var before = index - 1
        while (before >= 0 && hashes[before] == hash) {
            if (key == values[before shl 1]) return before
            before--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    /**
     * Returns the index of the null key.
     *
     * @return index of the null key, or if not found the bitwise complement
     * of the position where it would be inserted.
     */
    fun indexOfNull(): Int {
        val n = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (n == 0) {
            return -1
        }
        // Non-null keys whose hashCode is 0 share this run with the null key.
        val index: Int = ArraySearch.binarySearch(n, 0, hashes)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == values[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var i: Int
        i = index + 1
        while (i < n && hashes[i] == 0) {
            if (null == values[i shl 1]) {
                return i
            }
            i++
        }

        // Search for a matching key before the index.
        var before = index - 1
        while (before >= 0 && hashes[before] == 0) {
            if (null == values[before shl 1]) {
                return before
            }
            before--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return i.inv()
    }

    /**
     * Add a new value to the array map.
     */
    fun put(key: a1.i?, value: a1.h_2?): Any? {

        val oSize = size

        val hash: Int
        val index: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOf(hash, key)
        }
        // For an existing key the value is replaced in place and the old value returned; size does
        // not change.
        if (index >= 0) {
            val idx = (index shl 1) + 1
            val old = values[idx]
            values[idx] = value
            return old
        }
        val n = index.inv()

        // Check if ArrayMap updated under the hood
        if (oSize >= hashes.size) {
            // Growth goes from below 4 to 4, from 4 to 7 to 8, then up by half: 8 to 12, 12 to 18.
            val newSize: Int = when {
                oSize >= (BASE_SIZE * 2) -> oSize + (oSize shr 1)
                oSize >= BASE_SIZE -> BASE_SIZE * 2
                else -> BASE_SIZE
            }
            hashes = hashes.copyOf(newSize)
            values = values.copyOf(newSize * 2)
            // size is read again after the copies; if it differs from oSize, the map was changed
            // during this call.
            if (oSize != size) {
                throw ConcurrentModificationException()
            }
        }
        if (n < oSize) {
            // Shifts entries from n up one slot to open a gap. values moves two slots per entry.
            hashes.copyInto(
                destination = hashes,
                destinationOffset = n + 1,
                startIndex = n,
                endIndex = oSize
            )
            values.copyInto(
                destination = values,
                destinationOffset = (n + 1) shl 1,
                startIndex = n shl 1,
                endIndex = size shl 1
            )
        }
        // Writes only if size is still oSize and n fits the capacity; otherwise it throws.
        if (oSize == size) {
            if (n < hashes.size) {
                hashes[n] = hash
                values[n shl 1] = key
                values[(n shl 1) + 1] = value
                size++
                return null
            }
        }
        throw ConcurrentModificationException()
    }

    /**
     * Compares this map's entries with those of another ArrayMap or Map.
     *
     * @param other The object to compare with.
     * @return Returns true if both hold the same key-value pairs, else false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // A NullPointerException or ClassCastException from the other map's lookups counts as not
        // equal.
        try {
            if (other is ArrayMap) {
                if (size != other.size) {
                    return false
                }
                for (i in 0..<size) {
                    val key = values[i shl 1]
                    val mine = values[(i shl 1) + 1]
                    val theirs: Any? = other.get(key)
                    // get returns null for a missing key too, so a null value matches only if
                    // other actually holds the key.
                    if (mine == null) {
                        if (theirs != null || (if (key == null) other.indexOfNull() else other.indexOf(
                                key.hashCode(), key
                            )) < 0
                        ) {
                            return false
                        }
                    } else {
                        if (mine != theirs) {
                            return false
                        }
                    }
                }
            } else if (other is Map<*, *>) {
                if (size != other.size) {
                    return false
                }
                for (i in 0..<size) {
                    val key = values[i shl 1]
                    val mine = values[(i shl 1) + 1]
                    val theirs = other[key]
                    // containsKey tells a stored null apart from an absent key.
                    if (mine == null) {
                        if (theirs != null || !other.containsKey(key)) {
                            return false
                        }
                    } else {
                        if (mine != theirs) {
                            return false
                        }
                    }
                }
            } else {
                return false
            }
        } catch (e: NullPointerException) {
            return false
        } catch (e: ClassCastException) {
            return false
        }
        return true
    }

    /**
     * Return the hash code of this object.
     */
    override fun hashCode(): Int {
        var result = 0
        var i = 0
        while (i < size) {
            val v = values[(i shl 1) + 1]
            // Sums the key hash xor the value hash per entry, as java.util.Map does, so order does
            // not matter. A null value counts as 0.
            result += (v?.hashCode() ?: 0) xor hashes[i]
            i++
        }
        return result
    }

    /**
     * Return a string representation of this object.
     */
    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }
        // Initial capacity assumes about 28 characters per entry.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0..<size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = values[i shl 1]
            // A map that contains itself prints "(this Map)" instead of recursing forever.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = values[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }

    companion object {
        /**
         * Smallest allocated capacity. Growth steps are 4, then 8, then 1.5 times the size.
         */
        const val BASE_SIZE: Int = 4
    }
}
