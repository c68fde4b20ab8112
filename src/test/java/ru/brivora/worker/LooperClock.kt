package ru.brivora.worker

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Looper
import android.os.Process
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import org.junit.Assert.assertNotSame
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The @Config of these tests: WorkManager's and Joda's clocks read Robolectric's (instrumented
 * System.currentTimeMillis), so one clock, the main looper's, runs work delays, coroutine delays
 * and DateTime.now().
 */
const val WORK = "androidx.work"
const val JODA = "org.joda.time"

/**
 * Makes coroutine delays off the main thread (the services' Dispatchers.IO loops) wait on the main
 * looper's clock, and drops the WorkManager of an earlier test's application.
 */
fun useLooperClock() {
    // The property is read only when DefaultExecutorKt initializes. Loading it here while the
    // property is set, then checking the delay is not DefaultExecutor, confirms the choice took.
    System.setProperty("kotlinx.coroutines.main.delay", "true")
    try {
        val defaultDelay = Class.forName("kotlinx.coroutines.DefaultExecutorKt").getMethod("getDefaultDelay").invoke(null)
        assertNotSame("delays must run on the looper", Class.forName("kotlinx.coroutines.DefaultExecutor"), defaultDelay.javaClass)
    } finally {
        // Cleared again so it affects nothing initialized later.
        System.clearProperty("kotlinx.coroutines.main.delay")
    }
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        // Same reset of WorkManagerImpl's static instances as in the boot test.
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}

/** Moves the looper clock on in small steps, giving the background threads time between them. */
fun advance(millis: Long, stepMillis: Long = 100) {
    var left = millis
    while (left > 0) {
        // The last step shrinks to what is left: advance(250) moves 100, 100, then 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(stepMillis, left)))
        left -= stepMillis
        // A short real sleep lets background threads react to the new time before the next step.
        Thread.sleep(3)
    }
}

/** Waits (real time, clock stopped) for the background threads to bring about [done]. */
fun waitFor(what: String, done: () -> Boolean) {
    // Real time only: the looper is idled, but its clock never moves here.
    val deadline = System.currentTimeMillis() + 15_000
    while (!done()) {
        if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

fun works(): List<WorkInfo> =
    WorkManager.getInstance(RuntimeEnvironment.getApplication())
        .getWorkInfosByTag(StartBrivoraWorker::class.java.name).get()

/** Puts the app's process in the foreground (a screen of it in front) or behind other apps. */
fun setAppInFront(inFront: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    val info = RunningAppProcessInfo(app.packageName, Process.myPid(), arrayOf(app.packageName)).apply {
        // Only this process is listed, so its importance alone decides foreground or background.
        importance = if (inFront) RunningAppProcessInfo.IMPORTANCE_FOREGROUND else RunningAppProcessInfo.IMPORTANCE_CACHED
    }
    shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(info))
}
