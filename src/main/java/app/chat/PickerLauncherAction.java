package app.chat;

import h.k_2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PickerLauncherAction implements a_2 {

    public final int selector;
    public final k_2 launcher;

    public PickerLauncherAction(k_2 launcher, int selector) {
        this.selector = selector;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Selector 0 asks for microphone permission. The other cases pass content types.
                this.launcher.a("android.permission.RECORD_AUDIO");
                break;
            case 1:
                // Only this case passes an array and not a single String, so the launcher must
                // accept both.
                String[] mimeTypes = {"*/*"};
                this.launcher.a(mimeTypes);
                break;
            case 2:
                this.launcher.a("image/*");
                break;
            default:
                this.launcher.a("*/*");
                break;
        }
        return z_2.a;
    }
}
