/*
 * Holds every argument of one ServerSettingsSection call so the composition can run that section
 * again as a function of a composer and changed flags. The constructor only copies its inputs.
 * invoke passes them back in the same order with the composer added.
 */
package app.settings.ui;

import java.util.Set;

public final class SettingsContentLambda implements ka.Function2 {
    public final app.attachment.ProtocolType navigator;
    /**
     * From title on, most settings come as a value followed by the callback that reports a new
     * value for it, in the order ServerSettingsSection takes them.
     */
    public final String title;
    public final ka.c_2 onTitleChange;
    public final String subtitle;
    public final ka.c_2 onSubtitleChange;
    public final String label;
    public final ka.c_2 onLabelChange;
    public final boolean enabled;
    public final ka.c_2 onEnabledChange;
    public final String description;
    public final ka.c_2 onDescriptionChange;
    public final String hint;
    public final ka.c_2 onHintChange;
    public final String placeholder;
    public final ka.c_2 onPlaceholderChange;
    public final String tag;
    public final ka.c_2 onTagChange;
    public final String error;
    public final ka.c_2 onErrorChange;
    public final boolean expanded;
    public final ka.c_2 onExpandedChange;
    public final String icon;
    public final ka.c_2 onIconChange;
    /**
     * options, selected, selectedKey and onDismiss have no paired callback and are handed over as
     * they are.
     */
    public final Set options;
    public final boolean selected;
    public final String selectedKey;
    public final ka.Function0 onDismiss;

    public SettingsContentLambda(app.attachment.ProtocolType navigator, String title, ka.c_2 onTitleChange, String subtitle, ka.c_2 onSubtitleChange, String label, ka.c_2 onLabelChange, boolean enabled, ka.c_2 onEnabledChange, String description, ka.c_2 onDescriptionChange, String hint, ka.c_2 onHintChange, String placeholder, ka.c_2 onPlaceholderChange, String tag, ka.c_2 onTagChange, String error, ka.c_2 onErrorChange, boolean expanded, ka.c_2 onExpandedChange, String icon, ka.c_2 onIconChange, Set options, boolean selected, String selectedKey, ka.Function0 onDismiss, int changed) {
        this.navigator = navigator;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.subtitle = subtitle;
        this.onSubtitleChange = onSubtitleChange;
        this.label = label;
        this.onLabelChange = onLabelChange;
        this.enabled = enabled;
        this.onEnabledChange = onEnabledChange;
        this.description = description;
        this.onDescriptionChange = onDescriptionChange;
        this.hint = hint;
        this.onHintChange = onHintChange;
        this.placeholder = placeholder;
        this.onPlaceholderChange = onPlaceholderChange;
        this.tag = tag;
        this.onTagChange = onTagChange;
        this.error = error;
        this.onErrorChange = onErrorChange;
        this.expanded = expanded;
        this.onExpandedChange = onExpandedChange;
        this.icon = icon;
        this.onIconChange = onIconChange;
        this.options = options;
        this.selected = selected;
        this.selectedKey = selectedKey;
        this.onDismiss = onDismiss;
    }

    // Re-runs the section composable with the captured arguments.
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // composerObject must be an x0.p_2, or the cast throws ClassCastException.
        x0.p_2 composer = (x0.p_2) composerObject;
        // The flags handed to the section come from a fixed constant passed through x0.d_2.Z, not
        // from any captured field.
        int updatedFlags = x0.d_2.Z(102261121);
        // Argument order must match ServerSettingsSection exactly. Many neighbours share a type
        // (String or ka.c_2), so a swap still compiles but wires a callback to the wrong value.
        app.ui.compose2.ComposeScreensKt.ServerSettingsSection(this.navigator, this.title, this.onTitleChange, this.subtitle, this.onSubtitleChange, this.label, this.onLabelChange, this.enabled, this.onEnabledChange, this.description, this.onDescriptionChange, this.hint, this.onHintChange, this.placeholder, this.onPlaceholderChange, this.tag, this.onTagChange, this.error, this.onErrorChange, this.expanded, this.onExpandedChange, this.icon, this.onIconChange, this.options, this.selected, this.selectedKey, this.onDismiss, composer, updatedFlags);
        // The result is the Unit instance from w9, not kotlin.Unit as in the Function0 callbacks
        // of this package.
        return w9.Unit.INSTANCE;
    }
}
