/*
 * Declares the DataStore Preferences keys used for the app's settings, each a typed key built once
 * when the class loads. A key pairs a stored name with a value type, so every reader and writer of
 * a setting must use the same constant to reach the same entry. The class is abstract and holds
 * only constants, so it is never instantiated.
 */
package app.mail;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public abstract class SettingsKeys {
   /**
    * Names ending in enabled, or starting with use or is, are boolean keys; colours, counters and
    * the check time are long keys, and the rest are string keys.
    */
   public static final Preferences.Key<Boolean> motionAwareEnabled = PreferencesKeys.booleanKey("motion_aware_enabled");
   /**
    * The quoted name, not the field name, is what is stored. Changing the string leaves values
    * saved under the old name unread, while renaming the field changes nothing on disk.
    */
   public static final Preferences.Key<Boolean> batteryAwareEnabled = PreferencesKeys.booleanKey("battery_aware_enabled");
   public static final Preferences.Key<Boolean> darkModeEnabled = PreferencesKeys.booleanKey("dark_mode_enabled");
   public static final Preferences.Key<Boolean> reederModeEnabled = PreferencesKeys.booleanKey("reeder_mode_enabled");
   public static final Preferences.Key<Boolean> customColorModeEnabled = PreferencesKeys.booleanKey("custom_color_mode_enabled");
   /**
    * Long rather than Integer, so a value such as 0xFFFFFFFF (4294967295), which overflows a
    * signed int, is kept whole.
    */
   public static final Preferences.Key<Long> customBackgroundColor = PreferencesKeys.longKey("custom_background_color");
   public static final Preferences.Key<Long> customTextColor = PreferencesKeys.longKey("custom_text_color");
   /**
    * A missing entry reads as null, so the reading code supplies the default. Nothing here limits
    * which strings may be stored.
    */
   public static final Preferences.Key<String> selectedTheme = PreferencesKeys.stringKey("selected_theme");
   public static final Preferences.Key<Boolean> streamingEnabled = PreferencesKeys.booleanKey("streaming_enabled");
   public static final Preferences.Key<Boolean> privateMemoryEnabled = PreferencesKeys.booleanKey("private_memory_enabled");
   public static final Preferences.Key<Boolean> grokVoiceAgentEnabled = PreferencesKeys.booleanKey("grok_voice_agent_enabled");
   public static final Preferences.Key<String> aiTextProvider = PreferencesKeys.stringKey("ai_text_provider");
   /**
    * Boolean, as are aiSummaryUseLocal, aiReplyUseLocal and aiComposeUseLocal further down.
    */
   public static final Preferences.Key<Boolean> useLocalLlm = PreferencesKeys.booleanKey("use_local_llm");
   public static final Preferences.Key<Boolean> cloudRaiEnabled = PreferencesKeys.booleanKey("cloud_rai_enabled");
   public static final Preferences.Key<Boolean> maxSecureModeEnabled = PreferencesKeys.booleanKey("max_secure_mode_enabled");
   public static final Preferences.Key<String> aiSummaryMode = PreferencesKeys.stringKey("ai_summary_mode");
   public static final Preferences.Key<String> aiSummaryTone = PreferencesKeys.stringKey("ai_summary_tone");
   public static final Preferences.Key<String> aiSummaryPerspective = PreferencesKeys.stringKey("ai_summary_perspective");
   public static final Preferences.Key<String> aiSummaryLength = PreferencesKeys.stringKey("ai_summary_length");
   public static final Preferences.Key<Boolean> composeRaiSubjectEnabled = PreferencesKeys.booleanKey("compose_rai_subject_enabled");
   public static final Preferences.Key<String> composeRaiTone = PreferencesKeys.stringKey("compose_rai_tone");
   public static final Preferences.Key<String> composeRaiPerspective = PreferencesKeys.stringKey("compose_rai_perspective");
   public static final Preferences.Key<String> composeRaiLength = PreferencesKeys.stringKey("compose_rai_length");
   public static final Preferences.Key<Boolean> aiSummaryUseLocal = PreferencesKeys.booleanKey("ai_summary_use_local");
   public static final Preferences.Key<Boolean> aiReplyUseLocal = PreferencesKeys.booleanKey("ai_reply_use_local");
   public static final Preferences.Key<Boolean> aiComposeUseLocal = PreferencesKeys.booleanKey("ai_compose_use_local");
   public static final Preferences.Key<Boolean> toolSystemInfoEnabled = PreferencesKeys.booleanKey("tool_system_info_enabled");
   public static final Preferences.Key<Boolean> toolBatteryEnabled = PreferencesKeys.booleanKey("tool_battery_enabled");
   public static final Preferences.Key<Boolean> toolStorageEnabled = PreferencesKeys.booleanKey("tool_storage_enabled");
   public static final Preferences.Key<Boolean> toolNetworkEnabled = PreferencesKeys.booleanKey("tool_network_enabled");
   public static final Preferences.Key<Boolean> toolContactsEnabled = PreferencesKeys.booleanKey("tool_contacts_enabled");
   public static final Preferences.Key<Boolean> toolMessagesEnabled = PreferencesKeys.booleanKey("tool_messages_enabled");
   /**
    * Unset on a fresh install, so the first-run answer depends on how the reader treats null.
    */
   public static final Preferences.Key<Boolean> isFirstRun = PreferencesKeys.booleanKey("is_first_run");
   public static final Preferences.Key<String> userName = PreferencesKeys.stringKey("user_name");
   public static final Preferences.Key<String> lastSenderId = PreferencesKeys.stringKey("last_sender_id");
   public static final Preferences.Key<String> preferredLanguage = PreferencesKeys.stringKey("preferred_language");
   /**
    * The provider choice and the ews entries below are separate keys. Nothing in this class ties
    * them together, so writers must keep them consistent.
    */
   public static final Preferences.Key<String> emailProvider = PreferencesKeys.stringKey("email_provider");
   public static final Preferences.Key<String> ewsServerUrl = PreferencesKeys.stringKey("ews_server_url");
   public static final Preferences.Key<String> ewsEmailAddress = PreferencesKeys.stringKey("ews_email_address");
   public static final Preferences.Key<String> ewsDomain = PreferencesKeys.stringKey("ews_domain");
   public static final Preferences.Key<Boolean> voiceEnhanceEnabled = PreferencesKeys.booleanKey("voice_enhance_enabled");
   public static final Preferences.Key<Boolean> wakeWordEnabled = PreferencesKeys.booleanKey("wake_word_enabled");
   public static final Preferences.Key<Boolean> livenessProofEnabled = PreferencesKeys.booleanKey("liveness_proof_enabled");
   /**
    * Boolean as well, like the toggles above.
    */
   public static final Preferences.Key<Boolean> autoGenerateReplies = PreferencesKeys.booleanKey("auto_generate_replies");
   public static final Preferences.Key<Boolean> smartNotificationsEnabled = PreferencesKeys.booleanKey("smart_notifications_enabled");
   public static final Preferences.Key<String> notificationUrgencyThreshold = PreferencesKeys.stringKey("notification_urgency_threshold");
   /**
    * Long, so a large time value fits without overflow. This class does not fix its unit.
    */
   public static final Preferences.Key<Long> lastNotificationCheck = PreferencesKeys.longKey("last_notification_check");
   /**
    * Counters are long keys; the usage dates are one comma-separated string.
    */
   public static final Preferences.Key<Long> aiSummariesCount = PreferencesKeys.longKey("ai_summaries_count");
   /**
    * Raising a counter means reading and writing back through the same key. Doing both inside one
    * DataStore edit keeps concurrent increments from being lost.
    */
   public static final Preferences.Key<Long> aiRepliesCount = PreferencesKeys.longKey("ai_replies_count");
   public static final Preferences.Key<Long> aiCompletionsCount = PreferencesKeys.longKey("ai_completions_count");
   /**
    * As one string, adding a date means reading, appending and writing back the whole value. An
    * entry that itself contains a comma would read back as two.
    */
   public static final Preferences.Key<String> aiUsageDates = PreferencesKeys.stringKey("ai_usage_dates");
   /**
    * One accent string per provider, so each account type keeps its own value.
    */
   public static final Preferences.Key<String> gmailAccentGradient = PreferencesKeys.stringKey("gmail_accent_gradient");
   public static final Preferences.Key<String> ewsAccentGradient = PreferencesKeys.stringKey("ews_accent_gradient");
}
