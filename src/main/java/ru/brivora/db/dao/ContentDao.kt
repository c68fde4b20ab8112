package ru.brivora.db.dao

import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.support.ConnectionSource

import java.sql.SQLException

import ru.brivora.domain.Content

/**
 * Keyed by the server's content id; nothing is generated locally.
 */
class ContentDao @Throws(SQLException::class) constructor(connectionSource: ConnectionSource) : BaseDaoImpl<Content, Long>(connectionSource, Content::class.java)
