package ru.brivora.utils.views

import android.os.Handler
import android.view.View

/**
 * Moves views slowly over their parent, so an OLED screen shows no still picture.
 */
class ViewAnimator {

    /**
     * Shifts [view] by one pixel every [stepMs] ms while it is shown, turning back at the edges
     * of its parent.
     */
    class ViewAnimationController(private val view: View, private val handler: Handler, private val stepMs: Int) {
        private var dx = 1F
        private var dy = 1F

        private val step = object : Runnable {
            override fun run() {
                // The chain stops while the view is hidden; refreshAnimation starts it again.
                if (!view.isShown) return
                val parent = view.parent as? View ?: return
                val minX = -view.left.toFloat()
                val maxX = (parent.width - view.right).toFloat()
                val minY = -view.top.toFloat()
                val maxY = (parent.height - view.bottom).toFloat()
                // The direction flips before a step that would leave the parent's bounds.
                if (view.translationX + dx !in minX..maxX) dx = -dx
                if (view.translationY + dy !in minY..maxY) dy = -dy
                // Both bounds include 0, so the range is never empty even for a view larger than
                // its parent; coerceIn throws on an empty range.
                view.translationX = (view.translationX + dx).coerceIn(minOf(minX, 0F), maxOf(maxX, 0F))
                view.translationY = (view.translationY + dy).coerceIn(minOf(minY, 0F), maxOf(maxY, 0F))
                handler.postDelayed(this, stepMs.toLong())
            }
        }

        fun refreshAnimation() {
            // Removing first keeps a single chain of posts however often this is called.
            handler.removeCallbacks(step)
            handler.postDelayed(step, stepMs.toLong())
        }

        /**
         * Until this is called, a pending step keeps the view referenced from the handler.
         */
        fun release() {
            handler.removeCallbacks(step)
        }
    }
}
