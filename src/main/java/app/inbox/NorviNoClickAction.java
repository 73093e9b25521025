package app.inbox;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;

/**
 * Both kinds pass entity.id to onClick unchanged. A null id is forwarded as null, and kind only
 * separates call sites.
 */
public final class NorviNoClickAction implements ka.a_2 {

    public final int kind;
    public final NorviNoEntity entity;
    public final ka.c_2 onClick;

    public NorviNoClickAction(ka.c_2 onClick, NorviNoEntity norviNoEntity, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.entity = norviNoEntity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Long id = this.entity.id;
                this.onClick.invoke(id);
                return w9.z_2.a;
            }
            default: {
                Long id2 = this.entity.id;
                this.onClick.invoke(id2);
                return w9.z_2.a;
            }
        }
    }
}
