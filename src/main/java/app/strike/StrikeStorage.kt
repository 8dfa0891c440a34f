package app.strike

import app.data.dao.EventDaoImpl
import java.time.Instant

/** Writes of the trap screen's replacement records (app.trap2.saveLureReplacement). */
object StrikeStorage {
    /**
     * Stores a lure replacement of the trap [trapId] made [at], logged at [now] and marked for upload
     * ([EventDaoImpl.insertLure]).
     */
    suspend fun insertLureReplacement(eventDao: EventDaoImpl, now: Instant, trapId: String, at: Instant) {
        eventDao.insertLure(now, trapId, at)
    }
}
