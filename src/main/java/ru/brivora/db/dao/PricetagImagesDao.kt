package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.PricetagImage

/**
 * Price tag images keyed by tag.
 */
class PricetagImagesDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<PricetagImage, String>(connectionSource, PricetagImage::class.java)
