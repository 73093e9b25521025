/*
 * Runs one of two calls that take a composer, using a stored file name and size. Selector 0
 * forwards them to FileTransfers.saveMedia, and any other selector forwards them to
 * SettingsComponentsKt.showSectionTitle; each call gets a changed value computed from a different
 * constant.
 */
package app.chat;

import ka.e_2;
import app.settings.ui.SettingsComponentsKt;
import transfers.FileTransfers;
import w9.z_2;
import x0.d_2;
import x0.p_2;

public final class MediaSaveAction implements e_2 {

    /**
     * invoke singles out only 0, so every other value, negatives included, takes the
     * showSectionTitle branch.
     */
    public final int selector;
    public final String fileName;
    public final long fileSize;

    // changedFlags is accepted but not used.
    public MediaSaveAction(long fileSize, String fileName, int changedFlags, int selector) {
        this.selector = selector;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int changed;
        p_2 composer = (p_2) composerObject;
        switch (this.selector) {
            case 0:
                changed = d_2.Z(1);
                FileTransfers.saveMedia(this.fileName, this.fileSize, composer, changed);
                break;
            default:
                changed = d_2.Z(49);
                SettingsComponentsKt.showSectionTitle(this.fileName, this.fileSize, composer, changed);
                break;
        }
        return z_2.a;
    }
}
