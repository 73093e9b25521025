/*
 * Permission-result callback for MainActivity that walks a fixed chain: READ_SMS, then
 * RECORD_AUDIO, then the notification request. The index picks where the chain resumes: 0
 * re-checks SMS, 1 re-checks audio, and any other index goes straight to notifications. d()
 * reports the negation of the activity's emailState.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;

public final class PermissionCallback implements j.b_2, t3.i_2 {

    public final int caseIndex;
    public final MainActivity activity;

    public PermissionCallback(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void a(Object obj) {
        MainActivity mainActivity = this.activity;
        int index = this.caseIndex;
        switch (index) {
            case 0:
                ((Boolean) obj).getClass();
                // 0 is PackageManager.PERMISSION_GRANTED. The granted flag in obj is not used; the
                // live permission state decides the next step, and a denied SMS permission
                // re-launches the SMS request instead of moving on.
                if (androidx.core.content.ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_SMS") == 0) {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(mainActivity, "android.permission.RECORD_AUDIO") == 0) {
                        mainActivity.requestNotificationPermission();
                        return;
                    } else {
                        mainActivity.audioPermissionLauncher.a("android.permission.RECORD_AUDIO");
                        return;
                    }
                }
                mainActivity.smsPermissionLauncher.a("android.permission.READ_SMS");
                return;
            case 1:
                ((Boolean) obj).getClass();
                if (androidx.core.content.ContextCompat.checkSelfPermission(mainActivity, "android.permission.RECORD_AUDIO") == 0) {
                    mainActivity.requestNotificationPermission();
                    return;
                } else {
                    mainActivity.audioPermissionLauncher.a("android.permission.RECORD_AUDIO");
                    return;
                }
            default:
                ((Boolean) obj).booleanValue();
                mainActivity.requestNotificationPermission();
                return;
        }
    }

    @Override
    public boolean d() {
        return !((Boolean) activity.emailState.getValue()).booleanValue();
    }
}
