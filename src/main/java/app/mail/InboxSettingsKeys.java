package app.mail;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * One inbox visibility toggle per provider, both boolean keys.
 */
public abstract class InboxSettingsKeys {
   public static final Preferences.Key<Boolean> showGmailInInbox = PreferencesKeys.booleanKey("show_gmail_in_inbox");
   public static final Preferences.Key<Boolean> showEwsInInbox = PreferencesKeys.booleanKey("show_ews_in_inbox");
}
