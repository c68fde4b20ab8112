package ru.brivora.fragments

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.brivora.R
import ru.brivora.databinding.FragmentWebviewBinding

/**
 * Shows one web page (the terms of use) over the screen that opened it; the close button pops it
 * off the back stack.
 */
class WebViewFragment : Fragment(R.layout.fragment_webview) {
    companion object {
        private const val ARG_URL = "url"

        /**
         * The URL travels in the arguments, so a fragment re-created from saved state still knows
         * its page.
         */
        fun newInstance(url: String): Fragment =
            WebViewFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }

    private val binding by viewBinding(FragmentWebviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is captured once, and the client's callbacks use this copy.
        val b = binding
        b.buttonClose.setOnClickListener { parentFragmentManager.popBackStack() }
        b.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                b.progressBar.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // A failed image or script leaves the page in view. Only a failed page load is
                // replaced by the error text.
                if (request.isForMainFrame) {
                    b.progressBar.visibility = View.GONE
                    b.webView.visibility = View.GONE
                    b.errorText.text = error.description
                    b.errorText.visibility = View.VISIBLE
                }
            }
        }
        b.webView.loadUrl(requireArguments().getString(ARG_URL).orEmpty())
        b.buttonClose.requestFocus()
    }
}
