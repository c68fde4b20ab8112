package ru.brivora.fragments

import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import javax.inject.Inject
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.brivora.R
import ru.brivora.activities.PrefsActivity
import ru.brivora.activities.RetailRotorActivity
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.SettingsBinding
import ru.brivora.viewmodels.RetailRotorViewModel

/**
 * The settings screen: showcase and product codes, device id and version, start of rotation and
 * the entries to the additional settings panel and the settings app.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(R.layout.settings) {

    @Inject
    lateinit var prefs: SharedProperties

    /**
     * Bound to the fragment's view, so it may only be read while the view exists.
     */
    private val binding by viewBinding(SettingsBinding::bind)

    private val sharedViewModel: RetailRotorViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Любое касание перезапускает счётчик бездействия; событие идёт дальше к полям.
        view.setOnTouchListener { _, _ ->
            sharedViewModel.onTouch()
            false
        }

        binding.sectionSystemInfoDeviceId.text = sharedViewModel.getDeviceId()
        binding.sectionSystemInfoVersion.text = sharedViewModel.getVersion()

        // A code that was never stored shows as an empty field.
        binding.showcasecodeEditText.setText(prefs.showcaseCode.getOr(""))
        binding.productcodeEditText.setText(prefs.itemNo.getOr(""))
        // Every edit counts as activity and is stored trimmed at once, so leaving without starting
        // rotation keeps the codes.
        binding.showcasecodeEditText.doAfterTextChanged {
            sharedViewModel.onTouch()
            prefs.showcaseCode.put(it.toString().trim())
        }
        binding.productcodeEditText.doAfterTextChanged {
            sharedViewModel.onTouch()
            prefs.itemNo.put(it.toString().trim())
        }

        // The view model's guard decides whether rotation starts with the stored codes.
        binding.startRotation.setOnClickListener {
            // The fields are stored once more before the view model reads them, so it checks
            // exactly what the screen shows.
            storeFields()
            sharedViewModel.goToVideo()
        }

        binding.sectionAdditionalSettingsNextPage.setOnClickListener {
            sharedViewModel.onTouch()
            AdditionalSettingsFragment.show(parentFragmentManager)
        }

        binding.sectionSettingsAppNextPage.setOnClickListener {
            sharedViewModel.launchFromHome()
        }

        // The update section is shown by the app self-update flow only.
        binding.constraintUpdateApp.visibility = View.GONE
        // Covers an update file the activity offered before this view existed.
        showUpdate()
    }

    /** Shows the update section for the activity's offered update file, if there is one. */
    internal fun showUpdate() {
        // The activity may call this when no view exists, and the binding cannot be read then.
        if (view == null) return
        val path = (activity as? RetailRotorActivity)?.updateFile ?: return
        binding.textUpdateVersionApp.text =
            requireContext().packageManager.getPackageArchiveInfo(path, 0)?.versionName ?: File(path).name
        binding.constraintUpdateApp.visibility = View.VISIBLE
        binding.updateAppButton.setOnClickListener { installUpdate(File(path)) }
        binding.cancelUpdateAppButton.setOnClickListener {
            (activity as? RetailRotorActivity)?.updateFile = null
            binding.constraintUpdateApp.visibility = View.GONE
        }
    }

    /** Installs the file through a PackageInstaller session; its status comes to RetailRotorActivity.onNewIntent. */
    private fun installUpdate(file: File) {
        val context = requireContext()
        val installer = context.packageManager.packageInstaller
        try {
            // A full install replaces the whole app with the contents of the written file.
            val sessionId = installer.createSession(
                PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL))
            installer.openSession(sessionId).use { session ->
                session.openWrite("update.apk", 0, file.length()).use { out ->
                    file.inputStream().use { it.copyTo(out) }
                    session.fsync(out)
                }
                val statusIntent = Intent(context, RetailRotorActivity::class.java)
                    .setAction(PrefsActivity.APK_INSTALLED_ACTION)
                // Using the session id as the request code keeps each session's PendingIntent
                // apart. FLAG_MUTABLE lets the installer add its status extras.
                session.commit(PendingIntent.getActivity(context, sessionId, statusIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE).intentSender)
            }
        } catch (e: IOException) {
            Log.e("SettingsFragment", "Update install failed", e)
            Toast.makeText(context, R.string.update_failure, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Uses the same trimming as the text watchers, so stored codes never carry leading or trailing
     * spaces.
     */
    private fun storeFields() {
        prefs.showcaseCode.put(binding.showcasecodeEditText.text.toString().trim())
        prefs.itemNo.put(binding.productcodeEditText.text.toString().trim())
    }
}
