/*
 * Keeps the relay on-or-off state as a StateFlow that starts enabled and hands it out read-only.
 */
package app.drafting

import com.ixrovio.raiemail.data.remote.RelayApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the relay enabled state and the pending email count.
 */
@Singleton
class RelayStateHolder @Inject constructor(
    private val relayApiService: RelayApiService,
) {
    /**
     * The initial value is true, so relayEnabledFlow reports enabled before any other value is
     * set.
     */
    private val _relayEnabled = MutableStateFlow(true)
    val relayEnabledFlow: StateFlow<Boolean> = _relayEnabled.asStateFlow()

    private val _pendingCount = MutableStateFlow(0L)
}
