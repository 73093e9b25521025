/*
 * Creates a Gmail API client for GmailSignInManager on demand. invoke builds a fresh instance
 * through create and runs invokeSuspend. That method reads the last Google sign-in from the
 * manager's appContext and returns either a built Gmail service or null.
 */
package app.mail;

import android.util.Log;

import ba.Continuation;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.gmail.Gmail;

import da.SuspendLambda;
import ka.Function2;
import ua.CoroutineScope;
import w9.Unit;

public final class GmailServiceFactory extends SuspendLambda implements Function2 {
    public final GmailSignInManager this$0;

    public GmailServiceFactory(GmailSignInManager gmailSignInManager, Continuation $super$create) {
        super(2, $super$create);
        this.this$0 = gmailSignInManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call returns a new instance bound to the same manager, so separate runs never share
        // one lambda object.
        return new GmailServiceFactory(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is only cast; the new instance is run right away with Unit.a.
        return ((GmailServiceFactory) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.a);
    }

    // Builds a Gmail client for the last signed-in Google account, or returns null.
    @Override
    public final Object invokeSuspend(Object obj) {
        GmailSignInManager gmailSignInManager = this.this$0;
        x9.a0_2.G(obj);
        try {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(gmailSignInManager.appContext);
            // Without an account there is nothing to authorize, so a warning is logged and no
            // client is built.
            if (account == null) {
                Log.w("GmailAuthManager", "No signed-in account found");
                return null;
            }
            // The credential asks only for the Gmail modify scope and is then tied to the
            // signed-in account's Android Account.
            GoogleAccountCredential googleAccountCredentialUsingOAuth2 = GoogleAccountCredential.usingOAuth2(gmailSignInManager.appContext, q0.f_2.p("https://www.googleapis.com/auth/gmail.modify"));
            googleAccountCredentialUsingOAuth2.setSelectedAccount(account.getAccount());
            // The client uses the java.net HTTP transport, the shared Gson JSON factory and the
            // credential as its request initializer.
            Gmail gmail = new Gmail.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), googleAccountCredentialUsingOAuth2).setApplicationName("RAI Inbox").build();
            account.getEmail();
            return gmail;
        } catch (Exception e) {
            Log.e("GmailAuthManager", "Failed to create Gmail service", e);
            return null;
        }
    }
}
