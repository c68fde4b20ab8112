package ru.brivora.utils

import android.util.Log
import java.sql.SQLException
import javax.inject.Inject
import javax.inject.Singleton
import ru.brivora.db.dao.EventStatDao
import ru.brivora.domain.stats.EventType

/**
 * Counts an event in the local statistics; the next info request sends them (TotalStats).
 */
@Singleton
class EventsWriter @Inject constructor(private val eventStatDao: EventStatDao) {

    fun write(type: EventType) {
        try {
            // The time is in epoch ms. Only SQLException is logged and dropped; other exceptions
            // reach the caller.
            eventStatDao.increment(type, System.currentTimeMillis())
        } catch (e: SQLException) {
            Log.e(TAG, "Failed to write event $type", e)
        }
    }

    companion object {
        private const val TAG = "BrivoRa.Events"
    }
}
