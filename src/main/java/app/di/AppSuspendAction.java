/*
 * Holds thirteen small suspend actions behind one class, picked by caseIndex: a check for an
 * authenticated AuthState, edits to a DataStore MutablePreferences (counter resets, a maintenance
 * timestamp, removal of account keys, usage-counter increments, fixed setting values), and two
 * predicates on Recomposer and SharingCommand values. invoke builds a fresh instance through
 * create, which copies the incoming argument into result, and then runs invokeSuspend on that
 * instance. No branch suspends; each one finishes in a single invokeSuspend call.
 */
package app.di;

import com.ixrovio.raiemail.data.models.AuthState;

import app.mail.SettingsKeys;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import maintenance.DatabaseMaintenance;

public final class AppSuspendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * The argument handed to create is an AuthState, MutablePreferences, Recomposer.State or
     * SharingCommand, depending on caseIndex. invokeSuspend casts it to the type its branch
     * expects, so a mismatched value throws ClassCastException.
     */
    public Object result;
    /**
     * Selects the branch in create, invoke and invokeSuspend. Values 0 to 11 have their own cases,
     * and every other value takes the default branch, which create always rebuilds with index 12.
     */
    public final int caseIndex;

    /**
     * arity is forwarded to SuspendLambda; create always passes 2, matching the Function2 shape of
     * one argument plus a continuation.
     */
    public AppSuspendAction(int arity, kotlin.coroutines.Continuation continuation, int i) {
        super(arity, continuation);
        this.caseIndex = i;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Every branch builds a new instance with the same index and stores obj in its result, so
        // the receiving instance is never changed and each call gets its own state. Example: an
        // index-4 action called with a preferences object p yields a new index-4 action whose
        // result is p.
        int i = this.caseIndex;
        switch (i) {
            case 0:
                AppSuspendAction action0 = new AppSuspendAction(2, continuation, 0);
                action0.result = obj;
                return action0;
            case 1:
                AppSuspendAction action1 = new AppSuspendAction(2, continuation, 1);
                action1.result = obj;
                return action1;
            case 2:
                AppSuspendAction action2 = new AppSuspendAction(2, continuation, 2);
                action2.result = obj;
                return action2;
            case 3:
                AppSuspendAction action3 = new AppSuspendAction(2, continuation, 3);
                action3.result = obj;
                return action3;
            case 4:
                AppSuspendAction action4 = new AppSuspendAction(2, continuation, 4);
                action4.result = obj;
                return action4;
            case 5:
                AppSuspendAction action5 = new AppSuspendAction(2, continuation, 5);
                action5.result = obj;
                return action5;
            case 6:
                AppSuspendAction action6 = new AppSuspendAction(2, continuation, 6);
                action6.result = obj;
                return action6;
            case 7:
                AppSuspendAction action7 = new AppSuspendAction(2, continuation, 7);
                action7.result = obj;
                return action7;
            case 8:
                AppSuspendAction action8 = new AppSuspendAction(2, continuation, 8);
                action8.result = obj;
                return action8;
            case 9:
                AppSuspendAction action9 = new AppSuspendAction(2, continuation, 9);
                action9.result = obj;
                return action9;
            case 10:
                AppSuspendAction action10 = new AppSuspendAction(2, continuation, 10);
                action10.result = obj;
                return action10;
            case 11:
                AppSuspendAction action11 = new AppSuspendAction(2, continuation, 11);
                action11.result = obj;
                return action11;
            default:
                AppSuspendAction action12 = new AppSuspendAction(2, continuation, 12);
                action12.result = obj;
                return action12;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch creates a fresh action and runs it with Unit. Cases 0, 11 and the default
        // return what invokeSuspend produced, a Boolean, so they act as predicates. Cases 1 to 10
        // discard that value and return Unit, because those branches only write to the
        // preferences.
        int i = this.caseIndex;
        switch (i) {
            case 0:
                // Index 0 passes the authenticated check through, so the caller gets Boolean.TRUE
                // or Boolean.FALSE.
                return ((AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                AppSuspendAction created1 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit1 = kotlin.Unit.INSTANCE;
                created1.invokeSuspend(unit1);
                return unit1;
            case 2:
                AppSuspendAction created2 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit2 = kotlin.Unit.INSTANCE;
                created2.invokeSuspend(unit2);
                return unit2;
            case 3:
                AppSuspendAction created3 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit3 = kotlin.Unit.INSTANCE;
                created3.invokeSuspend(unit3);
                return unit3;
            case 4:
                AppSuspendAction created4 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit4 = kotlin.Unit.INSTANCE;
                created4.invokeSuspend(unit4);
                return unit4;
            case 5:
                AppSuspendAction created5 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit5 = kotlin.Unit.INSTANCE;
                created5.invokeSuspend(unit5);
                return unit5;
            case 6:
                AppSuspendAction created6 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit6 = kotlin.Unit.INSTANCE;
                created6.invokeSuspend(unit6);
                return unit6;
            case 7:
                AppSuspendAction created7 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit7 = kotlin.Unit.INSTANCE;
                created7.invokeSuspend(unit7);
                return unit7;
            case 8:
                AppSuspendAction created8 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit8 = kotlin.Unit.INSTANCE;
                created8.invokeSuspend(unit8);
                return unit8;
            case 9:
                AppSuspendAction created9 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit9 = kotlin.Unit.INSTANCE;
                created9.invokeSuspend(unit9);
                return unit9;
            case 10:
                AppSuspendAction created10 = (AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2);
                Object unit10 = kotlin.Unit.INSTANCE;
                created10.invokeSuspend(unit10);
                return unit10;
            case 11:
                // Index 11 passes the Recomposer check through, and the default passes the
                // SharingCommand check through.
                return ((AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((AppSuspendAction) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs the body selected by caseIndex on the value stored in result. The obj parameter is
        // the resume value and is used only to rethrow a failure.
        int i = this.caseIndex;
        switch (i) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons pSuspendSingleton = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when obj holds a failed Result, so a failure surfaces
                // before result is read; every branch does this first.
                kotlin.ResultKt.throwOnFailure(obj);
                // True only for the Authenticated subtype. Any other AuthState gives false, and a
                // null result also gives false because instanceof is false for null.
                return Boolean.valueOf(((AuthState) this.result) instanceof AuthState.Authenticated);
            // Cases 1 and 2 reset a counter key, obtained from DatabaseMaintenance.Companion, to
            // the Integer 0 in the edited preferences.
            case 1:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker1 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.result).set(
                    DatabaseMaintenance.Companion.getConversationsDeletedKey(),
                    Integer.valueOf(0)
                );
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.result).set(
                    DatabaseMaintenance.Companion.getMessagesAddedKey(),
                    Integer.valueOf(0)
                );
                return kotlin.Unit.INSTANCE;
            // Stores the current wall-clock time in milliseconds under the last-maintenance key,
            // replacing any earlier value.
            case 3:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.result).set(
                    DatabaseMaintenance.Companion.getLastMaintenanceKey(),
                    Long.valueOf(System.currentTimeMillis())
                );
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker4 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Drops the user name, the provider and the three EWS connection keys (server URL,
                // email address, domain).
                MutablePreferences p1 = (MutablePreferences) this.result;
                p1.remove(SettingsKeys.userName);
                p1.remove(SettingsKeys.emailProvider);
                p1.remove(SettingsKeys.ewsServerUrl);
                p1.remove(SettingsKeys.ewsEmailAddress);
                p1.remove(SettingsKeys.ewsDomain);
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker5 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Cases 5, 6 and 7 follow the same read, increment and write pattern, on the AI
                // completions, replies and summaries counters respectively.
                kotlin.ResultKt.throwOnFailure(obj);
                MutablePreferences p2 = (MutablePreferences) this.result;
                Preferences.Key motionAwareKey1 = SettingsKeys.motionAwareEnabled;
                Preferences.Key completionsKey = SettingsKeys.aiCompletionsCount;
                // A missing key reads as null and counts as 0, so the first increment stores 1 and
                // a stored 4 becomes 5.
                Long o1 = (Long) p2.get(completionsKey);
                long currentCount = (o1 != null ? o1.longValue() : 0L) + 1;
                p2.set(
                    completionsKey,
                    Long.valueOf(currentCount)
                );
                return kotlin.Unit.INSTANCE;
            case 6:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker6 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                MutablePreferences p3 = (MutablePreferences) this.result;
                Preferences.Key motionAwareKey2 = SettingsKeys.motionAwareEnabled;
                Preferences.Key repliesKey = SettingsKeys.aiRepliesCount;
                Long o2 = (Long) p3.get(repliesKey);
                long replyCount = (o2 != null ? o2.longValue() : 0L) + 1;
                p3.set(
                    repliesKey,
                    Long.valueOf(replyCount)
                );
                return kotlin.Unit.INSTANCE;
            case 7:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker7 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                MutablePreferences p4 = (MutablePreferences) this.result;
                Preferences.Key motionAwareKey3 = SettingsKeys.motionAwareEnabled;
                Preferences.Key summariesKey = SettingsKeys.aiSummariesCount;
                Long o3 = (Long) p4.get(summariesKey);
                long summaryCount = (o3 != null ? o3.longValue() : 0L) + 1;
                p4.set(
                    summariesKey,
                    Long.valueOf(summaryCount)
                );
                return kotlin.Unit.INSTANCE;
            // Cases 8 to 10 write fixed values: custom color mode off, the provider set to the
            // literal "EWS", and the first-run flag cleared.
            case 8:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker8 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.result).set(
                    SettingsKeys.customColorModeEnabled,
                    Boolean.FALSE
                );
                return kotlin.Unit.INSTANCE;
            case 9:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker9 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                ((MutablePreferences) this.result).set(
                    SettingsKeys.emailProvider,
                    "EWS"
                );
                return kotlin.Unit.INSTANCE;
            case 10:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker10 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                MutablePreferences p5 = (MutablePreferences) this.result;
                Preferences.Key motionAwareKey4 = SettingsKeys.motionAwareEnabled;
                p5.set(
                    SettingsKeys.isFirstRun,
                    Boolean.FALSE
                );
                return kotlin.Unit.INSTANCE;
            case 11:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker11 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // True only once the Recomposer has reached ShutDown; any earlier state gives
                // false.
                if ((androidx.compose.runtime.Recomposer.State) this.result == androidx.compose.runtime.Recomposer.State.ShutDown) {
                    return true;
                }
                return false;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspendedMarker12 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // The test is inverted: START gives false, and every other command, including the
                // stop commands, gives true.
                if ((kotlinx.coroutines.flow.SharingCommand) this.result == kotlinx.coroutines.flow.SharingCommand.START) {
                    return false;
                }
                return true;
        }
    }
}
