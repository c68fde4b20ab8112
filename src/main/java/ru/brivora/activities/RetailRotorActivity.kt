/*
 * Hosts a single fragment container whose content follows the view model's UI state: each emitted
 * mode is turned by RetailRotorStateCollector into a fragment replace or a finish. On creation it
 * asks for the exact-alarm permission where needed and applies window and keyguard settings. It
 * then starts collecting both the UI state and local events for brightness and update offers. Each
 * resume reads the current intent's extras to request uninstall or to choose between the rotation
 * screen and the next setup step. onNewIntent swaps in the newest intent first so those extras
 * apply, and it reports package installer results as toasts. Pausing may schedule a wakeup alarm.
 */
package ru.brivora.activities

import android.app.Activity
import android.app.AlarmManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Window
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.InvocationTargetException
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.brivora.R
import ru.brivora.alarm.AlarmUtils
import ru.brivora.app.LocalEventFlow
import ru.brivora.app.SharedProperties
import ru.brivora.databinding.RetailrotorActivityBinding
import ru.brivora.fragments.AutostartSetupFragment
import ru.brivora.fragments.OverlaySetupFragment
import ru.brivora.fragments.PermissionUnknownSourceFragment
import ru.brivora.fragments.SettingsFragment
import ru.brivora.fragments.SetupFragment
import ru.brivora.fragments.VideoFragment
import ru.brivora.receivers.Waker
import ru.brivora.services.ContentManagerService
import ru.brivora.utils.UIUtils
import ru.brivora.viewmodels.RetailRotorViewModel

@AndroidEntryPoint
class RetailRotorActivity : Hilt_RetailRotorActivity() {
  @Inject
  lateinit var prefs: SharedProperties

  internal val viewModel: RetailRotorViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = RetailrotorActivityBinding.inflate(layoutInflater)
    val view = binding.root

    // Android 12 and later put exact alarms behind a user-granted permission. When it is missing,
    // the system settings screen for it is opened, and onCreate carries on without waiting for the
    // result.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val alarmManager: AlarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
      if (!alarmManager.canScheduleExactAlarms()) {
        val requestExactAlarmSettings = Intent().apply {
          action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
        }
        startActivity(requestExactAlarmSettings)
      }
    }

    // Window features must be requested before content is set, which is why this runs well ahead
    // of setContentView at the end of onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Both calls go through reflection, so they run on platform levels where these APIs are
    // absent; any failure there is only printed.
    requestDismissKeyguard()
    legacySetShowWhenLocked()
    Waker.CancelAlarm(application)
    UIUtils.updateWindowFlags(this)
    UIUtils.setWindowLock(this)

    // Collection restarts whenever the lifecycle reaches CREATED again and stops when it falls
    // below, so in practice it runs until the activity is destroyed. Each state goes to the
    // collector, which switches fragments.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        viewModel.uiState.collect(RetailRotorStateCollector(this@RetailRotorActivity))
      }
    }
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Only the two actions listed in actions are handled; any other action falls through the
        // when untouched.
        localEvents.collect {
          when (it.action) {
            "ru.brivora.SET_BRIGHTNESS" -> updateBrightness()
            "ru.brivora.UPDATE_FILE_AVAILABLE_ACTION" -> showUpdateButton(it)
          }
        }
      }
    }
    setContentView(view)
  }

  /**
   * Each open*Fragment method replaces whatever is in fragment_view with one fragment, sliding it
   * in from the left. None adds to the back stack, so back does not return to the previous screen.
   */
  internal fun openPermissionsFragment() {
    supportFragmentManager.commit {
      setReorderingAllowed(true)
      setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right,
      )
      replace<PermissionUnknownSourceFragment>(R.id.fragment_view)
    }
  }

  internal fun openLockerSetupFragment() {
    supportFragmentManager.commit {
      setReorderingAllowed(true)
      setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right,
      )
      replace<SetupFragment>(R.id.fragment_view)
    }
  }

  internal fun openOverlaySetupFragment() {
    supportFragmentManager.commit {
      setReorderingAllowed(true)
      setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right,
      )
      replace<OverlaySetupFragment>(R.id.fragment_view)
    }
  }
  internal fun openAutostartFragment() {
    supportFragmentManager.commit {
      setReorderingAllowed(true)
      setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right,
      )
      replace<AutostartSetupFragment>(R.id.fragment_view)
    }
  }

  internal fun openSettingsFragment() {
    supportFragmentManager.commit {
      setReorderingAllowed(true)
      setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right,
      )
      replace<SettingsFragment>(R.id.fragment_view)
      // The content service is started only once the transaction has run, so it begins after the
      // settings fragment is in place; every opening of settings calls startService again.
      runOnCommit {
        val service =
          Intent(this@RetailRotorActivity, ContentManagerService::class.java)
        startService(service)
      }
    }
  }

  internal fun openVideoFragment() {
    // allowStateLoss lets this commit go through after the activity has saved its state, for
    // example when a state arrives while the activity is stopped, instead of throwing
    // IllegalStateException.
    supportFragmentManager.commit(allowStateLoss = true) {
      setReorderingAllowed(true)
      setCustomAnimations(
        android.R.anim.slide_in_left,
        android.R.anim.slide_out_right,
      )
      replace<VideoFragment>(R.id.fragment_view)
      runOnCommit {
        // Brightness is reapplied from the stored preference once the video fragment is attached.
        updateBrightness()
      }
    }
  }

  /** The filed update file on offer; the settings screen shows its update section while it is set. */
  internal var updateFile: String? = null

  internal fun showUpdateButton(intent: Intent) {
    // When the intent lacks the file extra, the method returns early and keeps any earlier
    // updateFile. Otherwise only a visible settings fragment is told; other screens just leave the
    // value stored.
    updateFile = intent.getStringExtra(ContentManagerService.EXTRA_UPDATE_FILE) ?: return
    (supportFragmentManager.findFragmentById(R.id.fragment_view) as? SettingsFragment)?.showUpdate()
  }

  override fun onResume() {
    super.onResume()

    Log.d("RETAILROTOR", "onResume ${intent.action}")

    // Handle app removal request
    if (intent.getBooleanExtra("ru.brivora.REMOVE_APP_EXTRA", false)) {
      // Uninstall of this app's own package goes through the system delete dialog. The extra is
      // not cleared here, so a later resume with the same intent repeats the request.
      val packageURI = Uri.fromParts("package", application.applicationInfo.packageName, null)
      val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
      this@RetailRotorActivity.startActivity(uninstallIntent)
    }

    // Intents from getIntent(startRotation = true) jump straight to video. Any other intent,
    // including one without the extra, lets the view model pick the next step.
    if (intent.getBooleanExtra(START_ROTATION_EXTRA, false)) {
      Log.d("RETAILROTOR", "goToVideo")
      viewModel.goToVideo()
    } else {
      Log.d("RETAILROTOR", "goToNext")
      viewModel.goToNext()
    }
  }

  /**
   * Action names that localEvents subscribes to; they must match the cases in onCreate's when.
   */
  private val actions = arrayOf(
    "ru.brivora.SET_BRIGHTNESS",
    "ru.brivora.UPDATE_FILE_AVAILABLE_ACTION"
  )

  /**
   * This is a getter, so every read builds a new LocalEventFlow over the same action list.
   */
  internal val localEvents
    get() = LocalEventFlow(this, *actions)

  fun updateBrightness(){
    // getOr(70) supplies 70 when no brightness has been stored.
    UIUtils.setBrightness(this, prefs.screenBrightness.getOr(70))
  }

  override fun onPause() {
    Log.d("VideoScreen", "onPause")
    super.onPause()
    // The window lock is applied again on pause as well as in onCreate.
    UIUtils.setWindowLock(this)
    // A wakeup alarm is scheduled only when showcaseCode or itemNo is non-empty and the locker is
    // not running. For example, an item number set with the locker stopped schedules it, while a
    // running locker skips it.
    if(
      (prefs.showcaseCode.getOr("").isNotEmpty() || prefs.itemNo.getOr("").isNotEmpty()) &&
      !viewModel.lockerIsRunning()
    ) AlarmUtils.setupWakeup(application)
  }

  /**
   * Calls setShowWhenLocked(true) through reflection so the activity can appear above the lock
   * screen where that method exists. If it is missing or throws, the stack trace is printed and
   * nothing else happens.
   */
  private fun legacySetShowWhenLocked() {
    try {
      this::class.java
        .getMethod("setShowWhenLocked", Boolean::class.java)
        .invoke(this, true);
    } catch (e: NoSuchMethodException) {
      e.printStackTrace()
    } catch (e: InvocationTargetException) {
      e.printStackTrace()
    } catch (e: IllegalAccessException) {
      e.printStackTrace()
    }
  }

  private fun requestDismissKeyguard() {
    val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
    val classKeyguardManager = keyguardManager::class.java
    // The callback type is found among the manager's public member classes by its name suffix;
    // when none matches, the request is skipped.
    val classKeyguardDismissCallback = classKeyguardManager.classes.find {
      it.canonicalName.endsWith("KeyguardDismissCallback")
    }
    if (classKeyguardDismissCallback != null) {
      try {
        // null is passed as the callback, so no outcome of the dismiss request is reported back.
        classKeyguardManager
          .getMethod(
            "requestDismissKeyguard",
            Activity::class.java,
            classKeyguardDismissCallback
          )
          .invoke(keyguardManager, this, null)
      } catch (e: NoSuchMethodException) {
        e.printStackTrace()
      } catch (e: InvocationTargetException) {
        e.printStackTrace()
      } catch (e: IllegalAccessException) {
        e.printStackTrace()
      }
    }
  }

  override fun onNewIntent(intent: Intent) {
    // The new intent becomes the activity's intent, so onResume reads its extras.
    setIntent(intent)
    val extras = intent.extras
    // Intents without extras are neither handled here nor passed to super.onNewIntent.
    if (extras == null) {
      return
    }
    // Only APK_INSTALLED_ACTION intents are read as installer results; every other intent with
    // extras goes to super.
    if (PrefsActivity.APK_INSTALLED_ACTION == intent.action) {

      // getInt yields 0 when the status extra is missing, and 0 is
      // PackageInstaller.STATUS_SUCCESS.
      val status = extras.getInt(PackageInstaller.EXTRA_STATUS)
      val message = extras.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
      var msg = ""
      when (status) {
        // The installer needs user confirmation. Its intent is launched only when it does not
        // resolve to this app, and the four URI grant flags are masked off first so the launched
        // activity gets no URI access through it.
        PackageInstaller.STATUS_PENDING_USER_ACTION -> {
          val pendingUserActionIntent =
            extras[Intent.EXTRA_INTENT] as? Intent
          if (pendingUserActionIntent != null) {
            val target = pendingUserActionIntent.resolveActivity(packageManager)
            if (target == null || target.packageName != packageName) {
              pendingUserActionIntent.flags = pendingUserActionIntent.flags and
                (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                  Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                  Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                  Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
              startActivity(pendingUserActionIntent)
            }
          }
        }

        PackageInstaller.STATUS_SUCCESS -> msg = getString(R.string.update_success)

        PackageInstaller.STATUS_FAILURE -> msg = getString(R.string.update_failure)

        PackageInstaller.STATUS_FAILURE_BLOCKED -> {
          msg = getString(R.string.update_failure_blocked)
          val blockingPackageName = extras.getString(PackageInstaller.EXTRA_OTHER_PACKAGE_NAME)
          // For example, a blocked install that reports a blocking package gets that package name
          // appended in parentheses to the blocked message.
          if (blockingPackageName != null) msg += "($blockingPackageName)"
        }

        PackageInstaller.STATUS_FAILURE_ABORTED -> msg =
          getString(R.string.update_failure_aborted)

        PackageInstaller.STATUS_FAILURE_INVALID -> msg =
          getString(R.string.update_failure_invalid)

        PackageInstaller.STATUS_FAILURE_CONFLICT -> msg =
          getString(R.string.update_failure_conflict)

        PackageInstaller.STATUS_FAILURE_STORAGE -> msg =
          getString(R.string.update_failure_storage)

        PackageInstaller.STATUS_FAILURE_INCOMPATIBLE -> msg =
          getString(R.string.update_failure_incompatible)

        else -> msg = getString(R.string.update_failure_unknown)
      }
      if (status != PackageInstaller.STATUS_SUCCESS) {
        String.format(
          "App update failed - Status: %d, Msg: %s",
          status,
          message
        )
      }
      Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    } else {
      super.onNewIntent(intent)
    }
  }

  companion object {
    const val START_ROTATION_EXTRA = "START_ROTATION_EXTRA"

    /**
     * Builds the launch intent for this activity. NEW_TASK allows starting it from a non-activity
     * context. REORDER_TO_FRONT moves an existing instance to the front, where it receives the
     * intent through onNewIntent. With the default startRotation of false, onResume calls
     * goToNext.
     */
    fun getIntent(context: Context, startRotation: Boolean = false) =
      Intent(context, RetailRotorActivity::class.java).apply {
        flags =
          Intent.FLAG_ACTIVITY_NEW_TASK or
              Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
              Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        putExtra(START_ROTATION_EXTRA, startRotation)
      }
  }
}
