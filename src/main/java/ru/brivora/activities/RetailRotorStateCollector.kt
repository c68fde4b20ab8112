/*
 * Turns each RetailRotorUiState emitted by the view model into an action on the activity. Most
 * modes open a matching fragment, Close finishes the activity, and CloseAfterIdle shows a short
 * toast before finishing. Any other mode falls through and changes nothing.
 */
package ru.brivora.activities

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import ru.brivora.R
import ru.brivora.viewmodels.RetailRotorUiMode
import ru.brivora.viewmodels.RetailRotorUiState

internal class RetailRotorStateCollector(
    private val activity: RetailRotorActivity
): FlowCollector<RetailRotorUiState> {
  override suspend fun emit(value: RetailRotorUiState) {
    when (value.mode) {
      RetailRotorUiMode.Settings -> activity.openSettingsFragment()
      RetailRotorUiMode.Rotation -> activity.openVideoFragment()
      RetailRotorUiMode.PermissionsSetup -> activity.openPermissionsFragment()
      RetailRotorUiMode.AutostartSetup -> activity.openAutostartFragment()
      RetailRotorUiMode.LockerSetup -> activity.openLockerSetupFragment()
      RetailRotorUiMode.OverlaySetup -> activity.openOverlaySetupFragment()
      RetailRotorUiMode.Close -> activity.finish()
      RetailRotorUiMode.CloseAfterIdle -> {
        val prefsEndedMessage = activity.getString(R.string.prefs_idle_message)
        // The idle message is formatted with CLOSE_PREFS_AFTER_IDLE_SEC, that is 2 * 60 = 120
        // seconds.
        val message = String.format(
          prefsEndedMessage,
          PrefsActivity.CLOSE_PREFS_AFTER_IDLE_SEC
        )
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        activity.finish()
      }
      else -> {}
    }
  }
}
