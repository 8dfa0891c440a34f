package storage

import app.data.dao.EventDaoImpl
import java.time.Instant

/** Writes of the trap screen's replacement records (app.trap2.SaveGasReplacementLambda). */
object StrikeStorage {
    /**
     * Stores a gas replacement of the trap [gasName] (its id) made on [replacementDate], logged at
     * [nowTimestamp] and marked for upload ([EventDaoImpl.insertGas]).
     */
    suspend fun recordGasReplacement(eventDao: EventDaoImpl, nowTimestamp: Instant, gasName: String, replacementDate: Instant) {
        eventDao.insertGas(nowTimestamp, gasName, replacementDate)
    }
}
