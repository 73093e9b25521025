package app.mail

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import app.voice2.LanguageNames
import java.util.Locale

/**
 * App settings and the preferred language.
 *
 * [getLanguagePreference]: on the first call the device locale is detected
 * (Chinese variants map to 中文 or 中文（繁體）; other languages are looked up
 * in [LanguageNames], falling back to "English") and the result is persisted.
 * Later calls return the stored value, defaulting to "English".
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

fun getLanguagePreference(context: Context): String {
    val sharedPrefs = context.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE)

    val hasBeenSet = sharedPrefs.getBoolean("language_has_been_set", false)
    // The flag, not the stored language, marks the first run, so detection happens once and later
    // device locale changes are ignored.
    if (!hasBeenSet) {
        // First time: persist device-locale-detected preference.
        val locale = Locale.getDefault()
        val detected = when (val lang = locale.language) {
            "zh" -> {
                val country = locale.country.uppercase(Locale.ROOT)
                // For example, zh_TW or a Hant script gives 中文（繁體）, while zh_CN gives 中文.
                val isTraditional = locale.script == "Hant" || country in listOf("TW", "HK", "MO")
                if (isTraditional) "中文（繁體）" else "中文"
            }
            else -> LanguageNames.codeToName[lang] ?: "English"
        }
        // Language and flag are written in one edit, so they are saved together.
        sharedPrefs.edit()
            .putString("preferred_language", detected)
            .putBoolean("language_has_been_set", true)
            .apply()
        return detected
    }

    // Falls back to "English" if the value is missing.
    return sharedPrefs.getString("preferred_language", "English") ?: "English"
}

/**
 * The language and DataStore lookups above, for callers that name them through LocalePrefs.
 */
object LocalePrefs {
    fun getLanguagePreference(context: Context): String = app.mail.getLanguagePreference(context)

    fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore

    /** Stores the language the next start uses (read back by [getLanguagePreference]). */
    fun setLanguagePreference(context: Context, language: String) {
        context.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE).edit()
            .putString("preferred_language", language)
            .putBoolean("language_has_been_set", true)
            .commit()
    }
}
