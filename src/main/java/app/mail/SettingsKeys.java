package app.mail;

import app.data.dao.ComposeHelpersKt;
import app.data.preferences.PreferenceKey;

/**
 * Each key is named by the string given here, so editing a string changes which entry the constant
 * addresses. Keep every name unique within this class and InboxSettingsKeys.
 */
public abstract class SettingsKeys {
   /**
    * Names ending in enabled, or starting with use or is, are toggles built with createNamedTag;
    * the rest use the PreferenceKey constructor directly.
    */
   public static final PreferenceKey motionAwareEnabled = ComposeHelpersKt.createNamedTag("motion_aware_enabled");
   public static final PreferenceKey batteryAwareEnabled = ComposeHelpersKt.createNamedTag("battery_aware_enabled");
   public static final PreferenceKey darkModeEnabled = ComposeHelpersKt.createNamedTag("dark_mode_enabled");
   public static final PreferenceKey reederModeEnabled = ComposeHelpersKt.createNamedTag("reeder_mode_enabled");
   public static final PreferenceKey customColorModeEnabled = ComposeHelpersKt.createNamedTag("custom_color_mode_enabled");
   /**
    * Each string is the constant name in snake case, e.g. customBackgroundColor becomes
    * "custom_background_color"; keep that when adding keys.
    */
   public static final PreferenceKey customBackgroundColor = new PreferenceKey("custom_background_color");
   public static final PreferenceKey customTextColor = new PreferenceKey("custom_text_color");
   public static final PreferenceKey selectedTheme = new PreferenceKey("selected_theme");
   public static final PreferenceKey streamingEnabled = ComposeHelpersKt.createNamedTag("streaming_enabled");
   public static final PreferenceKey privateMemoryEnabled = ComposeHelpersKt.createNamedTag("private_memory_enabled");
   public static final PreferenceKey grokVoiceAgentEnabled = ComposeHelpersKt.createNamedTag("grok_voice_agent_enabled");
   public static final PreferenceKey aiTextProvider = new PreferenceKey("ai_text_provider");
   public static final PreferenceKey useLocalLlm = ComposeHelpersKt.createNamedTag("use_local_llm");
   public static final PreferenceKey cloudRaiEnabled = ComposeHelpersKt.createNamedTag("cloud_rai_enabled");
   public static final PreferenceKey maxSecureModeEnabled = ComposeHelpersKt.createNamedTag("max_secure_mode_enabled");
   public static final PreferenceKey aiSummaryMode = new PreferenceKey("ai_summary_mode");
   public static final PreferenceKey aiSummaryTone = new PreferenceKey("ai_summary_tone");
   public static final PreferenceKey aiSummaryPerspective = new PreferenceKey("ai_summary_perspective");
   public static final PreferenceKey aiSummaryLength = new PreferenceKey("ai_summary_length");
   public static final PreferenceKey composeRaiSubjectEnabled = ComposeHelpersKt.createNamedTag("compose_rai_subject_enabled");
   public static final PreferenceKey composeRaiTone = new PreferenceKey("compose_rai_tone");
   public static final PreferenceKey composeRaiPerspective = new PreferenceKey("compose_rai_perspective");
   public static final PreferenceKey composeRaiLength = new PreferenceKey("compose_rai_length");
   /**
    * Three local-model switches, one each for summary, reply and compose, kept apart from
    * useLocalLlm.
    */
   public static final PreferenceKey aiSummaryUseLocal = ComposeHelpersKt.createNamedTag("ai_summary_use_local");
   public static final PreferenceKey aiReplyUseLocal = ComposeHelpersKt.createNamedTag("ai_reply_use_local");
   public static final PreferenceKey aiComposeUseLocal = ComposeHelpersKt.createNamedTag("ai_compose_use_local");
   public static final PreferenceKey toolSystemInfoEnabled = ComposeHelpersKt.createNamedTag("tool_system_info_enabled");
   public static final PreferenceKey toolBatteryEnabled = ComposeHelpersKt.createNamedTag("tool_battery_enabled");
   public static final PreferenceKey toolStorageEnabled = ComposeHelpersKt.createNamedTag("tool_storage_enabled");
   public static final PreferenceKey toolNetworkEnabled = ComposeHelpersKt.createNamedTag("tool_network_enabled");
   public static final PreferenceKey toolContactsEnabled = ComposeHelpersKt.createNamedTag("tool_contacts_enabled");
   public static final PreferenceKey toolMessagesEnabled = ComposeHelpersKt.createNamedTag("tool_messages_enabled");
   public static final PreferenceKey isFirstRun = ComposeHelpersKt.createNamedTag("is_first_run");
   public static final PreferenceKey userName = new PreferenceKey("user_name");
   public static final PreferenceKey preferredLanguage = new PreferenceKey("preferred_language");
   public static final PreferenceKey emailProvider = new PreferenceKey("email_provider");
   /**
    * Three EWS connection values, read alongside emailProvider.
    */
   public static final PreferenceKey ewsServerUrl = new PreferenceKey("ews_server_url");
   public static final PreferenceKey ewsEmailAddress = new PreferenceKey("ews_email_address");
   public static final PreferenceKey ewsDomain = new PreferenceKey("ews_domain");
   public static final PreferenceKey voiceEnhanceEnabled = ComposeHelpersKt.createNamedTag("voice_enhance_enabled");
   public static final PreferenceKey wakeWordEnabled = ComposeHelpersKt.createNamedTag("wake_word_enabled");
   public static final PreferenceKey livenessProofEnabled = ComposeHelpersKt.createNamedTag("liveness_proof_enabled");
   public static final PreferenceKey autoGenerateReplies = ComposeHelpersKt.createNamedTag("auto_generate_replies");
   public static final PreferenceKey smartNotificationsEnabled = ComposeHelpersKt.createNamedTag("smart_notifications_enabled");
   public static final PreferenceKey notificationUrgencyThreshold = new PreferenceKey("notification_urgency_threshold");
   public static final PreferenceKey lastNotificationCheck = new PreferenceKey("last_notification_check");
   /**
    * Counters and usage dates are plain keys, not createNamedTag toggles.
    */
   public static final PreferenceKey aiSummariesCount = new PreferenceKey("ai_summaries_count");
   public static final PreferenceKey aiRepliesCount = new PreferenceKey("ai_replies_count");
   public static final PreferenceKey aiCompletionsCount = new PreferenceKey("ai_completions_count");
   public static final PreferenceKey aiUsageDates = new PreferenceKey("ai_usage_dates");
   /**
    * One gradient per provider, matching the two inbox toggles in InboxSettingsKeys.
    */
   public static final PreferenceKey gmailAccentGradient = new PreferenceKey("gmail_accent_gradient");
   public static final PreferenceKey ewsAccentGradient = new PreferenceKey("ews_accent_gradient");
}
