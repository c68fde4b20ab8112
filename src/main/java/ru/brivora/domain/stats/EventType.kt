package ru.brivora.domain.stats

/**
 * Kinds of events counted in the local statistics (EventStat rows, keyed by the constant's name)
 * and sent with every info request.
 */
enum class EventType {
    /**
     * The names are stored as keys and sent as they are, so renaming one splits its total.
     */
    RUNNING,
    CLOCKMODE,
    LOCKER_STARTED,
    LOCKER_RUNNING,
    LOCKER_UNBIND,
    UPDATE_STARTED,
    UPDATE_FINISHED,
    UPDATE_FAILED
}
