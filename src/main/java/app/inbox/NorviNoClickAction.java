/*
 * Turns a click on a NorviNo entity into a no-argument callback that passes the entity's id to
 * onClick; both kind values run identical code.
 */
package app.inbox;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;

public final class NorviNoClickAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final NorviNoEntity entity;
    public final kotlin.jvm.functions.Function1 onClick;

    public NorviNoClickAction(kotlin.jvm.functions.Function1 onClick, NorviNoEntity norviNoEntity, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.entity = norviNoEntity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The boxed Long id is forwarded unchanged, so onClick receives whatever getId
                // returns.
                Long id = this.entity.getId();
                this.onClick.invoke(id);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Long id2 = this.entity.getId();
                this.onClick.invoke(id2);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
