/*
 * Runs one of six fixed actions for the stored Context when invoked, then returns Unit. Kinds 0
 * and 3 open this package's app details and notification settings screens. Kind 1 shows a short
 * toast, kind 2 opens the contacts list, and kind 4 opens a fixed web page. Any other value starts
 * an e-mail draft to a fixed address.
 */
package app.voice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import app.settings.ui.ActivityLaunchKt;

import com.ixrovio.raiemail.R;

// Menu actions that open system screens or links; kind selects the action.
public final class MenuActions implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;

    public MenuActions(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Context context = this.context;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context context2 = this.context;
                intent.setData(Uri.fromParts("package", context2.getPackageName(), null));
                // Kinds 0 and 3 call startActivity directly with no catch, so any exception it
                // throws reaches the caller of invoke.
                context.startActivity(intent);
                break;
            case 1:
                Context context3 = this.context;
                // The literal 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context3, context3.getString(R.string.drawer_calendar_coming_soon), 0).show();
                break;
            case 2:
                // Any exception, such as no activity handling the contacts URI, is caught and
                // ignored, so the action then does nothing visible.
                try {
                    this.context.startActivity(new Intent("android.intent.action.VIEW", ContactsContract.Contacts.CONTENT_URI));
                } catch (Exception e) {
                }
                break;
            case 3:
                Context context4 = this.context;
                Intent intent2 = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                Context context5 = this.context;
                // The package name goes in the platform's APP_PACKAGE extra, not as URI data as in
                // kind 0.
                intent2.putExtra("android.provider.extra.APP_PACKAGE", context5.getPackageName());
                context4.startActivity(intent2);
                break;
            case 4:
                Context context6 = this.context;
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse("https://company.example/legal/archive/"));
                ActivityLaunchKt.startActivitySafely(context6, intent3);
                break;
            default:
                Context context7 = this.context;
                Intent intent4 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:info@company.example"));
                ActivityLaunchKt.startActivitySafely(context7, intent4);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
