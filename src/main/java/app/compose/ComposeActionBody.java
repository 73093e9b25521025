/*
 * Adapts a row composable to a two-argument function. invoke casts its first argument to a
 * Composer and passes the stored title, id, subtitle, detail and action to ContactRow when kind is
 * 0, or to senderAvatar otherwise, then returns Unit.
 */
package app.compose;

import base.Unit;

import functions.Function0;
import functions.Function2;

import app.ui.util.ComposeHelpersKt;

import runtime.ComposeNodes;
import runtime.Composer;

import app.email.detail.EmailScreenKt;

/**
 * Composable row bodies for contact and sender entries.
 */
public final class ComposeActionBody implements Function2 {
    public final int kind;
    public final String title;
    public final long id;
    public final String subtitle;
    public final String detail;
    public final Function0 action;

    public ComposeActionBody(String title, long id, String subtitle, String detail, Function0 action, int extra, int kind) {
        this.kind = kind;
        this.title = title;
        this.id = id;
        this.subtitle = subtitle;
        this.detail = detail;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        switch (kind) {
            case 0: {
                Composer c = (Composer) obj;
                // The changed flags are built from the constant 1 rather than from the flags
                // argument, so every call passes the same value.
                int f = ComposeNodes.updateChangedFlags(1);
                ComposeHelpersKt.ContactRow(title, id, subtitle, detail, action, c, f);
                break;
            }
            default: {
                Composer c = (Composer) obj;
                int f = ComposeNodes.updateChangedFlags(1);
                EmailScreenKt.senderAvatar(title, id, subtitle, detail, action, c, f);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
