package ru.brivora.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import dagger.hilt.EntryPoints

import ru.brivora.R
import ru.brivora.app.modules.ViewDeps
import ru.brivora.databinding.NovideosLayerBinding
import ru.brivora.views.interfaces.Reloadable

/**
 * The error layer shown when there is nothing to rotate: tells why from the last update's flags.
 */
class NoVideosLayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), Reloadable {

    private val binding: NovideosLayerBinding = NovideosLayerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The view is not injected, so prefs come through the ViewDeps entry point on the application
     * context.
     */
    private val prefs = EntryPoints.get(context.applicationContext, ViewDeps::class.java).prefs()

    override fun reload() {
        // A model that is unset or empty means no info has arrived yet.
        val noModel = prefs.model.getOr("").isEmpty()
        val failed = prefs.lastUpdateFailed.getOr(false)
        binding.noVideosError.setText(
            when {
                noModel && failed -> R.string.no_access_to_server_error
                noModel -> R.string.no_info_yet_error
                prefs.noContentInResponse.getOr(false) -> R.string.no_content_for_product_error
                else -> R.string.no_actual_content_error
            }
        )
        // The icon follows only the failure flag. It can show beside any of the messages,
        // including the content ones.
        binding.noVideosNoCentralIcon.visibility = if (failed) VISIBLE else GONE
    }
}
