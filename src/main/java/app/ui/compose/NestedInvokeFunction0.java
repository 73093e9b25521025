/*
 * Runs a wrapped Function0 when invoked and returns Unit. The variant only decides whether a null
 * action is tolerated.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NestedInvokeFunction0 implements Function0 {
    public final int variant;
    public final Function0 action;

    public NestedInvokeFunction0(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Variants 5, 8 and 20 check for null and do nothing when action is null. Every other
        // value, including any above 25 or below 0, calls action directly and throws
        // NullPointerException if it is null.
        switch (this.variant) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            }
            case 6:
                this.action.invoke();
                break;
            case 7:
                this.action.invoke();
                break;
            case 8: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            }
            case 9:
                this.action.invoke();
                break;
            case 10:
                this.action.invoke();
                break;
            case 11:
                this.action.invoke();
                break;
            case 12:
                this.action.invoke();
                break;
            case 13:
                this.action.invoke();
                break;
            case 14:
                this.action.invoke();
                break;
            case 15:
                this.action.invoke();
                break;
            case 16:
                this.action.invoke();
                break;
            case 17:
                this.action.invoke();
                break;
            case 18:
                this.action.invoke();
                break;
            case 19:
                this.action.invoke();
                break;
            case 20: {
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                    break;
                }
                break;
            }
            case 21:
                this.action.invoke();
                break;
            case 22:
                this.action.invoke();
                break;
            case 23:
                this.action.invoke();
                break;
            case 24:
                this.action.invoke();
                break;
            case 25:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
        // The wrapped action's own return value is discarded, so the caller always sees Unit.
        return Unit.INSTANCE;
    }
}
