/*
 * Wraps two composable calls as two-argument functions, chosen by constructor. The first
 * constructor stores kind 0 and leads to ComposeHelpersKt.ComposeScreen; the second stores kind 1
 * and leads to SettingsComponentsKt.showOptionPicker. Both share the same untyped fields, so
 * invoke casts each one back to the type its constructor stored.
 */
package app.compose;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

import java.util.List;

import app.settings.ui.SettingsComponentsKt;

import base.Unit;

import functions.Function0;
import functions.Function2;
import functions.ValueCallback2;

import app.ui.util.ComposeHelpersKt;

import runtime.ComposeNodes;
import runtime.Composer;

/**
 * Wrapper lambdas for layout composables.
 */
public final class ComposeLayout implements Function2 {
    public final int kind;
    public final Object title;
    public final Object subtitle;
    public final Object items;
    public final Object hint;
    public final Object onSelect;
    public final boolean isEnabled;
    public final int width;
    public final int height;

    /**
     * The fields are filled crosswise: items goes into title, onSelect into subtitle, title into
     * items, pref into hint and vm into onSelect. invoke reads them back so that ComposeScreen
     * receives items, onSelect and title in that order, so the constructor and invoke must change
     * together.
     */
    public ComposeLayout(Function0 items, Function0 onSelect, Function0 title,
                  boolean ok, Long pref, ComposeViewModel vm, int w, int h) {
        this.kind = 0;
        this.title = items;
        this.subtitle = onSelect;
        this.items = title;
        this.isEnabled = ok;
        this.hint = pref;
        this.onSelect = vm;
        this.width = w;
        this.height = h;
    }

    /**
     * Here hint goes into subtitle and subtitle into hint. invoke swaps them back, so
     * showOptionPicker receives title, hint, items, subtitle and onSelect in parameter order.
     */
    public ComposeLayout(String title, String hint, List items,
                  String subtitle, ValueCallback2 onSelect, boolean ok, int w, int h) {
        this.kind = 1;
        this.title = title;
        this.subtitle = hint;
        this.items = items;
        this.hint = subtitle;
        this.onSelect = onSelect;
        this.isEnabled = ok;
        this.width = w;
        this.height = h;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (kind) {
            case 0: {
                Function0 items = (Function0) title;
                Function0 title = (Function0) subtitle;
                Function0 onClick = (Function0) this.items;
                Long pref = (Long) hint;
                ComposeViewModel vm = (ComposeViewModel) onSelect;
                Composer c = (Composer) composer;
                // width is ORed with 1 before updateChangedFlags, so bit 0 is always set; for
                // example, 6 becomes 7. height is passed through unchanged.
                int f = ComposeNodes.updateChangedFlags(width | 1);
                ComposeHelpersKt.ComposeScreen(items, title, onClick, isEnabled,
                        pref, vm, c, f, height);
                break;
            }
            default: {
                String title = (String) this.title;
                String hint = (String) this.subtitle;
                List options = (List) this.items;
                String id = (String) this.hint;
                ValueCallback2 onPick = (ValueCallback2) onSelect;
                Composer c = (Composer) composer;
                int f = ComposeNodes.updateChangedFlags(width | 1);
                SettingsComponentsKt.showOptionPicker(title, hint, options, id, onPick,
                        isEnabled, c, f, height);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
