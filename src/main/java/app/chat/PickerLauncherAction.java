/*
 * Starts a stored ActivityResultLauncher with an input chosen by the selector: the audio-recording
 * permission name for 0, a one-element MIME array for 1, an image MIME type for 2, and the
 * any-type MIME string for every other value.
 */
package app.chat;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PickerLauncherAction implements Function0 {

    public final int selector;
    public final ActivityResultLauncher launcher;

    public PickerLauncherAction(ActivityResultLauncher launcher, int selector) {
        this.selector = selector;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                this.launcher.launch("android.permission.RECORD_AUDIO");
                break;
            case 1:
                // Only this branch passes an array instead of a String, so the launcher used with
                // selector 1 must accept a String array. Because the launcher field is a raw type,
                // the compiler does not check this match.
                String[] mimeTypes = {"*/*"};
                this.launcher.launch(mimeTypes);
                break;
            case 2:
                this.launcher.launch("image/*");
                break;
            default:
                this.launcher.launch("*/*");
                break;
        }
        return Unit.INSTANCE;
    }
}
