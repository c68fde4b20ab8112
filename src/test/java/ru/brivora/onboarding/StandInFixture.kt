package ru.brivora.onboarding

import android.os.Looper
import android.provider.Settings
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlin.random.Random
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivora.app.SharedProperties
import ru.brivora.server.StandInServer

/** A stand-in on a fresh catalog: one showcase with one product, both new codes each run. */
internal fun startStandIn(): StandInServer {
    val dir = Files.createTempDirectory("stand-in").toFile()
    // "SC-" plus three digits, 100–999; the product is six digits, 100000–999999.
    val showcase = "SC-" + Random.nextInt(100, 1000)
    val product = Random.nextInt(100_000, 1_000_000).toString()
    File(dir, "catalog.json").writeText("""{"showcases":[{"code":"$showcase","products":["$product"]}]}""")
    return StandInServer.start(dir)
}

/** Points the app's base URL preference at the stand-in and gives the device an id. */
internal fun pointAppAt(baseUrl: String, deviceId: String = "dev-" + Random.nextInt(1_000_000)) {
    val app = RuntimeEnvironment.getApplication()
    SharedProperties(app).baseUrl.put(baseUrl)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
}

/** Runs the main looper in 100 ms steps of its clock while the stand-in answers in real time. */
internal fun spinUntil(what: String, virtualLimitMs: Long = 90_000, done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val deadline = System.currentTimeMillis() + 30_000
    var virtual = 0L
    while (!done()) {
        // 90 000 ms of virtual time is 900 steps of 100 ms.
        if (virtual > virtualLimitMs || System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
        looper.idleFor(Duration.ofMillis(100))
        virtual += 100
        Thread.sleep(2)
    }
}
