/*
 * Runs one of three Google sign-in client operations as a coroutine body, picked by the kind given
 * at construction. invoke builds a fresh copy through create and runs invokeSuspend at once with
 * Unit, so each call starts from the beginning of its branch. Every branch catches exceptions from
 * the awaited Play services task and logs them instead of rethrowing.
 */
package app.mail;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda for GmailSignInManager, chosen by kind: 0 signs out of the app client,
 * 1 signs out and returns the multi-account sign-in intent, other kinds sign out and revoke access.
 */
public final class GmailSignOutTask extends SuspendLambda implements Function2 {
    public final int kind;
    public final GmailSignInManager owner;

    public GmailSignOutTask(GmailSignInManager gmailSignInManager, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.owner = gmailSignInManager;
    }

    /**
     * Any kind other than 0 or 1 is copied as kind 2, and the copy keeps the same owner but takes
     * the given continuation as its completion.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new GmailSignOutTask(this.owner, continuation, 0);
            case 1:
                return new GmailSignOutTask(this.owner, continuation, 1);
            default:
                return new GmailSignOutTask(this.owner, continuation, 2);
        }
    }

    /**
     * The scope argument is only cast, never kept; the copy made by create gets obj2 as its
     * completion continuation.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((GmailSignOutTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((GmailSignOutTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((GmailSignOutTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                x9.a0_2.G(obj);
                GmailSignInManager gmailSignInManager = this.owner;
                try {
                    // Tasks.await blocks this thread until the sign-out finishes and throws if it
                    // failed, so this body must not run on the main thread.
                    Tasks.await(gmailSignInManager.idSignInClient.signOut());
                    // The result is the int returned by Log, boxed, whether sign-out succeeded or
                    // failed.
                    return new Integer(Log.d("GmailAuthManager", "App sign out successful"));
                } catch (Exception e) {
                    return new Integer(Log.e("GmailAuthManager", "Error during app sign out", e));
                }
            case 1:
                x9.a0_2.G(obj);
                GmailSignInManager gmailSignInManager2 = this.owner;
                try {
                    Tasks.await(gmailSignInManager2.gmailSignInClient.signOut());
                } catch (Exception e2) {
                    // A failed sign-out is only logged as a warning, and the sign-in intent below
                    // is still returned.
                    Log.w("GmailAuthManager", "Sign out before multi-account sign-in failed (may be expected)", e2);
                }
                return gmailSignInManager2.gmailSignInClient.getSignInIntent();
            default:
                x9.a0_2.G(obj);
                // When there is no last signed-in account, nothing is called and the body just
                // returns Unit.
                if (GoogleSignIn.getLastSignedInAccount(this.owner.appContext) != null) {
                    GmailSignInManager gmailSignInManager3 = this.owner;
                    try {
                        Tasks.await(gmailSignInManager3.gmailSignInClient.signOut());
                        // Revoking runs only after sign-out succeeded; if signOut throws,
                        // revokeAccess is skipped because both calls share one try block.
                        Tasks.await(gmailSignInManager3.gmailSignInClient.revokeAccess());
                    } catch (Exception e3) {
                        Log.e("GmailAuthManager", "Error signing out", e3);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
