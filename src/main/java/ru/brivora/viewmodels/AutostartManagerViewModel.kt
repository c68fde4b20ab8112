package ru.brivora.viewmodels

import android.content.Intent
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.brivora.providers.AutostartInfoProvider

@HiltViewModel
class AutostartManagerViewModel @Inject constructor(
    private val autostartInfoProvider: AutostartInfoProvider
) : ViewModel() {
    /**
     * A new intent comes from the provider on each call; nothing is kept here.
     */
    fun autostartSettingsIntent(): Intent = autostartInfoProvider.getAutostartSettingsIntent()
}
