/*
 * Creates four stores on the application context that share one executor: three ChunkRecord
 * instances told apart by indexes 0, 1 and 2, and one WorkRecord.
 */
package app.startup

import android.content.Context

class ComponentHolder(context: Context, taskExecutor: q4.a_2) {

    val checkoutStore = ChunkRecord(context.applicationContext, taskExecutor, 0)
    val pendingStore = ChunkRecord(context.applicationContext, taskExecutor, 1)
    val sessionStore = WorkRecord(context.applicationContext, taskExecutor)
    val cacheStore = ChunkRecord(context.applicationContext, taskExecutor, 2)
}
