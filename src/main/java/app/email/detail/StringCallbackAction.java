/*
 * A Function0 that passes its stored String to its stored Function1 and returns
 * kotlin.Unit.INSTANCE, discarding the callback's result. classId selects a switch case, but cases
 * 0 to 7 and the default all make the same callback.invoke(value) call. Every instance therefore
 * behaves the same whatever its classId.
 */
package app.email.detail;

public final class StringCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int classId;
    public final kotlin.jvm.functions.Function1 callback;
    public final String value;

    /**
     * Parameter order (classId, str, callback) differs from the field order. value is forwarded as
     * given, null included, and a null callback only fails, with NullPointerException, when invoke
     * runs.
     */
    public StringCallbackAction(int classId, String str, kotlin.jvm.functions.Function1 callback) {
        this.classId = classId;
        this.callback = callback;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                {
                    callback.invoke(value);
                    break;
                }
            case 1:
                {
                    callback.invoke(value);
                    break;
                }
            case 2:
                {
                    callback.invoke(value);
                    break;
                }
            case 3:
                {
                    callback.invoke(value);
                    break;
                }
            case 4:
                {
                    callback.invoke(value);
                    break;
                }
            case 5:
                {
                    callback.invoke(value);
                    break;
                }
            case 6:
                {
                    callback.invoke(value);
                    break;
                }
            case 7:
                {
                    callback.invoke(value);
                    break;
                }
            default:
                {
                    callback.invoke(value);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
