/*
 * Keeps a queue of byte-array chunks stored as one list under a single key-value entry; enqueue
 * appends, peekBatch reads the front and drop removes it.
 */
package app.sync2

import app.support.KeyValueStore
import kotlin.reflect.typeOf

class MemfaultQueue(
  private val keyValueStore: KeyValueStore,
) {
  fun peekBatch(): List<ByteArray> {
    // Returns at most the first 100 chunks, and an empty list when nothing is stored.
    val list = keyValueStore.get("memfault-queue", typeOf<List<ByteArray>>()) as List<ByteArray>? ?: emptyList()
    return list.take(100)
  }

  fun enqueue(values: ArrayList<ByteArray>): Boolean {
    val keyValueStore2 = keyValueStore
    val list = keyValueStore2.get("memfault-queue", typeOf<List<ByteArray>>()) as List<ByteArray>? ?: emptyList()
    keyValueStore2.put("memfault-queue", typeOf<List<ByteArray>>(), list + values)
    return true
  }

  /**
   * Call this after handling a batch: with 150 stored, drop(100) leaves the last 50.
   */
  fun drop(length: Int) {
    val keyValueStore2 = keyValueStore
    val list = keyValueStore2.get("memfault-queue", typeOf<List<ByteArray>>()) as List<ByteArray>? ?: emptyList()
    keyValueStore2.put("memfault-queue", typeOf<List<ByteArray>>(), list.drop(length))
  }
}
