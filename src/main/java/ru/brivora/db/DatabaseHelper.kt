package ru.brivora.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.TableUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ru.brivora.db.dao.CommandsDao
import ru.brivora.db.dao.ContentDao
import ru.brivora.db.dao.EventStatDao
import ru.brivora.db.dao.PlayorderDao
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.db.dao.ProductPropertiesDao
import ru.brivora.db.dao.RotationDaysDao
import ru.brivora.db.dao.SpecialOffersDao
import ru.brivora.db.dao.VersionsHistoryDao
import ru.brivora.db.dao.WeekDayDao
import ru.brivora.domain.Command
import ru.brivora.domain.Content
import ru.brivora.domain.Playorder
import ru.brivora.domain.PricetagImage
import ru.brivora.domain.ProductProperty
import ru.brivora.domain.RotationDays
import ru.brivora.domain.SpecialOffer
import ru.brivora.domain.VersionHistory
import ru.brivora.domain.WeekDay
import ru.brivora.domain.stats.EventStat

/**
 * The app's ORMLite database on Android's SQLite. It creates every table on first open, seeds the
 * week days, and holds one DAO of each kind.
 */
@Singleton
class DatabaseHelper @Inject constructor(@ApplicationContext context: Context) :
    OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Each DAO is created on first use and then reused. Kotlin's default lazy is synchronized, so
     * concurrent first calls still get one instance.
     */
    val contentDao: ContentDao by lazy { ContentDao(connectionSource) }
    /**
     * The first access to playorderDao also creates contentDao.
     */
    val playorderDao: PlayorderDao by lazy { PlayorderDao(connectionSource, contentDao) }
    val versionsHistoryDao: VersionsHistoryDao by lazy { VersionsHistoryDao(connectionSource) }
    val pricetagImagesDao: PricetagImagesDao by lazy { PricetagImagesDao(connectionSource) }
    val productPropertiesDao: ProductPropertiesDao by lazy { ProductPropertiesDao(connectionSource) }
    val specialOffersDao: SpecialOffersDao by lazy { SpecialOffersDao(connectionSource) }
    val eventStatDao: EventStatDao by lazy { EventStatDao(connectionSource) }
    val commandsDao: CommandsDao by lazy { CommandsDao(connectionSource) }
    val rotationDaysDao: RotationDaysDao by lazy { RotationDaysDao(connectionSource) }
    val weekDayDao: WeekDayDao by lazy { WeekDayDao(connectionSource) }

    override fun onCreate(database: SQLiteDatabase, connectionSource: ConnectionSource) {
        for (table in TABLES) {
            // Tables are created in list order, and only when missing, so a second onCreate call
            // is harmless.
            TableUtils.createTableIfNotExists(connectionSource, table as Class<Any>)
        }
        // Seeding runs after the loop so that the WeekDay table exists before its rows go in.
        WeekDayDao(connectionSource).initializeWeekDays()
    }

    override fun onUpgrade(database: SQLiteDatabase, connectionSource: ConnectionSource, oldVersion: Int, newVersion: Int) {
        for (table in TABLES) {
            // Every table is dropped and rebuilt, so any version change erases all stored data.
            // With ignoreErrors set to true, a table that is already missing does not stop the
            // loop.
            TableUtils.dropTable<Any, Any>(connectionSource, table as Class<Any>, true)
        }
        onCreate(database, connectionSource)
    }

    companion object {
        const val DATABASE_NAME = "retailrotor.db"
        /**
         * Raising this number runs onUpgrade, which wipes every table.
         */
        const val DATABASE_VERSION = 1

        /**
         * An entity left out of this list is neither created nor dropped.
         */
        private val TABLES = listOf(
            Content::class.java, WeekDay::class.java, RotationDays::class.java, Playorder::class.java,
            VersionHistory::class.java, PricetagImage::class.java, ProductProperty::class.java,
            SpecialOffer::class.java, EventStat::class.java, Command::class.java
        )
    }
}
