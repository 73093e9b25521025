package repository

/**
 * The settings store, as imported by view models from this package.
 */
typealias SettingsRepository = app.mail.SyncPreferences
