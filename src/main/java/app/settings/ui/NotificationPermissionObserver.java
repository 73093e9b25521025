/*
 * Keeps a Compose state flag in step with the notification permission, and reloads subscription
 * and settings data whenever its lifecycle owner resumes. The Context is used only for the
 * permission check.
 */
package app.settings.ui;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;
import androidx.compose.runtime.MutableState;

public final class NotificationPermissionObserver implements LifecycleEventObserver {
    public final SubscriptionViewModel subscriptionViewModel;
    public final SettingsViewModel settingsViewModel;
    public final Context context;
    public final MutableState notificationsEnabled;

    public NotificationPermissionObserver(SubscriptionViewModel subscriptionViewModel, SettingsViewModel settingsViewModel, Context context, MutableState notificationsEnabled) {
        this.subscriptionViewModel = subscriptionViewModel;
        this.settingsViewModel = settingsViewModel;
        this.context = context;
        this.notificationsEnabled = notificationsEnabled;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Other lifecycle events are ignored. Resume fires on each return to the foreground, so a
        // permission changed outside the app shows up then.
        if (event == Lifecycle.Event.ON_RESUME) {
            // The notification permission only has to be granted at runtime from API 33 on.
            this.notificationsEnabled.setValue(Boolean.valueOf(Build.VERSION.SDK_INT < 33 || androidx.core.content.ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") == 0));
            this.subscriptionViewModel.refresh(false);
            this.settingsViewModel.loadSettings();
        }
    }
}
