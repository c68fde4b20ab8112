package ru.brivora.onboarding

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.brivora.R
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.OnboardingActivationFragmentBinding
import ru.brivora.fragments.OnboardingActivationFragment
import ru.brivora.services.OnboardingService
import ru.brivora.viewmodels.OnboardingViewModel
import ru.brivora.worker.advance

/** The activation screen hosted in RetailRotorActivity's fragment_view, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivationTest {

    /**
     * Visibility is not checked, so a hidden notification still counts as shown.
     */
    private fun notifications(view: View): List<String> = when {
        view.id == R.id.notification_message -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { notifications(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Robolectric binds a service only to a binder it was given: give it the real service's. */
    private fun bindOnboardingService() {
        val app = RuntimeEnvironment.getApplication()
        val binder = Robolectric.buildService(OnboardingService::class.java).create().get().onBind(Intent())
        // Every bind to this component receives this same binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, OnboardingService::class.java), binder)
    }

    @Test
    fun codeIsShownActivatedAndStoredAndItsFailuresAreShown() {
        val app = RuntimeEnvironment.getApplication()
        val server = startStandIn()
        try {
            // A lifetime of 300 000 ms is 5 minutes, so the minute field reads 5, or 4 once a
            // second has gone by.
            server.pollIntervalSec = 7
            server.codeLifetimeMillis = 300_000
            // An empty device id makes the server refuse with FORBIDDEN.
            pointAppAt(server.baseUrl(), deviceId = "")
            bindOnboardingService()

            val activity = Robolectric.buildActivity(RetailRotorActivity::class.java).setup().get()
            // Each call replaces the hosted fragment, so a binding from an earlier call refers to
            // views that are no longer on screen.
            fun host(): OnboardingActivationFragmentBinding {
                // Let the activity's own flow settle on its setup screen, then host the activation screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                val fragment = OnboardingActivationFragment()
                activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_view, fragment).commitNow()
                return OnboardingActivationFragmentBinding.bind(fragment.requireView())
            }
            fun shown(text: Int) = notifications(activity.window.decorView).contains(app.getString(text))
            // The stand-in refuses a device without an id: its error code's text and the retry countdown show.
            val refused = host()
            spinUntil("refusal") { shown(R.string.forbidden) }
            spinUntil("retry countdown") { refused.textTimeCode.text == app.getString(R.string.text_retry_time) }

            // The default device id is accepted, so codes are issued from here on.
            pointAppAt(server.baseUrl())
            val firstScreen = host()
            fun code() = listOf(firstScreen.code1, firstScreen.code2, firstScreen.code3, firstScreen.code4, firstScreen.code5, firstScreen.code6).joinToString("") { it.text }
            spinUntil("a code") { code().length == 6 }
            val first = code()
            // The code on screen is one the server has issued and still holds.
            assertTrue(server.pendingCodes().containsKey(first))
            assertEquals(app.getString(R.string.text_time), firstScreen.textTimeCode.text)
            assertTrue(firstScreen.minValueTimeCode.text.toString() in setOf("4", "5"))
            assertEquals(View.VISIBLE, firstScreen.layoutTextCode.visibility)
            // Expiring the code on the server must show the session-expired message.
            server.expire(first)
            spinUntil("expired message") { shown(R.string.session_expired) }

            val secondScreen = host()
            fun second() = listOf(secondScreen.code1, secondScreen.code2, secondScreen.code3, secondScreen.code4, secondScreen.code5, secondScreen.code6).joinToString("") { it.text }
            spinUntil("a new code") { second().length == 6 }
            // activate returns the screen code that the app must then store.
            val screenCode = server.activate(second())
            val prefs = SharedProperties(app)
            spinUntil("stored activation") { prefs.screenCode.get() == screenCode }
            val screen = server.screen(screenCode)
            assertEquals(screen.showcase, prefs.showcaseCode.get())
            assertEquals(screen.product, prefs.itemNo.get())
            // The stored token must map to the very same screen object on the server.
            assertSame(screen, server.screenForToken(prefs.accessToken.get()))
            assertEquals(true, prefs.isBound.get())
            spinUntil("success notification") { shown(R.string.activate_success) }
            spinUntil("the flow moving on") {
                activity.supportFragmentManager.findFragmentById(R.id.fragment_view) !is OnboardingActivationFragment
            }

            // With the server down, the screen shows the connection error and counts the retry
            // down in seconds, not minutes.
            server.stop()
            val again = host()
            spinUntil("connection error") { shown(R.string.http_error_text) }
            spinUntil("retry countdown") { again.textTimeCode.text == app.getString(R.string.text_retry_time) }
            assertEquals(View.VISIBLE, again.secValueTimeCode.visibility)
            assertEquals(View.GONE, again.minValueTimeCode.visibility)
        } finally {
            // On the success path stop runs a second time here, so it must tolerate being called
            // twice.
            server.stop()
        }
    }

    @Test
    fun codesAreRequestedOnlyWhileTheScreenHasItsView() {
        val server = startStandIn()
        try {
            // A 30 s poll interval keeps any second code from appearing during the 3 s waits
            // below.
            server.pollIntervalSec = 30
            pointAppAt(server.baseUrl())
            bindOnboardingService()
            val activity = Robolectric.buildActivity(RetailRotorActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val fm = activity.supportFragmentManager
            val fragment = OnboardingActivationFragment()
            fm.beginTransaction().replace(R.id.fragment_view, fragment).commitNow()
            val shown = OnboardingActivationFragmentBinding.bind(fragment.requireView())
            spinUntil("a code") { shown.code6.text.isNotEmpty() }
            assertEquals(1, server.pendingCodes().size)

            // Another screen on top: the fragment lives on without its view, and a reset asks for nothing.
            fm.beginTransaction().replace(R.id.fragment_view, Fragment()).addToBackStack(null).commit()
            fm.executePendingTransactions()
            // A reset while the view is gone must not request a code.
            ViewModelProvider(fragment)[OnboardingViewModel::class.java].resetState()
            advance(3_000)
            assertEquals(1, server.pendingCodes().size)

            // Back with a new view, one collector asks for one new code.
            fm.popBackStackImmediate()
            // Returning recreates the view, and exactly one new code is requested.
            spinUntil("a new code") { server.pendingCodes().size == 2 }
            advance(3_000)
            // The count stays at 2, which shows no second collector is asking for codes.
            assertEquals(2, server.pendingCodes().size)
        } finally {
            server.stop()
        }
    }
}
