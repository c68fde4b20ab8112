package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.SpecialOffer

/**
 * Row ids are generated on insert; the order column sets the display order.
 */
class SpecialOffersDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<SpecialOffer, Int>(connectionSource, SpecialOffer::class.java)
