package ru.brivora.update

import android.content.Intent
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.brivora.app.LocalEventReceiverManager
import ru.brivora.domain.UpdateSlotType
import ru.brivora.receivers.UpdaterServiceReceiver
import ru.brivora.server.CatalogEndpoints
import ru.brivora.server.StandInServer
import ru.brivora.services.UpdaterService
import ru.brivora.utils.UpdateScheduler
import ru.brivora.utils.UpdateScheduler.RescheduleUpdateReason

@RunWith(RobolectricTestRunner::class)
class UpdateRunTest {
    private lateinit var driver: UpdateDriver

    @After
    fun tearDown() = driver.dispose()

    private fun pricetag(tag: String) = """{"tag":"$tag","file":"$tag.png","background_color":"#102030"}"""
    /**
     * links lists the sources for the video, tried in order.
     */
    private fun video(id: Int, links: String) = """{"id":$id,"type":0,"file":"v$id.mp4","links":$links}"""

    @Test
    fun fullUpdateFromFreshInstallBindsAndFilesEverything() {
        val catalog = Catalog()
        val normal = catalog.file("normal.png")
        val oled = catalog.file("oled.png")
        val v1 = catalog.file("v1.mp4", 200_000)
        val v2 = catalog.file("v2.mp4")
        // Slots 2 h (full) and 5 h (info only) from now, as seconds of the local day.
        val now = System.currentTimeMillis()
        // Local epoch seconds: UTC millis plus the zone offset, divided by 1000.
        val localSecs = (now + TimeZone.getDefault().getOffset(now)) / 1000
        // Seconds into the local day, wrapping past midnight. At 23:00 local, (82,800 + 7,200) %
        // 86,400 = 3,600.
        val full = (localSecs + 7200) % 86400
        val meta = (localSecs + 18000) % 86400
        catalog.write("""{"name":"Phone X","price":"1999","price_desc":"за штуку","suggested_screen_brightness":40,
            "pricetags":[${pricetag("normal")},${pricetag("oled")}],
            "content":[{"id":1,"type":0,"file":"v1.mp4"},{"id":2,"type":0,"file":"v2.mp4"}]}""",
            """{"content":[[$full]],"metadata":[[$meta]]}""")
        driver = UpdateDriver(StandInServer.start(catalog.dir))
        val prefs = driver.prefs
        prefs.showcaseCode.put(catalog.showcase)
        prefs.itemNo.put(catalog.product)

        // As the worker's startUpdate: an update requested now; the first run creates and binds the
        // screen and restarts, the second fetches the info and the content.
        UpdateScheduler.rescheduleUpdate(driver.app, prefs, RescheduleUpdateReason.UpdateRequested)
        driver.fireAlarm()
        // The server holds a screen under the code the app stored, bound to the catalog's showcase
        // and product.
        val screen = driver.server.screen(prefs.screenCode.get())
        assertEquals(catalog.showcase, screen.showcase)
        assertEquals(catalog.product, screen.product)
        assertTrue(prefs.isBound.getOr(false))
        driver.fireAlarm()

        assertEquals("1999", prefs.price.get())
        assertEquals("Phone X", prefs.model.get())
        assertEquals(40, prefs.screenBrightness.get())
        assertFalse(prefs.lastUpdateFailed.getOr(true))
        val holder = driver.contentManager.contentHolder
        assertArrayEquals(normal, File(holder.pricetagsPath, "normal.png").readBytes())
        assertArrayEquals(oled, File(holder.pricetagsPath, "oled.png").readBytes())
        // Price tag rows point at the stored image files by absolute path.
        val tags = driver.service.pricetagImages.queryForAll().associateBy { it.tag }
        assertEquals(File(holder.pricetagsPath, "oled.png").absolutePath, tags["oled"]!!.url)
        assertEquals("#102030", tags["normal"]!!.backgroundColor)

        val playlist = driver.contentManager.playorder.playlist()
        // Playlist order follows content ids 1 and 2.
        assertEquals(listOf(1L, 2L), playlist.map { it.id })
        assertArrayEquals(v1, File(playlist[0].filePath!!).readBytes())
        assertArrayEquals(v2, File(playlist[1].filePath!!).readBytes())
        assertEquals(holder.contentPath, File(playlist[0].filePath!!).parentFile)
        // One download report per video.
        assertEquals(2, CatalogEndpoints.of(driver.server).downloads.size)
        assertEquals(2, driver.contentManager.versionsHistoryDao.countOf())
        // The statistics went with the info request.
        val stats = CatalogEndpoints.of(driver.server).stats[screen.code]!!
        assertTrue(stats.path("events").path("UPDATE_STARTED").asLong() >= 1)

        // The next slot armed is the full one, 2 h ahead (within the clock-adjustment second).
        val alarm = driver.alarms().peekNextScheduledAlarm()!!
        // The tolerance is 3 s, because slot times are whole seconds and both runs take time.
        assertEquals(now + 7_200_000.0, alarm.triggerAtTime.toDouble(), 3000.0)
        assertEquals(UpdateSlotType.FULL, UpdaterServiceReceiver.extractUpdateTypeExtra(
            org.robolectric.Shadows.shadowOf(alarm.operation).savedIntent))
    }

    @Test
    fun videoWithWrongBytesIsNotFiledAndTheNextLinkIsTried() {
        val catalog = Catalog()
        catalog.file("bad.mp4")
        val v1 = catalog.file("v1.mp4")
        catalog.file("v2.mp4")
        val spaced = catalog.file("price tag.png")
        // A price tag whose name needs escaping, and one whose image is missing on the server.
        val tags = """[{"tag":"normal","file":"price tag.png"},{"tag":"oled","file":"gone.png"}]"""
        // Video 1 lists the rejected bad.mp4 before v1.mp4. Video 2 has only bad.mp4.
        catalog.write("""{"name":"M","price":"5","pricetags":$tags,"content":[${video(1, """["bad.mp4","v1.mp4"]""")},${video(2, """["bad.mp4"]""")}]}""")
        driver = UpdateDriver(StandInServer.start(catalog.dir))
        bindOnServer(catalog)

        UpdateScheduler.rescheduleUpdate(driver.app, driver.prefs, RescheduleUpdateReason.UpdateRequested)
        driver.fireAlarm()

        val contentDao = driver.service.contentDao
        assertArrayEquals(v1, File(contentDao.queryForId(1L).filePath!!).readBytes())
        // Content with no usable link gets no row and leaves no file behind.
        assertNull(contentDao.queryForId(2L))
        assertFalse(File(driver.contentManager.contentHolder.contentPath, "video_2").exists())
        // Only video 1 is reported. broken_links holds the refused link and from_link holds the
        // one used. Bare file names resolve under the server's files/ path.
        val report = CatalogEndpoints.of(driver.server).downloads.single()
        assertEquals(1L, report.path("content_id").asLong())
        assertTrue(report.path("broken_links").path(0).asText().endsWith("files/bad.mp4"))
        assertTrue(report.path("from_link").asText().endsWith("files/v1.mp4"))
        // The tag whose image is missing is dropped. The name with a space still downloads.
        val tag = driver.service.pricetagImages.queryForAll().single()
        assertEquals("normal", tag.tag)
        assertArrayEquals(spaced, File(tag.url!!).readBytes())

        // The video changes on the server: the new bytes replace the filed ones.
        val changed = catalog.file("v1.mp4")
        UpdateScheduler.rescheduleUpdate(driver.app, driver.prefs, RescheduleUpdateReason.UpdateRequested)
        driver.fireAlarm()
        assertArrayEquals(changed, File(contentDao.queryForId(1L).filePath!!).readBytes())
    }

    @Test
    fun aDownloadWhoseReportFailsIsStillFiled() {
        val catalog = Catalog()
        val v1 = catalog.file("v1.mp4")
        // The video comes from another host, and the app's server is gone before the download is reported.
        val host = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Fetching the video stops the app's server, so the download completes but reporting it
        // cannot.
        host.createContext("/") { exchange ->
            driver.server.stop()
            exchange.sendResponseHeaders(200, v1.size.toLong())
            exchange.responseBody.use { it.write(v1) }
        }
        host.start()
        try {
            // An absolute link to a second loopback host, unlike the bare names resolved against
            // the app's server.
            val link = "http://" + host.address.address.hostAddress + ":" + host.address.port + "/v1.mp4"
            catalog.write("""{"name":"M","price":"5","content":[${video(1, """["$link"]""")}]}""")
            driver = UpdateDriver(StandInServer.start(catalog.dir))
            bindOnServer(catalog)
            UpdateScheduler.rescheduleUpdate(driver.app, driver.prefs, RescheduleUpdateReason.UpdateRequested)
            driver.fireAlarm()
            assertArrayEquals(v1, File(driver.service.contentDao.queryForId(1L).filePath!!).readBytes())
        } finally {
            host.stop(0)
        }
    }

    @Test
    fun unknownShowcaseOrScreenClearsTheBinding() {
        val catalog = Catalog().write("""{"name":"M","price":"5"}""")
        driver = UpdateDriver(StandInServer.start(catalog.dir))
        val prefs = driver.prefs
        prefs.showcaseCode.put("NO-SUCH")
        prefs.itemNo.put(catalog.product)

        UpdateScheduler.rescheduleUpdate(driver.app, prefs, RescheduleUpdateReason.UpdateRequested)
        val start = System.currentTimeMillis()
        driver.fireAlarm()
        // A screen is still created for the unknown showcase, but the binding is not kept.
        assertTrue(prefs.screenCode.getOr("").isNotEmpty())
        assertFalse(prefs.isBound.getOr(true))
        assertTrue(prefs.lastUpdateFailed.getOr(false))
        assertTrue(UpdateDriver.UNKNOWN in driver.events)
        // Unknown codes retry after SETTINGS_RETRY_DELAY_SECS rather than the general
        // RETRY_DELAY_SECS.
        assertArmedAfter(start, UpdateScheduler.SETTINGS_RETRY_DELAY_SECS)

        // A bound screen the server no longer knows: its code is dropped, so the next run creates one.
        prefs.screenCode.put("GONE")
        prefs.isBound.put(true)
        prefs.updateIsManual.put(true)
        // Runs the service directly with a plain intent rather than through an alarm.
        driver.run(Intent(driver.app, UpdaterService::class.java))
        // The unknown screen code is cleared, so the next run creates a new screen.
        assertEquals("", prefs.screenCode.get())
        assertFalse(prefs.isBound.getOr(true))
        assertTrue(prefs.lastUpdateFailed.getOr(false))
    }

    @Test
    fun serverDownFailsTheUpdateAndArmsTheRetry() {
        val catalog = Catalog().write("""{"name":"M","price":"5"}""")
        driver = UpdateDriver(StandInServer.start(catalog.dir))
        bindOnServer(catalog)
        // The server is stopped after binding, so every request of the update fails.
        driver.server.stop()

        UpdateScheduler.rescheduleUpdate(driver.app, driver.prefs, RescheduleUpdateReason.UpdateRequested)
        val start = System.currentTimeMillis()
        driver.fireAlarm()
        assertTrue(driver.prefs.lastUpdateFailed.getOr(false))
        assertTrue(UpdateDriver.FAILED in driver.events)
        assertArmedAfter(start, UpdateScheduler.RETRY_DELAY_SECS)
    }

    @Test
    fun aSecondRequestWaitsForTheRunningUpdate() {
        val catalog = Catalog().write("""{"name":"M","price":"5"}""")
        driver = UpdateDriver(StandInServer.start(catalog.dir))
        bindOnServer(catalog)
        val app = driver.app
        val seen = ArrayList<String>()
        val receiver = LocalEventReceiverManager(app, arrayOf("ru.brivora.CONTENT_UPDATE_STARTED", UpdateDriver.SUCCESS)) {
            // Only the action suffix is kept: STARTED or SUCCESS.
            seen.add(it.action!!.substringAfterLast('_'))
        }
        try {
            // Two requests in a row to the one service.
            driver.prefs.updateIsManual.put(true)
            val controller = Robolectric.buildService(UpdaterService::class.java, Intent(app, UpdaterService::class.java)).create()
            // The second start arrives while the first update is running. The expected order shows
            // it runs afterwards, not alongside.
            controller.startCommand(0, 1).startCommand(0, 2)
            UpdateDriver.spin { seen.size == 4 }
            assertEquals(listOf("STARTED", "SUCCESS", "STARTED", "SUCCESS"), seen)
        } finally {
            receiver.dispose()
        }
    }

    private fun bindOnServer(catalog: Catalog) {
        val screen = driver.server.newScreen("dev")
        screen.showcase = catalog.showcase
        screen.product = catalog.product
        driver.prefs.screenCode.put(screen.code)
        driver.prefs.showcaseCode.put(catalog.showcase)
        driver.prefs.itemNo.put(catalog.product)
        driver.prefs.isBound.put(true)
    }

    private fun assertArmedAfter(start: Long, delaySecs: Long) {
        val at = driver.alarms().peekNextScheduledAlarm()!!.triggerAtTime
        // The lower bound uses the time before the run and the upper bound the time after, since
        // the alarm is armed somewhere in between.
        assertTrue("alarm at $at", at >= start + delaySecs * 1000 && at <= System.currentTimeMillis() + delaySecs * 1000)
    }
}
