/*
 * Keeps one boolean onboarding flag per screen type in the preferences DataStore and also reads
 * the stored user name. Flows read a flag, the mark methods set it to true, and reset removes
 * every screen's key.
 */
package app.mail

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OnboardingPrefs @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * For example, a screen type whose key is inbox maps to onboarding_inbox_complete.
     */
    fun buildOnboardingKey(screenType: ScreenType) =
        booleanPreferencesKey("onboarding_${screenType.key}_complete")

    /**
     * A key that was never written reads as false, and the flow emits again on each DataStore
     * change.
     */
    fun observeOnboardingStep(screenType: ScreenType) =
        context.dataStore.data.map { prefs ->
            prefs[buildOnboardingKey(screenType)] ?: false
        }

    suspend fun markOnboardingComplete(screenType: ScreenType) {
        context.dataStore.edit {
            it[buildOnboardingKey(screenType)] = true
        }
    }

    fun isOnboardingCompleteFlow(screenType: ScreenType) = observeOnboardingStep(screenType)

    suspend fun setOnboardingComplete(screenType: ScreenType) = markOnboardingComplete(screenType)

    suspend fun markScreenSeen(screenType: ScreenType) = markOnboardingComplete(screenType)

    /**
     * Forgets every screen and tour, so each is shown again.
     */
    suspend fun resetOnboarding(context: Context) {
        context.dataStore.edit { prefs ->
            for (screenType in ScreenType.values()) {
                // Removing the key rather than writing false makes each screen read false again
                // through the same default.
                prefs.remove(buildOnboardingKey(screenType))
            }
        }
    }

    /**
     * The name the user gave, or null while none is stored.
     */
    suspend fun getUserName(): String? = context.dataStore.data.first()[SettingsKeys.userName]
}
