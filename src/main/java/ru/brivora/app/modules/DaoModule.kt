package ru.brivora.app.modules

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.brivora.db.DatabaseHelper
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

/**
 * The DAOs, each the single instance its DatabaseHelper holds.
 */
@Module
@InstallIn(SingletonComponent::class)
class DaoModule {

    /**
     * None of these is scoped, yet each call returns the same DAO, because the helper's lazy
     * property builds it once and returns that object ever after.
     */
    @Provides
    fun provideRotationDaysDao(databaseHelper: DatabaseHelper): RotationDaysDao = databaseHelper.rotationDaysDao

    @Provides
    fun provideWeekDayDao(databaseHelper: DatabaseHelper): WeekDayDao = databaseHelper.weekDayDao

    @Provides
    fun provideContentDao(databaseHelper: DatabaseHelper): ContentDao = databaseHelper.contentDao

    /**
     * PlayorderDao is built on the helper's contentDao, so both share one ContentDao.
     */
    @Provides
    fun providePlayorderDao(databaseHelper: DatabaseHelper): PlayorderDao = databaseHelper.playorderDao

    @Provides
    fun provideVersionsHistoryDao(databaseHelper: DatabaseHelper): VersionsHistoryDao = databaseHelper.versionsHistoryDao

    @Provides
    fun providePricetagImagesDao(databaseHelper: DatabaseHelper): PricetagImagesDao = databaseHelper.pricetagImagesDao

    @Provides
    fun provideProductPropertiesDao(databaseHelper: DatabaseHelper): ProductPropertiesDao = databaseHelper.productPropertiesDao

    @Provides
    fun provideSpecialOffersDao(databaseHelper: DatabaseHelper): SpecialOffersDao = databaseHelper.specialOffersDao

    @Provides
    fun provideEventStatDao(databaseHelper: DatabaseHelper): EventStatDao = databaseHelper.eventStatDao

    /**
     * Every provider here takes the singleton DatabaseHelper, so asking for any DAO opens the
     * helper first.
     */
    @Provides
    fun provideCommandsDao(databaseHelper: DatabaseHelper): CommandsDao = databaseHelper.commandsDao
}
