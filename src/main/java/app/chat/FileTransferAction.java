/*
 * Captures the arguments for one FileTransfers.startTransfer call when the object is built, and
 * replays them each time invoke runs, passing the composer it receives as the first argument.
 */
package app.chat;

import j1.q_2;
import ka.e_2;
import r2.k0_2;
import transfers.FileTransfers;
import w9.z_2;
import x0.d_2;
import x0.p_2;

public final class FileTransferAction implements e_2 {
    public final long mediaId;
    public final q_2 destination;
    public final k0_2 client;
    public final String label;
    public final int defaultMask;

    // changedFlags is accepted but not used.
    public FileTransferAction(String label, q_2 destination, k0_2 client, long mediaId, int changedFlags, int defaultMask) {
        this.label = label;
        this.destination = destination;
        this.client = client;
        this.mediaId = mediaId;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p_2 composer = (p_2) composerObject;
        int changed = d_2.Z(1);
        FileTransfers.startTransfer(this.label, this.destination, this.client, this.mediaId, composer, changed, this.defaultMask);
        return z_2.a;
    }
}
