package ru.brivora.utils.datetime

import android.content.Context
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale
import ru.brivora.app.SharedProperties

/**
 * The showcase's clock: the device clock shifted by prefs.timeAdjustSecs, the difference between
 * the showcase's supposed local time and the device's local time.
 */
object DateUtils {
    /**
     * The pattern is day.month.year and 24-hour hours:minutes, printed in the device's default
     * zone.
     */
    private val RUSSIAN_DATE = DateTimeFormat.forPattern("dd.MM.yyyy HH:mm").withLocale(Locale("ru"))

    @JvmStatic
    fun adjustedNow(context: Context): DateTime {
        val adjust = SharedProperties(context).timeAdjustSecs.getOr(0)
        // adjust may be negative, and the result uses the default zone.
        return DateTime(System.currentTimeMillis() + adjust * 1000L)
    }

    /** supposedLocalNow: the showcase's local wall-clock now, in seconds as if it were UTC. */
    @JvmStatic
    fun setNowAdjustment(context: Context, supposedLocalNow: Long) {
        val now = System.currentTimeMillis()
        // On a UTC+3 device, getOffset is 10800000 ms, so this equals UTC seconds + 10800. A
        // showcase 60 s ahead stores 60.
        val deviceLocalNow = (now + DateTimeZone.getDefault().getOffset(now)) / 1000
        SharedProperties(context).timeAdjustSecs.put((supposedLocalNow - deviceLocalNow).toInt())
    }

    @JvmStatic
    fun resetNowAdjustment(context: Context) {
        SharedProperties(context).timeAdjustSecs.put(0)
    }

    @JvmStatic
    fun toRussianDate(millis: Long): String = RUSSIAN_DATE.print(millis)
}
