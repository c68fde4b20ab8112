/*
 * Shows the same price tag display as the other info layer, but for the "oled" tag. The main
 * layout is driven by a ViewAnimator controller on the shared Handler. The controller is refreshed
 * when the view becomes visible, is attached, or finishes a reload while visible. init builds it,
 * and each reload whose image loads releases it and builds a new one. A failed image load is
 * retried every 300 ms through the runnable while the view is visible. The update-date text is
 * written only after the image has loaded.
 */
package ru.brivora.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import dagger.hilt.EntryPoints

import ru.brivora.R
import ru.brivora.app.SharedProperties
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.InfoLayerSafeBinding
import ru.brivora.providers.PricetagsProvider
import ru.brivora.utils.CachingBitmapsLoader
import ru.brivora.utils.OrientationUtil
import ru.brivora.utils.datetime.DateUtils
import ru.brivora.utils.views.ViewAnimator
import ru.brivora.views.interfaces.Reloadable

class InfoLayerSafe @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0): RelativeLayout(context, attrs, defStyleAttr, defStyleRes), Reloadable {

    private val _handler = Handler()

    var viewDeps: ViewDeps = EntryPoints.get( context.applicationContext, ViewDeps::class.java )

    private val binding: InfoLayerSafeBinding = InfoLayerSafeBinding.inflate(LayoutInflater.from(context), this)

    var imagesLoader: CachingBitmapsLoader = CachingBitmapsLoader()

    var pricetagsProvider: PricetagsProvider = this.viewDeps.pricetagsProvider()
    var prefs: SharedProperties = this.viewDeps.prefs()

    /**
     * Null until init builds it; every call goes through ?., so the brief null during a rebuild is
     * skipped.
     */
    var animationController: ViewAnimator.ViewAnimationController? = null

    var priceBlinkingAnimation = ObjectAnimator()


    fun updateAnimation() {
        animationController?.refreshAnimation()
    }

    fun showFailedUpdateSigns() {
        // isStarted stays true for the endless blink, so a second call does not restart it.
        if( !priceBlinkingAnimation.isStarted ) priceBlinkingAnimation.start()
    }

    fun hideFailedUpdateSigns() {
        // end() leaves alpha at the animator's end value, so the pricetag's opacity is set back to
        // 1 afterwards.
        if ( priceBlinkingAnimation.isRunning ) priceBlinkingAnimation.end()
        (priceBlinkingAnimation.target as View).alpha = 1F
    }

    // Retries loading the pricetag while the view is visible
    private val _reloadLater = Runnable {
        if (visibility == VISIBLE) {
            reload()
        }
    }

    init {
        // Built before reload so its closing refresh has a controller. _handler and _reloadLater
        // are declared above, so they exist when init runs.
        animationController = ViewAnimator.ViewAnimationController(binding.safeViewMainLayout, _handler, 100)

        priceBlinkingAnimation.target = binding.pricetag
        priceBlinkingAnimation.propertyName = "alpha"
        priceBlinkingAnimation.setFloatValues(1F, 0.3F)
        priceBlinkingAnimation.duration = 600
        priceBlinkingAnimation.repeatCount = ObjectAnimator.INFINITE
        priceBlinkingAnimation.repeatMode = ObjectAnimator.REVERSE

        reload()
    }

    /**
     * A hidden layer is left alone on attach; onVisibilityChanged refreshes it once it is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if( visibility == VISIBLE ) {
            updateAnimation()
        }
    }

    // A detached layer stops retrying, so the pending retry no longer holds it.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _handler.removeCallbacks(_reloadLater)
    }

    override fun onVisibilityChanged ( changedView: View, visibility: Int ) {
        super.onVisibilityChanged( changedView, visibility )
        // This is the visibility value passed in, which shadows the view's own property.
        if( visibility == VISIBLE ) {
            updateAnimation()
        }
    }

    override fun reload() {
        val currentPricetag = pricetagsProvider.getPricetagByTag( "oled", OrientationUtil.getCurrentOrientation(context) ) ?: return
        var imageLoaded: Boolean = imagesLoader.checkAndLoadImage(currentPricetag.url!!, binding.pricetag)

        // A loaded image releases the old controller before a new one is built on the same
        // Handler, and cancels any pending retry.
        if ( imageLoaded ) {
            animationController?.release()
            animationController = null
            animationController = ViewAnimator.ViewAnimationController(binding.safeViewMainLayout, _handler, 100)
            _handler.removeCallbacks(_reloadLater)
        } else {
            _handler.postDelayed(_reloadLater, 300)
        }

        if ( prefs.lastUpdateFailed.getOr(false) ) showFailedUpdateSigns() else hideFailedUpdateSigns()

        val bgColor = Color.parseColor(currentPricetag.backgroundColor)
        (binding.safeViewMainLayout.parent as View).setBackgroundColor( bgColor )

        val timeInMillis = prefs.priceUpdatedTime.getOr(0L)
        val price = prefs.price.getOr("")

        val lastUpdatedText = if (timeInMillis > 0 && price.isNotEmpty() ) DateUtils.toRussianDate(timeInMillis) else context.resources.getString(R.string.disclaimer_noprice)

        // While the image is still missing, the text keeps its previous value, so the date appears
        // only alongside a loaded image.
        if (imageLoaded) {
            binding.lastUpdatedTextView.text = lastUpdatedText
        }

        // Runs after a possible rebuild, so a freshly built controller is refreshed right away
        // when visible.
        if( visibility == VISIBLE ) {
            updateAnimation()
        }
    }

    companion object {
        const val TAG = "InfoLayerSafe"
    }

}
