package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.ProductProperty

/**
 * Row ids are generated by the database on insert.
 */
class ProductPropertiesDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<ProductProperty, Int>(connectionSource, ProductProperty::class.java)
