package app.mail;

import app.data.dao.ComposeHelpersKt;
import app.data.preferences.PreferenceKey;

/**
 * One inbox visibility toggle per provider, both built with createNamedTag.
 */
public abstract class InboxSettingsKeys {
   public static final PreferenceKey showGmailInInbox = ComposeHelpersKt.createNamedTag("show_gmail_in_inbox");
   public static final PreferenceKey showEwsInInbox = ComposeHelpersKt.createNamedTag("show_ews_in_inbox");
}
