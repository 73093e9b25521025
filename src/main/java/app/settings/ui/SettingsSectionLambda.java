/*
 * Captures the arguments of one AccountDetailsSection call so that section can be run again with a
 * new composer. invoke replays them in the same order.
 */
package app.settings.ui;

import java.util.Set;

public final class SettingsSectionLambda implements ka.Function2 {
    public final String title;
    /**
     * The title and the subtitle are each followed by their ka.c_2 companion, in
     * AccountDetailsSection's parameter order.
     */
    public final ka.c_2 titleProvider;
    public final String subtitle;
    public final ka.c_2 subtitleProvider;
    public final Set options;
    public final boolean enabled;
    public final String key;
    public final ka.Function0 onDismiss;
    public final int flags;

    public SettingsSectionLambda(String title, ka.c_2 titleProvider, String subtitle, ka.c_2 subtitleProvider, Set options, boolean enabled, String key, ka.Function0 onDismiss, int flags) {
        this.title = title;
        this.titleProvider = titleProvider;
        this.subtitle = subtitle;
        this.subtitleProvider = subtitleProvider;
        this.options = options;
        this.enabled = enabled;
        this.key = key;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    // Re-runs the section composable with the captured arguments.
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        x0.p_2 composer = (x0.p_2) composerObject;
        // The stored flags have bit 0 forced on before x0.d_2.Z runs. For example, flags 4 becomes
        // 5, and flags 5 stays 5.
        int updatedFlags = x0.d_2.Z(this.flags | 1);
        app.ui.compose2.ComposeScreensKt.AccountDetailsSection(this.title, this.titleProvider, this.subtitle, this.subtitleProvider, this.options, this.enabled, this.key, this.onDismiss, composer, updatedFlags);
        return w9.Unit.INSTANCE;
    }
}
