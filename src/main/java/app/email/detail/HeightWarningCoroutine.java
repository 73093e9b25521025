/*
 * Compares a content height against a maximum and writes an Android warning log when the content
 * is taller; it has no other effect and returns Unit. invoke copies the two heights into a new
 * instance through create and runs it immediately.
 */
package app.email.detail;

import android.util.Log;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HeightWarningCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float contentHeight;
    public final float maxHeight;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        HeightWarningCoroutine coroutine = (HeightWarningCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public HeightWarningCoroutine(float contentHeight, float maxHeight, Continuation continuation) {
        super(2, continuation);
        this.contentHeight = contentHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        float contentHeight = this.contentHeight;
        float maxHeight = this.maxHeight;
        // Float.compare is above zero only when contentHeight is strictly larger: 12000 against
        // 8000 warns, 8000 against 8000 does not, and a NaN contentHeight against a non-NaN
        // maximum warns because Float.compare orders NaN above every other value.
        if (Float.compare(contentHeight, maxHeight) > 0) {
            // Only a log entry under the EmailDetailScreen tag is written; the heights themselves
            // are not altered in this class.
            Log.w("EmailDetailScreen",
                    k0.p0.l("Email content height ", d3.e_2.c(contentHeight), " exceeds max safe height ",
                            d3.e_2.c(maxHeight), ", capping to prevent Compose crash"));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HeightWarningCoroutine(contentHeight, maxHeight, continuation);
    }
}
