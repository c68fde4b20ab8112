package ru.brivora.providers

import android.util.Log
import java.sql.SQLException
import javax.inject.Inject
import javax.inject.Singleton
import ru.brivora.db.dao.PricetagImagesDao
import ru.brivora.domain.PricetagImage
import ru.brivora.utils.OrientationUtil.Orientation

/**
 * The stored price tags of the bound product. A tag given for one orientation is stored as
 * "<tag>_<orientation>" ("oled_portrait"); the plain tag serves every orientation.
 */
@Singleton
class PricetagsProvider @Inject constructor(private val pricetagImagesDao: PricetagImagesDao) {

    fun getPricetagByTag(tag: String, orientation: Orientation): PricetagImage? {
        return try {
            // The orientation-specific tag is tried first, then the plain one: "oled" for PORTRAIT
            // looks up "oled_portrait", then "oled".
            pricetagImagesDao.queryForId("${tag}_${orientation.name.lowercase()}")
                ?: pricetagImagesDao.queryForId(tag)
        } catch (e: SQLException) {
            // A read error is logged and reads as "no price tag", never thrown.
            Log.e(TAG, "Can't read price tag $tag", e)
            null
        }
    }

    /** True when a price tag to show (OLED-safe or normal) is stored for [orientation]. */
    fun hasPricetags(orientation: Orientation): Boolean =
        getPricetagByTag(OLED, orientation) != null || getPricetagByTag(NORMAL, orientation) != null

    companion object {
        private const val TAG = "PricetagsProvider"
        const val OLED = "oled"
        const val NORMAL = "normal"
    }
}
