package app.mail

/**
 * The settings store that view models and repositories inject as SettingsRepository.
 */
typealias SettingsRepository = SyncPreferences
