/*
 * Maps language names, written either in their own script or in English, to short language codes,
 * and builds an Android Context that uses the matching locale. getLanguageCode is the one lookup
 * that getEnglishName and createLocalizedContext both go through. As a result, any name it does
 * not recognize is handled as English in both.
 */
package app.voice2

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object LanguageNames {
    val nameToCode = mapOf(
        "English" to "en",
        "Español" to "es",
        "Français" to "fr",
        "Deutsch" to "de",
        "Italiano" to "it",
        "Português" to "pt",
        "Türkçe" to "tr",
        "中文" to "zh",
        "中文（繁體）" to "zh-TW",
        "日本語" to "ja",
        "한국어" to "ko",
        "العربية" to "ar",
        "Русский" to "ru",
        "हिन्दी" to "hi"
    )

    /**
     * Reverses nameToCode. No entry is lost because each code appears only once, so "zh-TW" maps
     * back to "中文（繁體）".
     */
    val codeToName = nameToCode.entries.associate { it.value to it.key }

    /**
     * Has no entry for English or Traditional Chinese. "English" still resolves to "en" through
     * the default in getLanguageCode.
     */
    val englishNameToCode = mapOf(
        "Spanish" to "es",
        "French" to "fr",
        "German" to "de",
        "Italian" to "it",
        "Portuguese" to "pt",
        "Turkish" to "tr",
        "Chinese" to "zh",
        "Japanese" to "ja",
        "Korean" to "ko",
        "Arabic" to "ar",
        "Russian" to "ru",
        "Hindi" to "hi"
    )

    fun getLanguageCode(languageName: String): String {
        // First check if it matches the native name
        nameToCode[languageName]?.let { return it }

        // Then check if it matches the English name
        englishNameToCode[languageName]?.let { return it }

        // Default to English if not found
        return "en"
    }

    /**
     * Returns null both for English and for any name that is not recognized, because both resolve
     * to "en". The English name "Chinese" resolves to "zh" and so yields "Simplified Chinese".
     */
    fun getEnglishName(languageName: String): String? {
        return when (getLanguageCode(languageName)) {
            "en" -> null
            "es" -> "Spanish"
            "fr" -> "French"
            "de" -> "German"
            "it" -> "Italian"
            "pt" -> "Portuguese"
            "tr" -> "Turkish"
            "zh" -> "Simplified Chinese"
            "zh-TW" -> "Traditional Chinese"
            "ja" -> "Japanese"
            "ko" -> "Korean"
            "ar" -> "Arabic"
            "ru" -> "Russian"
            "hi" -> "Hindi"
            else -> null
        }
    }

    fun createLocalizedContext(context: Context, languageName: String): Context {
        val languageCode = getLanguageCode(languageName)
        // Splits off a region suffix, so "zh-TW" becomes Locale("zh", "TW") and "fr" becomes a
        // locale with only a language.
        val locale = languageCode.split("-").let {
            if (it.size >= 2) Locale(it[0], it[1]) else Locale(it[0])
        }

        // This changes the JVM-wide default locale, in addition to the context that is returned.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocales(LocaleList(locale))
        // Takes the layout direction from the locale, so "ar" produces right-to-left layout.
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }
}
