/*
 * Shows one transient message at a time as a card that slides in from the right edge of the
 * current Activity and slides back out after a timeout. Each call hides whatever is showing,
 * lazily adds a full-screen FrameLayout over the Activity's content view, inflates and positions
 * the card, animates it in, waits and then hides it. currentNotificationView is the shared state
 * that lets a newer card take over, so an older coroutine leaves it alone.
 */
package ru.brivora.utils

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.brivora.R

class BrivoraNotificationManager(
    private val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope
) {
    companion object {
        private const val TAG = "BrivoraNotificationManager"
    }

    private var currentNotificationView: View? = null
    private var currentAnimator: ValueAnimator? = null
    private var notificationContainer: FrameLayout? = null

    enum class NotificationType {
        INFO,
        SUCCESS,
        ERROR
    }

    // основной метод для показа уведов
    fun showNotification(
        message: String,
        type: NotificationType = NotificationType.INFO,
        durationMillis: Long = 5000
    ): CompletableJob {
        // Завершается после скрытия уведомления
        val job = Job()
        // lifecycleScope dispatches on the main thread, which the view changes below require.
        lifecycleScope.launch {
            // Hiding first keeps at most one card on screen; the old card slides out while the new
            // one is built.
            hideNotification()
            createNotificationContainer()
            val view = createNotificationView(message, type)
            currentNotificationView = view
            // If no container could be created this does nothing, yet the delay below still runs.
            notificationContainer?.addView(view)

            // Анимируем появление
            slideInFromRight(view)
            // Автоматически скрываем через указанное время
            delay(durationMillis)
            // A newer notification that replaced this one keeps its own timer.
            if (currentNotificationView === view) hideNotification()
            // The job completes as soon as the delay ends, before the slide-out animation
            // finishes, and also when a newer card had already replaced this one.
            job.complete()
        }
        return job
    }

    // перегрузки для удобства
    fun showNotification(message: String, durationMillis: Long = 5000) {
        // Passing the type explicitly selects the job-returning version above; its job is
        // discarded here.
        showNotification(message, NotificationType.INFO, durationMillis)
    }

    // Анимация появления справа
    private fun slideInFromRight(view: View) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Начальная позиция - за правым краем экрана
        view.translationX = screenWidth.toFloat()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        // Анимация появления
        view.animate()
            .translationX(0f)
            .alpha(1f)
            .setDuration(400)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    // Анимация скрытия справа
    private fun slideOutToRight(view: View) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        view.animate()
            .translationX(screenWidth.toFloat())
            .alpha(0f)
            .setDuration(400)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                // Удаляем view после анимации
                (view.parent as? ViewGroup)?.removeView(view)
                // The identity check stops a card that finished sliding out from clearing the
                // reference to a newer card.
                if (currentNotificationView === view) currentNotificationView = null
            }
            .start()
    }

    private fun createNotificationContainer() {
        if (notificationContainer == null) {
            // Only an Activity has a content view to attach to; otherwise the container stays null
            // and creation is tried again on the next call.
            val activity = getActivity() ?: run {
                Log.e(TAG, "Activity is null, cannot create notification")
                return
            }

            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)

            // The container fills the content area, so the card's gravity places it relative to
            // the whole content.
            val container = FrameLayout(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            rootView?.addView(container)
            notificationContainer = container
        }
    }

    private fun createNotificationView(message: String, type: NotificationType): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.notification_custom,
            notificationContainer,
            false
        )

        // Установка текста
        view.findViewById<TextView>(R.id.notification_message)?.text = message

        // Установка иконки в зависимости от типа
        val iconView = view.findViewById<ImageView>(R.id.notification_icon)
        when (type) {
            NotificationType.INFO -> {
                iconView?.setImageResource(R.drawable.update_icon)
            }
            NotificationType.SUCCESS -> {
                iconView?.setImageResource(R.drawable.ic_check_icon)
            }
            NotificationType.ERROR -> {
                iconView?.setImageResource(R.drawable.ic_danger_notification)
            }
        }
        // When the container is null, the inflated view carries no layout params, so wrap-content
        // ones are created here.
        val params = (view.layoutParams as? FrameLayout.LayoutParams) ?: FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.END or Gravity.BOTTOM
        // Margins are raw pixels, so their size on screen varies with display density.
        params.bottomMargin = 60
        params.rightMargin = 8
        view.layoutParams = params

        return view
    }

    private fun hideNotification() {
        currentAnimator?.cancel()
        currentNotificationView?.let { view ->
            slideOutToRight(view)
        }
        // Clearing the reference at once lets the next card become current while this one is still
        // sliding out.
        currentNotificationView = null
    }

    private fun getActivity(): Activity? {
        return context as? Activity
    }
}
