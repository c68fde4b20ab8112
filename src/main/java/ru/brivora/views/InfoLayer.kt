/*
 * Shows a price tag image chosen for the current orientation, paints its container in the tag's
 * background colour and writes the last price update date under it. While the last update is
 * marked failed, the image blinks. Fields are set in declaration order, so the dependencies and
 * the inflated binding exist before the init block sets up the blinking animator and calls reload.
 * reload is the one refresh path: init calls it, the Reloadable interface calls it, and a Handler
 * retry runnable calls it until the image loads or the view is detached.
 */
package ru.brivora.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import dagger.hilt.EntryPoints

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.InfoLayerBinding
import ru.brivora.providers.PricetagsProvider
import ru.brivora.utils.CachingBitmapsLoader
import ru.brivora.utils.OrientationUtil
import ru.brivora.utils.datetime.DateUtils
import ru.brivora.views.interfaces.Reloadable

class InfoLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0): RelativeLayout(context, attrs, defStyleAttr, defStyleRes), Reloadable {

    var viewDeps: ViewDeps = EntryPoints.get( context.applicationContext, ViewDeps::class.java )

    private val binding: InfoLayerBinding = InfoLayerBinding.inflate(LayoutInflater.from(context), this)

    var pricetagsProvider: PricetagsProvider = this.viewDeps.pricetagsProvider()
    var prefs: SharedProperties = this.viewDeps.prefs()

    var pricetag: ImageView = binding.pricetag
    var lastUpdatedTextView: TextView = binding.lastUpdatedTextView

    var imagesLoader: CachingBitmapsLoader = CachingBitmapsLoader()

    var priceBlinkingAnimation = ObjectAnimator()

    /**
     * isStarted stays true while the endless animator runs, so repeated calls leave the current
     * blink alone instead of restarting it.
     */
    fun showFailedUpdateSigns() {
        if( !priceBlinkingAnimation.isStarted ) priceBlinkingAnimation.start()
    }

    fun hideFailedUpdateSigns() {
        // end() leaves alpha at the animator's end value, so opacity is set back to 1 here. The
        // target is the pricetag set in init.
        if ( priceBlinkingAnimation.isRunning ) priceBlinkingAnimation.end()
        (priceBlinkingAnimation.target as View).alpha = 1F
    }

    // Retries loading the pricetag while the view is visible
    var _reloadLater = Runnable {
        if (visibility == VISIBLE) {
            reload()
        }
    }
    private val _handler = Handler()

    /**
     * Alpha goes from 1 to 0.3 over 600 ms and reverses, a 1.2 s cycle that never stops. _handler
     * and _reloadLater are declared above, so reload can already post to them.
     */
    init {
        priceBlinkingAnimation.target = pricetag
        priceBlinkingAnimation.propertyName = "alpha"
        priceBlinkingAnimation.setFloatValues(1F, 0.3F)
        priceBlinkingAnimation.duration = 600
        priceBlinkingAnimation.repeatCount = ObjectAnimator.INFINITE
        priceBlinkingAnimation.repeatMode = ObjectAnimator.REVERSE

        reload()
    }

    override fun reload() {
        val currentPricetag = pricetagsProvider.getPricetagByTag( "normal", OrientationUtil.getCurrentOrientation(context) ) ?: return
        // A false result schedules another try in 500 ms; a true result drops any pending try.
        if (!imagesLoader.checkAndLoadImage(currentPricetag.url!!, pricetag)) {
            _handler.postDelayed(_reloadLater, 500)
        } else {
            _handler.removeCallbacks(_reloadLater)
        }

        if ( prefs.lastUpdateFailed.getOr(false) ) showFailedUpdateSigns() else hideFailedUpdateSigns()

        (pricetag.parent as ViewGroup).setBackgroundColor(Color.parseColor(currentPricetag.backgroundColor))

        // The date shows only when a positive time and a non-empty price are both stored; a time
        // of 0 gives the no-price disclaimer.
        val updatedTime = prefs.priceUpdatedTime.getOr(0L)
        val priceValue = prefs.price.getOr("")
        lastUpdatedTextView.text = if (updatedTime > 0 && priceValue.isNotEmpty() ) DateUtils.toRussianDate(updatedTime) else context.resources.getString(R.string.disclaimer_noprice)
    }

    // A detached layer stops retrying, so the pending retry no longer holds it.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _handler.removeCallbacks(_reloadLater)
    }

    companion object {
        protected const val TAG = "InfoLayer"
    }

}
