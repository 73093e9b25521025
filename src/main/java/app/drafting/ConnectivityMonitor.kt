/*
 * Tracks whether the device has a validated internet connection and publishes it as a StateFlow of
 * Boolean. The flow is seeded by a direct capability check when the singleton is built, then a
 * default-network callback registered in init re-runs that same check on every availability, loss
 * or capability change. The alias properties and methods all read either that flow or the same
 * check.
 */
package app.drafting

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Service to monitor network connectivity status using ConnectivityManager.
 */
@Singleton
class ConnectivityMonitor @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Must be declared before the flow below, because property initializers run in order and the
     * seed check reads this manager.
     */
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Seeded synchronously so collectors get a real value before any callback fires.
     */
    private val _connectivityState = MutableStateFlow(hasInternetAccess())

    /**
     * Flow of connectivity status updates.
     */
    val connectivityFlow: StateFlow<Boolean> = _connectivityState.asStateFlow()

    /** The same flow as [connectivityFlow]. */
    val connectivityState: StateFlow<Boolean> get() = connectivityFlow

    init {
        // Every event ignores its own kind and re-queries the active network. A network that is
        // available but not yet validated therefore reads false until a later capability change
        // marks it validated.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _connectivityState.value = hasInternetAccess()
            }

            override fun onLost(network: Network) {
                _connectivityState.value = hasInternetAccess()
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                _connectivityState.value = hasInternetAccess()
            }
        }
        // If registration throws, the error is logged and the flow keeps its seed value for good;
        // only direct calls to the check stay current.
        try {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Log.e("ConnectivityService", "Failed to register default network callback", e)
        }
    }

    /**
     * Checks if the device currently has active internet access.
     */
    fun hasInternetAccess(): Boolean {
        return try {
            // No active network means offline, with no capability lookup.
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Both capabilities are required: INTERNET says the network claims internet access,
            // VALIDATED says the system confirmed it actually works.
            capabilities != null &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } catch (e: Exception) {
            // Any failure in the query is reported as offline rather than thrown.
            Log.e("ConnectivityService", "Error checking connectivity", e)
            false
        }
    }

    /** The same check as [hasInternetAccess]. */
    fun isConnected(): Boolean = hasInternetAccess()

    /** The same check as [hasInternetAccess]. */
    fun isOnline(): Boolean = hasInternetAccess()
}
