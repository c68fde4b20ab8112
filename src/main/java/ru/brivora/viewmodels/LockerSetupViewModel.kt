package ru.brivora.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.ZERO
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.brivora.providers.LockerInfoProvider
import ru.brivora.utils.tickerFlow

/**
 * The flag is read through isLockerRunning(); equality drives distinctUntilChanged.
 */
data class LockerSetupUiState(private val lockerRunning: Boolean = false) {
    fun isLockerRunning(): Boolean = lockerRunning
}

/**
 * Checks once a second whether the locker accessibility service is enabled, so the locker setup
 * screen notices it when the user comes back from the system settings.
 */
@HiltViewModel
class LockerSetupViewModel @Inject constructor(
    private val lockerInfoProvider: LockerInfoProvider
) : ViewModel() {
    /**
     * A getter, so every read builds a new ticker in viewModelScope. An uncollected one waits on
     * send until the ViewModel is cleared.
     */
    val uiState: Flow<LockerSetupUiState>
        get() = tickerFlow(viewModelScope, 1.seconds, ZERO)
            .map { LockerSetupUiState(lockerInfoProvider.lockerIsRunning()) }
            .distinctUntilChanged()
}
