package app.mail

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.map

class OnboardingPrefs(private val context: Context) {

    /**
     * One boolean key per screen, built from screenType.key.
     */
    fun buildOnboardingKey(screenType: ScreenType) =
        booleanPreferencesKey("onboarding_${screenType.key}_complete")

    /**
     * Emits false until markOnboardingComplete stores true for that screen.
     */
    fun observeOnboardingStep(screenType: ScreenType) =
        context.getDataStore2().data.map { prefs ->
            prefs[buildOnboardingKey(screenType)] ?: false
        }

    suspend fun markOnboardingComplete(screenType: ScreenType) {
        context.getDataStore2().edit {
            it[buildOnboardingKey(screenType)] = true
        }
    }
}
