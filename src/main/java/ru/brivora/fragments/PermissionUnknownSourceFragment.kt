/*
 * Shows the permissions setup layout with a blinking text view. Each time the view is created, it
 * checks whether this app may install packages and, if not, opens the system unknown-sources
 * screen for this package.
 */
package ru.brivora.fragments

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.brivora.R
import ru.brivora.databinding.PermissionsSetupFragmentBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class PermissionUnknownSourceFragment : Fragment(R.layout.permissions_setup_fragment) {

    private val binding by viewBinding(PermissionsSetupFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnimator(binding.blinkTextView)
        checkUnknownSource()
    }

    private fun startAnimator(target: View) {
        val animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
        animator.duration = 700
        // Reversing with infinite repeats makes a 1.4 s blink that never stops on its own: 700 ms
        // to fade in and 700 ms to fade out.
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.start()
    }

    private fun checkUnknownSource() {
        if (!requireContext().packageManager.canRequestPackageInstalls()) {
            val intent = Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("package:${requireContext().packageName}"))
            // Nothing is launched once installs are allowed, so coming back after granting the
            // permission does not reopen settings.
            startActivity(intent)
        }
    }

    companion object {
        const val TAG = "brivora::PermissionsUnknownSource"
    }
}
