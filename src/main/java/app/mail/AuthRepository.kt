/*
 * Keeps the app's sign-in state and runs the account operations against the auth API: the startup
 * session check, OTP and password sign-up, second-factor and Google sign-in, legal acceptance,
 * profile loads, token refresh, account deletion and logout. Each sign-in path that gets both an
 * access token and a user writes them to the token store first and then publishes
 * AuthState.Authenticated on authState. The init block picks Loading or Unauthenticated from
 * stored tokens and, on Loading, validates the session in the background. validateSession,
 * loadProfile and refreshAccessToken snapshot the user-session generation before awaiting and drop
 * any result once that generation has moved on. clearSession wipes local databases, settings,
 * credentials and tagged background work, then publishes Unauthenticated.
 */
package app.mail

import android.content.Context
import android.util.Log
import app.drafting.ConnectivityMonitor
import app.flow.tracker.GenerationGuard
import app.vector.VectorEmailDatabase
import app.vector.VectorStore
import app.voice2.DeviceInfoCollector
import auth.lock.AuthStorage
import com.ixrovio.raiemail.data.local.RAIDatabase
import com.ixrovio.raiemail.data.models.AuthResponse
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.data.models.CompleteSignupRequest
import com.ixrovio.raiemail.data.models.ConfirmDeleteAccountRequest
import com.ixrovio.raiemail.data.models.ConfirmDeleteAccountResponse
import com.ixrovio.raiemail.data.models.DeleteAccountRequest
import com.ixrovio.raiemail.data.models.DeleteAccountResponse
import com.ixrovio.raiemail.data.models.GoogleAuthRequest
import com.ixrovio.raiemail.data.models.GoogleAuthResponse
import com.ixrovio.raiemail.data.models.LegalAcceptRequest
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.data.models.LegalStatus
import com.ixrovio.raiemail.data.models.RefreshTokenRequest
import com.ixrovio.raiemail.data.models.RegisterRequest
import com.ixrovio.raiemail.data.models.SecondFactorRequest
import com.ixrovio.raiemail.data.models.SendOtpRequest
import com.ixrovio.raiemail.data.models.SendOtpResponse
import com.ixrovio.raiemail.data.models.UserProfileResponse
import com.ixrovio.raiemail.data.models.VerifyOtpRequest
import com.ixrovio.raiemail.data.models.VerifyOtpResponse
import com.ixrovio.raiemail.data.remote.AuthApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Repository for authentication operations.
 * Handles JWT validation dynamically on screen load.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val authApiService: AuthApiService,
    private val tokenManager: AuthStorage,
    private val deviceInfoProvider: DeviceInfoCollector,
    private val database: RAIDatabase,
    private val gmailAuthManager: GmailSignInManager,
    private val connectivityService: ConnectivityMonitor,
    private val vectorDatabase: VectorStore,
    private val vectorEmailDatabase: VectorEmailDatabase,
    private val settingsRepository: SettingsRepository,
    @ApplicationContext private val appContext: Context, // For WorkManager access
    private val legalAssets: ContextHolder,
    private val userSession: GenerationGuard,
) {
    /**
     * Single source of session state for observers. It starts as Loading so nobody sees
     * Unauthenticated before init has looked at storage. It is written by init, validateSession,
     * every sign-in method, loadProfile, acceptLegal and clearSession, from whatever coroutine
     * calls them, and the last write wins.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    // Legal docs that the user still needs to accept.
    private val _legalNeedsAcceptance = MutableStateFlow<List<LegalDocSummary>>(emptyList())
    /**
     * Filled from profile.legal.needsAcceptance in validateSession and loadProfile, and from the
     * server's reply in acceptLegal. A profile with no legal block yields an empty list, which
     * means no gate is shown.
     */
    val legalNeedsAcceptance: StateFlow<List<LegalDocSummary>> = _legalNeedsAcceptance.asStateFlow()

    /**
     * LegalGateState() with no arguments is the idle state: not loading and no error. Success resets
     * to it, which also clears any earlier error.
     */
    private val _legalAcceptState = MutableStateFlow(LegalGateState())
    /**
     * Written only by acceptLegal. It goes to loading before the request, then back to idle on
     * success or to an error message on failure.
     */
    val legalAcceptState: StateFlow<LegalGateState> = _legalAcceptState.asStateFlow()

    /**
     * Runs synchronously when the singleton is created. It only decides the initial state from
     * stored credentials; any network check happens in the coroutine launched at the end.
     */
    init {
        // Check local tokens first
        val hasLocalTokens =
            tokenManager.getJwtToken() != null && tokenManager.getUserInfo() != null

        // Both a JWT and stored user info are needed. If either is missing the user starts
        // Unauthenticated and no validation is launched.
        if (hasLocalTokens) {
            val token = tokenManager.getJwtToken()
            val user = tokenManager.getUserInfo()

            // The two values are read again into locals so the null check narrows them to non-null
            // types.
            if (token != null && user != null) {
                // Stay in Loading until the background validation below
                // confirms the session with the server.
                _authState.value = AuthState.Loading
            } else {
                _authState.value = AuthState.Unauthenticated
            }
        } else {
            _authState.value = AuthState.Unauthenticated
        }

        // Lazy token validation and refresh
        if (_authState.value is AuthState.Loading) {
            // The scope is created here and not tied to any lifecycle. validateSession therefore
            // runs once per repository instance and is not cancelled when a screen goes away.
            CoroutineScope(Dispatchers.IO).launch {
                validateSession()
            }
        }
    }

    /**
     * Validate the stored session against the server.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun validateSession() {
        // Credentials are read again because they may have changed between init and the moment
        // this coroutine runs. If either is gone by then, the state becomes Unauthenticated.
        val accessToken = tokenManager.getJwtToken()
        val userInfo = tokenManager.getUserInfo()

        if (accessToken == null || userInfo == null) {
            _authState.value = AuthState.Unauthenticated
            return
        }

        // Snapshot before any await: a logout or re-login that lands while this
        // coroutine is suspended moves the user-session generation on. A result
        // fetched for the old session must not reach a new one, including the
        // defensive logout in the refresh-failure branch below.
        val startGeneration = userSession.generation

        // Check network before validating token
        // If no internet, trust local tokens (offline-first)
        if (!connectivityService.hasInternetAccess()) {
            // Offline-first path: no server call is made. Authenticated carries no profile here,
            // so the legal gate stays empty until loadProfile succeeds later.
            _authState.value = AuthState.Authenticated(accessToken, userInfo)
            return
        }

        try {
            // ── SERVER VALIDATION: GET /user/profile ─────────────────────────
            // The server is the only authority on whether the access token is
            // still valid.
            val profile = authApiService.getProfile("Bearer $accessToken")
            // If a logout or re-login happened while the request was in flight, return silently
            // and leave whatever state the new session has set.
            if (!userSession.isCurrentGeneration(startGeneration)) return
            _authState.value = AuthState.Authenticated(accessToken, userInfo, profile)
            // The profile's legal block drives the acceptance gate. An absent block clears the
            // gate.
            _legalNeedsAcceptance.value = profile.legal?.needsAcceptance ?: emptyList()
        } catch (e: retrofit2.HttpException) {
            // Only a 401 can end the session here. Any other status keeps the stored credentials;
            // for example, a 503 publishes Authenticated with the stored token and no profile.
            when (e.code()) {
                401 -> {
                    // Token is genuinely rejected by the server — try to refresh it.
                    val refreshResult = refreshAccessToken()
                    if (refreshResult.isSuccess) {
                        val newToken = refreshResult.getOrThrow()
                        // After a refresh the stored user info is preferred, and the user captured
                        // at the start is the fallback. The new state carries no profile.
                        val refreshedUser = tokenManager.getUserInfo() ?: userInfo
                        _authState.value = AuthState.Authenticated(newToken, refreshedUser)
                    } else if (userSession.isCurrentGeneration(startGeneration)) {
                        Log.w(TAG, "Token refresh failed, forcing re-login")
                        // Only the session that asked for validation may force a logout.
                        // clearSession then wipes all local data and ends in Unauthenticated, or
                        // in Error if the wipe throws.
                        clearSession()
                    } else {
                        // A session change owns the credentials now; this old
                        // failure must not take it down with a logout
                        Log.d(TAG, "Token refresh failed for a session that already ended, ignoring")
                    }
                }
                in 500..599 -> {
                    // Server error — not the user's fault, trust local tokens.
                    Log.w(TAG, "Server error (${e.code()}), trusting local tokens")
                    // The same generation guard as above: a stale server error must not overwrite
                    // the state of a newer session.
                    if (userSession.isCurrentGeneration(startGeneration)) {
                        _authState.value = AuthState.Authenticated(accessToken, userInfo)
                    }
                }
                else -> {
                    // Other HTTP errors — trust local tokens.
                    Log.w(TAG, "Unexpected HTTP ${e.code()}, trusting local tokens")
                    // Any other non-401 status, such as 403 or 404, also keeps the stored session.
                    if (userSession.isCurrentGeneration(startGeneration)) {
                        _authState.value = AuthState.Authenticated(accessToken, userInfo)
                    }
                }
            }
        } catch (e: IOException) {
            // Network error — trust local tokens (offline-first).
            Log.w(TAG, "Network error during validation, trusting local tokens", e)
            // An IOException means the server was not reached, so the stored token is trusted as
            // in the offline branch.
            if (userSession.isCurrentGeneration(startGeneration)) {
                _authState.value = AuthState.Authenticated(accessToken, userInfo)
            }
        } catch (e: Exception) {
            // Any other error — trust local tokens so user is never locked out.
            Log.w(TAG, "Unexpected error during validation, trusting local tokens", e)
            if (userSession.isCurrentGeneration(startGeneration)) {
                // This catch-all keeps the user signed in on unexpected failures, as long as the
                // session has not changed.
                _authState.value = AuthState.Authenticated(accessToken, userInfo)
            }
        }

    }

    /**
     * Accept a single legal document as the current user. On success the matching gate
     * clears (server returns the new legal status). On failure we surface an error and
     * leave the gate up so the user can retry.
     */
    suspend fun acceptLegal(kind: String): Result<LegalStatus> {
        // A fresh LegalGateState with isLoading set also drops any error left from an earlier
        // attempt.
        _legalAcceptState.value = LegalGateState(isLoading = true)
        // Optional device identity; failing to read it is ignored.
        val deviceId = try {
            // If reading the device identity throws, deviceId becomes null and the acceptance
            // request is still sent.
            deviceInfoProvider.collectDeviceIdentity().deviceId
        } catch (e: Exception) {
            null
        }
        return try {
            // authState and the generation are not checked before or after this call. The server's
            // answer is applied to whatever session is current when it returns.
            val response = authApiService.acceptLegal(
                LegalAcceptRequest(
                    null,
                    kind,
                    deviceId = deviceId,
                ),
            )
            // The server's list replaces the local one, so accepting one kind leaves any other
            // pending kinds in the gate.
            _legalNeedsAcceptance.value = response.legal.needsAcceptance
            // Keep the in-flight auth state in sync so any dependent UI recomposes.
            val current = _authState.value
            // Only an Authenticated state that already holds a profile is updated. An offline or
            // just-refreshed session without a profile keeps its state, and only the gate list
            // changes.
            if (current is AuthState.Authenticated && current.profile != null) {
                _authState.value =
                    current.copy(profile = current.profile.copy(legal = response.legal))
            }
            // Back to idle, which also clears any earlier error message.
            _legalAcceptState.value = LegalGateState()
            Result.success(response.legal)
        } catch (e: retrofit2.HttpException) {
            // The HTTP status is shown to the user; for example, a 403 produces "(HTTP 403)" in
            // the message.
            val msg = "Could not record your acceptance (HTTP ${e.code()}). Please try again."
            _legalAcceptState.value = LegalGateState(error = msg)
            Result.failure(e)
        } catch (e: Exception) {
            _legalAcceptState.value =
                LegalGateState(error = "Could not record your acceptance. Check your connection and try again.")
            Result.failure(e)
        }
    }

    /**
     * Complete signup once the email has been verified.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun completeSignup(
        email: String,
        name: String?,
        emailVerified: Boolean,
        deviceBinding: LinkedHashMap<String, Any?>,
    ): Result<AuthResponse> {
        // Loading is published before any I/O. On success with both a token and a user it becomes
        // Authenticated; on any exception it becomes Error. If the response lacks either the token
        // or the user, the Result is still success and authState stays Loading.
        _authState.value = AuthState.Loading
        return try {
            // This is inside the try, so a failure to collect the device identity ends in Error
            // state like a network failure.
            val deviceInfo = deviceInfoProvider.collectDeviceIdentity()
            // Trimmed and lowercased, so the same address typed with different case or surrounding
            // spaces reaches the server in one form.
            val normalizedEmail = email.trim().lowercase()

            val signupRequest = CompleteSignupRequest(
                email = normalizedEmail,
                name = name?.trim(),
                emailVerified = emailVerified,
                deviceId = deviceInfo.deviceId,
                deviceName = deviceInfo.deviceName,
                platform = "android",
                deviceBinding = deviceBinding,
            )

            val response = authApiService.completeSignup(signupRequest)

            // The token comes from response.primaryToken(). Nothing is stored unless both it and
            // the user are present.
            val accessToken = response.primaryToken()
            val user = response.user

            if (accessToken != null && user != null) {
                // Storage is written before Authenticated is published, so observers reacting to
                // the new state can read the token, refresh token, user and API key. The refresh
                // token and API key are saved only when present.
                tokenManager.setJwtToken(accessToken)
                response.refreshToken?.let { tokenManager.setRefreshToken(it) }
                tokenManager.saveUserInfo(user)
                user.apiKey?.let { tokenManager.setApiKey(it) }

                _authState.value = AuthState.Authenticated(accessToken, user)
            }

            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            // Known statuses get fixed messages, and anything else includes the HTTP reason
            // phrase. The Result wraps a new Exception holding that text, not the HttpException.
            val errorMsg = when (e.code()) {
                400 -> "Invalid request"
                409 -> "An account with this email already exists"
                410 -> "OTP verification expired. Please request a new code."
                else -> "Signup failed: ${e.message()}"
            }
            Log.e(TAG, "Complete signup failed: $errorMsg", e)
            _authState.value = AuthState.Error(errorMsg)
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            // Here the original exception is returned, unlike the HTTP branch, which wraps only
            // the message.
            val errorMsg = "Signup failed: ${e.message}"
            Log.e(TAG, errorMsg, e)
            _authState.value = AuthState.Error(errorMsg)
            Result.failure(e)
        }
    }

    /**
     * Confirm account deletion with the email OTP code.
     * Call this after requestDeleteAccount() succeeds.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun confirmDeleteAccount(code: String): Result<ConfirmDeleteAccountResponse> {
        return try {
            // Without a stored JWT it fails at once and makes no network call. No path in this
            // method except the final success changes authState.
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e(TAG, "confirmDeleteAccount: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }

            val request = ConfirmDeleteAccountRequest(code = code)
            // retrofit2.HttpException is caught below and mapped to a message by status code.
            val response = authApiService.confirmDeleteAccount("Bearer $token", request)

            // A well-formed reply with success false is returned as a success Result. The local
            // session is kept, and the caller must read response.message.
            if (!response.success) {
                Log.e(TAG, "confirmDeleteAccount FAILED: ${response.message}")
                return Result.success(response)
            }

            // Clear local session only after server confirms deletion
            clearSession()
            // By now clearSession has run, so authState is Unauthenticated, or Error if the wipe
            // threw. The response is still returned to the caller.
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e(TAG, "confirmDeleteAccount HTTP ERROR: ${e.code()}", e)
            // A 401 here only produces a message. Unlike loadProfile, it does not clear the
            // session.
            val errorMsg = when (e.code()) {
                400 -> "Invalid verification code"
                401 -> "Session expired. Please log in again."
                410 -> "Verification code expired. Please request a new one."
                else -> "Failed to confirm account deletion"
            }
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            Log.e(TAG, "confirmDeleteAccount EXCEPTION", e)
            Result.failure(Exception("Failed to confirm account deletion: ${e.message}"))
        }
    }

    /**
     * Fetch a single legal document's full markdown. Falls back to the bundled
     * `assets/legal/<kind>.md`, or to a built-in text, when the API is
     * unreachable so users always have something to read.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchLegalDocument(kind: String): LegalDocSummary {
        // Fallback order is API, then bundled asset, then the inline text below. Any exception
        // from the API, not just network errors, moves on to the bundled copy.
        try {
            return authApiService.legalDocument(kind)
        } catch (e: Exception) {
            Log.w(TAG, "legal document $kind unavailable, using bundled copy", e)
        }
        val bundledMarkdown = (
            try {
                val assets = legalAssets.context.assets
                // The asset name is lowercased, so kind "EULA" opens legal/eula.md.
                val name = "legal/${kind.lowercase()}.md"
                // use closes the reader whether readText succeeds or throws.
                assets.open(name).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                // A missing or unreadable asset yields null, which selects the inline text. That
                // text is the same for every kind.
                null
            }
            ) ?: """
END USER LICENSE AGREEMENT

By using this application, you agree to the following terms:

1. ACCEPTANCE OF TERMS
By creating an account or using this application, you accept these terms.

2. USE OF AI SERVICES
This application uses artificial intelligence services to process your requests.
You understand that AI responses may not always be accurate or complete.

3. DATA COLLECTION
We collect and process data necessary to provide our services, including:
- Account information (email, name)
- Usage data for service improvement
- Content you provide for AI processing

4. USER RESPONSIBILITIES
You agree not to use the service for any unlawful purpose or in violation of any applicable laws.

5. ACCOUNT TERMINATION
We reserve the right to terminate accounts that violate these terms.

6. LIMITATION OF LIABILITY
The service is provided "as is" without warranties of any kind.

7. CHANGES TO TERMS
We may update these terms from time to time. Continued use constitutes acceptance.

By accepting, you confirm that you have read and agree to these terms.
        """
        // The fallback summary is built positionally from kind, the markdown and fixed values. The
        // link is chosen by exact match on uppercase kinds, so a lowercase "eula" gets the last
        // branch's link even though its asset was found.
        return LegalDocSummary(
            kind,
            "bundled",
            "",
            when (kind) {
                "EULA" -> "https://docs.example/legal/eula/"
                "TERMS" -> "https://docs.example/legal/terms/"
                "USAGE" -> "https://docs.example/legal/usage/"
                "PRIVACY" -> "https://docs.example/legal/privacy/"
                else -> "https://docs.example/legal/archive/"
            },
            "",
            "",
            false,
            bundledMarkdown,
        )
    }

    /**
     * Unlike fetchLegalDocument, the list has no bundled fallback: any exception is logged and
     * returned as a failure, and no state is touched.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchLegalDocuments(): Result<List<LegalDocSummary>> {
        return try {
            val response = authApiService.legalDocuments()
            Result.success(response.documents)
        } catch (e: Exception) {
            Log.w(TAG, "legal documents unavailable", e)
            Result.failure(e)
        }
    }

    /**
     * Load the user profile; a 401 clears the session.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun loadProfile(): Result<UserProfileResponse> {
        // The snapshot is taken before the token read and the network call, so a logout at any
        // later point makes the result stale.
        val startGeneration = userSession.generation
        return try {
            val token = tokenManager.getJwtToken()
            val bearerToken = token?.let { "Bearer $it" }

            // With no stored token the method fails without a network call and without clearing
            // anything.
            if (bearerToken == null) {
                return Result.failure(Exception("Not authenticated"))
            }

            val response = authApiService.getProfile(bearerToken)
            // A profile that arrives after a logout or re-login is discarded and neither stream is
            // updated.
            if (!userSession.isCurrentGeneration(startGeneration)) return Result.failure(Exception("Signed out during profile load"))

            // Update state if authenticated
            val currentState = _authState.value
            // Only an existing Authenticated state gets the profile attached. In Loading,
            // Unauthenticated or Error, only the legal gate and the returned Result carry it.
            if (currentState is AuthState.Authenticated) {
                _authState.value = currentState.copy(profile = response)
            }
            // Mirror the legal status into the gate stream so the nav layer can react.
            _legalNeedsAcceptance.value = response.legal?.needsAcceptance ?: emptyList()

            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            // On 401 force logout only when this is still the session that asked.
            if (e.code() == 401) {
                // A 401 from a session that has already ended must not log out the user who signed
                // in since.
                if (userSession.isCurrentGeneration(startGeneration)) {
                    clearSession()
                }
                Result.failure(Exception("Session expired. Please login again."))
            } else {
                // Other HTTP failures leave the session and both streams as they were.
                Result.failure(Exception("Failed to get profile: ${e.message()}"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Get profile failed", e)
            Result.failure(e)
        }
    }

    /**
     * Logout - cleanup with exception handling
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun clearSession() {
        // The whole wipe runs on the IO dispatcher, and the step order matters. Steps inside their
        // own try blocks log and continue. An exception from an unguarded step (Room, vector
        // store, clearAuth, Gmail sign-out) jumps to the outer catch, skipping every later step
        // and ending in Error, not Unauthenticated.
        withContext(Dispatchers.IO) {
            try {
                // Drop every in-memory hand-off before any await: a background
                // call still suspended on a user-scoped field must either use
                // a reference it already holds or come back empty, never read
                // the incoming user's value
                userSession.logOut()

                // Delete all email data from ROOM
                database.clearAllTables()

                // Log line only. clearAllTables removes rows from every Room table of RAIDatabase.
                AppLogger.i(TAG, "Database cleared")

                // Clear vector embeddings database
                vectorDatabase.clearAll()

                // Purge vector email data as well
                try {
                    // The user id is read here, before tokenManager.clearAll and clearAuth below.
                    // If this block moved after them it would see no user and skip the cleanup. A
                    // blank or missing id skips it too.
                    val userId = tokenManager.getUserInfo()?.id.orEmpty()
                    if (userId.isNotBlank()) {
                        // clearAllUserData is called without the id, which is used only in the log
                        // line. coerceAtLeast turns a negative count into 0 in the log.
                        val cleaned =
                            vectorEmailDatabase.clearAllUserData().coerceAtLeast(0)
                        AppLogger.info(
                            TAG,
                            "Vector email DB cleanup cleared $cleaned vectors for user: $userId",
                        )
                    }
                } catch (e: Exception) {
                    AppLogger.error(TAG, "Failed to clear vector email DB", e)
                }

                // This log line runs even when the vector email cleanup above failed, because that
                // failure is caught in its own block.
                AppLogger.i(TAG, "Vector database cleared")

                // Reset all settings to defaults
                try {
                    // A failed reset is logged and the wipe continues with the credentials.
                    settingsRepository.resetToDefaults()
                    AppLogger.i(TAG, "✅ All Settings SharedPreferences reset to defaults")
                } catch (e: Exception) {
                    AppLogger.e(
                        TAG,
                        "Failed to reset Settings SharedPreferences",
                        e,
                    )
                }

                // Also clear auth-related SharedPreferences
                try {
                    // A failed clearAll is logged and does not stop clearAuth on the next step
                    // from running.
                    tokenManager.clearAll()
                    AppLogger.i(TAG, "✅ Auth SharedPreferences cleared")
                } catch (e: Exception) {
                    AppLogger.e(TAG, "Failed to clear Auth SharedPreferences", e)
                }

                // Clear authentication tokens
                tokenManager.clearAuth()

                // Sign out from Gmail
                gmailAuthManager.signOut()

                // WorkManager cleanup using appContext
                try {
                    // Only work enqueued with these two tags is cancelled. Work with other tags
                    // keeps running after logout.
                    val workManager = androidx.work.WorkManager.getInstance(appContext)
                    workManager.cancelAllWorkByTag("sync_worker")
                    workManager.cancelAllWorkByTag("auto_responder_generation")
                    AppLogger.i(TAG, "WorkManager jobs cancelled using appContext")
                } catch (e: Exception) {
                    AppLogger.e(TAG, "Failed to cancel WorkManager", e)
                }

                // Unauthenticated is published last, after storage is empty, so observers reacting
                // to it never find old credentials.
                _authState.value = AuthState.Unauthenticated
                AppLogger.i(TAG, "User logged out successfully, all local data cleared")
            } catch (e: Exception) {
                AppLogger.e(TAG, "Error during logout", e)
                // Error is published when an unguarded step throws, and the steps after it have
                // not run.
                _authState.value = AuthState.Error("Logout failed: ${e.message}")
            }
        }
    }

    /**
     * Refresh access token using refresh token
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun refreshAccessToken(): Result<String> {
        return try {
            // The refresh token is read straight from the token store's preferences under
            // "refresh_token". With none stored, the method fails before any network call.
            val currentRefreshToken = tokenManager.preferences.getString("refresh_token", null)
                ?: return Result.failure(Exception("No refresh token available"))

            // Snapshot before the network call: a refresh authorises the
            // session whose token it was asked to renew, and must not outlive
            // a logout or re-login that happens while it is in flight
            val startGeneration = userSession.generation

            // Any exception, including an HTTP error, becomes a failed Result via the catch below.
            // This method never clears the session; validateSession decides that on failure.
            val response = authApiService.refreshToken(RefreshTokenRequest(currentRefreshToken))

            // The new access token, refresh token and snapshot are written inside
            // userSession.runCounted with the snapshot generation. A null result is treated as the
            // session having changed.
            val signedInInTheMeantime = userSession.runCounted(startGeneration) {
                tokenManager.setJwtToken(response.accessToken)
                tokenManager.putString("refresh_token", response.refreshToken)
                tokenManager.setUserSnapshot(response.accessToken, null)
            }
            if (signedInInTheMeantime == null) {
                // A stale refresh reports failure and does not hand the new token to the caller.
                return Result.failure(Exception("Signed out during token refresh"))
            }

            // Only the access token is returned; callers such as validateSession build the new
            // Authenticated state from it.
            Result.success(response.accessToken)
        } catch (e: Exception) {
            Log.e(TAG, "Token refresh failed", e)
            Result.failure(e)
        }
    }

    /**
     * Follows the completeSignup pattern: Loading first, storage then Authenticated when both a
     * token and a user come back, and Error on any exception. If either the token or the user is
     * missing, the Result is still success and authState stays Loading.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun register(
        email: String,
        password: String,
        deviceId: String? = null,
        emailVerified: Boolean = false,
    ): Result<AuthResponse> {
        _authState.value = AuthState.Loading
        return try {
            // The email is trimmed and lowercased and deviceId is trimmed, but the password is
            // sent unchanged.
            val normalizedEmail = email.trim().lowercase()

            val response = authApiService.register(
                RegisterRequest(
                    email = normalizedEmail,
                    password = password,
                    deviceId = deviceId?.trim(),
                    emailVerified = emailVerified,
                ),
            )

            val accessToken = response.primaryToken()
            val user = response.user

            if (accessToken != null && user != null) {
                tokenManager.setJwtToken(accessToken)
                response.refreshToken?.let { tokenManager.setRefreshToken(it) }
                tokenManager.saveUserInfo(user)
                user.apiKey?.let { tokenManager.setApiKey(it) }

                _authState.value = AuthState.Authenticated(accessToken, user)
            }

            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            val errorMsg = when (e.code()) {
                // A 400 maps to a format message and a 409 to an existing-account message. Other
                // codes include the HTTP reason phrase.
                400 -> "Invalid email or password format"
                409 -> "An account with this email already exists"
                else -> "Registration failed: ${e.message()}"
            }
            Log.e(TAG, "Registration failed: $errorMsg", e)
            _authState.value = AuthState.Error(errorMsg)
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            val errorMsg = "Registration failed: ${e.message}"
            Log.e(TAG, errorMsg, e)
            _authState.value = AuthState.Error(errorMsg)
            Result.failure(e)
        }
    }

    /**
     * Request account deletion from the server.
     * Sends OTP to the user's email. Call confirmDeleteAccount() with the code.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun requestDeleteAccount(reason: String): Result<DeleteAccountResponse> {
        // Step one of deletion: the server is asked to send an email code, and nothing local
        // changes on any path. confirmDeleteAccount must follow with that code.
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e(TAG, "requestDeleteAccount: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }

            val request = DeleteAccountRequest(reason = reason)
            val response = authApiService.requestDeleteAccount("Bearer $token", request)

            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e(TAG, "requestDeleteAccount HTTP ERROR: ${e.code()}", e)
            val errorMsg = when (e.code()) {
                // A 401 maps to a session-expired message but does not clear the local session. A
                // 429 maps to a rate-limit message.
                401 -> "Session expired. Please log in again."
                429 -> "Too many requests. Please try again later."
                else -> "Failed to request account deletion"
            }
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            Log.e(TAG, "requestDeleteAccount EXCEPTION", e)
            Result.failure(Exception("Failed to request account deletion: ${e.message}"))
        }
    }

    /**
     * Step two of a two-step sign-in: send the second-factor code.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun secondFactor(
        secondFactorToken: String,
        code: String,
    ): Result<AuthResponse> {
        // Unlike the other sign-in methods, no Loading state is published first, and failures
        // leave authState unchanged. Only a success that returns both a token and a user changes
        // it.
        return try {
            val response = authApiService.secondFactor(
                SecondFactorRequest(
                    secondFactorToken = secondFactorToken,
                    code = code.trim().replace(" ", ""),
                ),
            )
            val accessToken = response.primaryToken()
            val user = response.user
            if (accessToken != null && user != null) {
                tokenManager.setJwtToken(accessToken)
                response.refreshToken?.let { tokenManager.setRefreshToken(it) }
                tokenManager.saveUserInfo(user)
                user.apiKey?.let { tokenManager.setApiKey(it) }
                _authState.value = AuthState.Authenticated(accessToken, user)
            }
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            val errorMsg = when (e.code()) {
                400 -> "That code is not right. Try again."
                // Both 401 and 429 tell the user to start again, which means a new first step must
                // produce a fresh secondFactorToken.
                401 -> "Sign-in expired. Start again."
                429 -> "Too many wrong codes. Start again."
                else -> "Verification failed: ${e.message()}"
            }
            Log.e(TAG, "Second factor failed: $errorMsg", e)
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            Log.e(TAG, "Second factor failed", e)
            Result.failure(Exception("Verification failed: ${e.message}"))
        }
    }

    /**
     * Send a one-time verification code to the user's email.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun sendOtp(email: String): Result<SendOtpResponse> {
        // Only asks the server to email a code; no local state is read or written.
        return try {
            val normalizedEmail = email.trim().lowercase()
            val response = authApiService.sendOtp(SendOtpRequest(email = normalizedEmail))
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            val errorMsg = when (e.code()) {
                400 -> "Invalid email address"
                429 -> "Too many requests. Please wait before trying again."
                else -> "Failed to send verification code: ${e.message()}"
            }
            Log.e(TAG, "Send OTP failed: $errorMsg", e)
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to send verification code: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Verify the OTP code and either authenticate or signal new-user signup.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun verifyOtp(email: String, code: String): Result<VerifyOtpResponse> {
        // authState is not set to Loading here. It changes only when an existing user is signed in
        // below.
        return try {
            val deviceInfo = deviceInfoProvider.collectDeviceIdentity()
            val normalizedEmail = email.trim().lowercase()

            val response = authApiService.verifyOtp(
                VerifyOtpRequest(
                    email = normalizedEmail,
                    otp = code.trim(),
                    deviceId = deviceInfo.deviceId,
                    deviceName = deviceInfo.deviceName,
                    platform = "android",
                ),
            )

            // Existing user — save auth state
            val accessToken = response.accessToken
            val user = response.user
            // For a new user nothing is stored and the state stays as it was. The caller then goes
            // on to completeSignup, which publishes the session.
            if (!response.isNewUser && accessToken != null && user != null) {
                tokenManager.setJwtToken(accessToken)
                response.refreshToken?.let { tokenManager.setRefreshToken(it) }
                tokenManager.saveUserInfo(user)
                user.apiKey?.let { tokenManager.setApiKey(it) }
                _authState.value = AuthState.Authenticated(accessToken, user)
            }

            // The full response is returned so the caller can read isNewUser and choose the next
            // screen.
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            val errorMsg = when (e.code()) {
                400 -> "Invalid verification code"
                // A 401 here means a wrong or expired code and is not related to a stored session.
                401 -> "Verification code expired or incorrect"
                429 -> "Too many attempts. Please wait before trying again."
                else -> "Verification failed: ${e.message()}"
            }
            Log.e(TAG, "Verify OTP failed: $errorMsg", e)
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            Log.e(TAG, "Verification failed: ${e.message}", e)
            Result.failure(e)
        }
    }

    /**
     * Google Sign-In login.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun googleLogin(
        idToken: String,
        eulaAccepted: Boolean,
        deviceBinding: LinkedHashMap<String, Any?>,
    ): Result<GoogleAuthResponse> {
        // Loading is published before the request, and each branch below sets the final state
        // except the fallback.
        _authState.value = AuthState.Loading
        return try {
            val deviceInfo = deviceInfoProvider.collectDeviceIdentity()

            val request = GoogleAuthRequest(
                idToken = idToken,
                eulaAccepted = eulaAccepted,
                deviceId = deviceInfo.deviceId,
                deviceName = deviceInfo.deviceName,
                platform = "android",
                deviceBinding = deviceBinding,
            )

            // The branches are checked in order. A reply asking for a second factor stays
            // Unauthenticated even if it also carries tokens, and a reply with error set is a
            // failure even if tokens are present.
            val response = authApiService.googleAuth(request)

            when {
                // Second factor required: stay on the login screen
                response.totpRequired == true -> {
                    _authState.value = AuthState.Unauthenticated
                    // A success Result with Unauthenticated state keeps the login flow on screen.
                    // Finishing the sign-in goes through secondFactor, which publishes
                    // Authenticated on success.
                    Result.success(response)
                }

                // The server asked for further action before sign-in
                response.error != null -> {
                    val errorMsg = response.message ?: "Google login failed"
                    Log.w(TAG, "Google login needs action: ${response.code} - $errorMsg")
                    _authState.value = AuthState.Unauthenticated
                    // The server's message is shown when present. Tokens in the reply, if any, are
                    // not stored.
                    Result.failure(Exception(errorMsg))
                }

                // Sign-in succeeded
                response.accessToken != null && response.user != null -> {
                    val accessToken = response.accessToken
                    val user = response.user

                    // The same storage order as the other sign-in paths: credentials are saved
                    // before Authenticated is published.
                    tokenManager.setJwtToken(accessToken)
                    response.refreshToken?.let { tokenManager.setRefreshToken(it) }
                    tokenManager.saveUserInfo(user)
                    user.apiKey?.let { tokenManager.setApiKey(it) }

                    _authState.value = AuthState.Authenticated(accessToken, user)
                    Result.success(response)
                }

                // Fallback
                else -> {
                    // A reply with none of the cases above returns success and leaves authState at
                    // Loading.
                    Result.success(response)
                }
            }
        } catch (e: retrofit2.HttpException) {
            val errorMsg = when (e.code()) {
                // A 400 is reported as a missing EULA acceptance for a new account, and a 401 as a
                // rejected Google identity.
                400 -> "EULA required for new user"
                401 -> "Google authentication failed"
                else -> "Google login failed: ${e.message()}"
            }
            Log.e(TAG, "Google login failed: $errorMsg", e)
            _authState.value = AuthState.Error(errorMsg)
            Result.failure(Exception(errorMsg))
        } catch (e: Exception) {
            val errorMsg = "Google login failed: ${e.message}"
            Log.e(TAG, errorMsg, e)
            _authState.value = AuthState.Error(errorMsg)
            Result.failure(e)
        }
    }

    companion object {
        /**
         * Shared tag for both Log and AppLogger output from this class.
         */
        private const val TAG = "AuthRepository"
    }
}
