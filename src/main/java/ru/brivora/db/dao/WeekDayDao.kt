/*
 * Reads and seeds the week_day table, whose primary key is the day number itself.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.WeekDay

class WeekDayDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<WeekDay, Int>(connectionSource, WeekDay::class.java) {

    @Throws(SQLException::class)
    fun getByDayNumber(dayNumber: Int): WeekDay? {
        // Day number is the row id, so this is a primary-key lookup; it returns null when no such
        // row exists.
        return queryForId(dayNumber)
    }

    @Throws(SQLException::class)
    fun initializeWeekDays() {
        // Seeds only an empty table, so repeated calls add nothing, and a partly filled table is
        // left as it is.
        if (countOf() == 0L) {
            // Инициализация дней недели (1 - Понедельник, 7 - Воскресенье)
            create(WeekDay(1, "Monday"))
            create(WeekDay(2, "Tuesday"))
            create(WeekDay(3, "Wednesday"))
            create(WeekDay(4, "Thursday"))
            create(WeekDay(5, "Friday"))
            create(WeekDay(6, "Saturday"))
            create(WeekDay(7, "Sunday"))
        }
    }
}
