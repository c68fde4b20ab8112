/*
 * Stores and queries links between content and week days in the rotation_days table, using an
 * ORMLite DAO. updateContentDays replaces a content's whole set of days: it deletes every row for
 * that content, then creates one row per day number that WeekDayDao can resolve. The lookup and
 * delete methods filter on content_id and week_id, and week_id holds the day number.
 */
package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.Content
import ru.brivora.domain.RotationDays
import ru.brivora.domain.WeekDay

class RotationDaysDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<RotationDays, Int>(connectionSource, RotationDays::class.java) {

    @Throws(SQLException::class)
    fun addRotationDay(content: Content, weekDay: WeekDay) {
        val rotationDay = RotationDays(content, weekDay)
        this.create(rotationDay)
    }

    @Throws(SQLException::class)
    fun removeRotationDay(contentId: Int, dayNumber: Int) {
        val builder = queryBuilder()
        val where = builder.where()
        where
                .eq("content_id", contentId)
                .and()
                .eq("week_id", dayNumber)

        // Deletes the whole matching collection, so if the same content and day pair was stored
        // twice, both rows go.
        delete(builder.query())
    }

    @Throws(SQLException::class)
    fun removeAllForContent(contentId: Long) {
        val deleteBuilder = deleteBuilder()
        deleteBuilder.where().eq("content_id", contentId)
        deleteBuilder.delete()
    }

    @Throws(SQLException::class)
    fun updateContentDays(
        content: Content,
        dayNumbers: List<Int>,
        weekDayDao: WeekDayDao
    ) {
        // Удаляем все старые дни для этого контента
        removeAllForContent(content.id)

        // Добавляем новые дни
        for (dayNumber in dayNumbers) {
            val weekDay = weekDayDao.getByDayNumber(dayNumber)
            // A day number with no week_day row is skipped without error, so the stored set can
            // end up smaller than dayNumbers.
            if (weekDay != null) {
                addRotationDay(content, weekDay)
            }
        }
    }

    @Throws(SQLException::class)
    fun existsBinding(contentId: Int, dayNumber: Int): Boolean {
        val builder = queryBuilder()
        val where = builder.where()
        where
            .eq("content_id", contentId)
            .and()
            .eq("week_id", dayNumber)
        // Counts the matching rows instead of loading them; true once at least one exists.
        return builder.countOf() > 0
    }
}
