/*
 * Runs one of three short actions chosen by kind. Kinds 0 and 1 write the tokens and optional user
 * from a RefreshTokenResponse into a TokenStorage, reached through an AuthRepository for 0 and
 * given directly for 1. Any other kind updates an x.b_2 state from payload. invoke rebuilds the
 * action with create, runs invokeSuspend at once, and returns Boolean.TRUE for kinds 0 and 1 or
 * Unit.a otherwise.
 */
package app.mail;

import app.auth.TokenStorage;

import ba.Continuation;

import com.ixrovio.raiemail.data.models.RefreshTokenResponse;
import com.ixrovio.raiemail.data.models.UserInfo;

import da.SuspendLambda;
import ka.Function1;
import w9.Unit;

// Shared body of three one-argument suspend lambdas, selected by kind.
public final class RefreshTokenAction extends SuspendLambda implements Function1 {
    /**
     * 0 and 1 pick the token branches; any other value, such as 2 or 5, falls to the default
     * branch.
     */
    public final int kind;
    /**
     * Its type must match kind: AuthRepository for 0, TokenStorage for 1 and x.b_2 otherwise. A
     * mismatch makes the casts in create and invokeSuspend throw ClassCastException.
     */
    public final Object target;
    public final Object payload;

    public RefreshTokenAction(Object target, Object payload, Continuation $super$create, int kind) {
        super(1, $super$create);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // The copy keeps kind, target and payload and only takes the new continuation.
        switch (this.kind) {
            case 0:
                return new RefreshTokenAction((AuthRepository) this.target, (RefreshTokenResponse) this.payload, continuation, 0);
            case 1:
                return new RefreshTokenAction((TokenStorage) this.target, (RefreshTokenResponse) this.payload, continuation, 1);
            default:
                return new RefreshTokenAction((x.b_2) this.target, this.payload, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Continuation continuation = (Continuation) obj;
        // The value invokeSuspend returns is dropped; each branch returns its own fixed result.
        switch (kind) {
            case 0:
                ((RefreshTokenAction) create(continuation)).invokeSuspend(Unit.a);
                return Boolean.TRUE;
            case 1:
                ((RefreshTokenAction) create(continuation)).invokeSuspend(Unit.a);
                return Boolean.TRUE;
            default:
                RefreshTokenAction action = (RefreshTokenAction) create(continuation);
                Unit unit = Unit.a;
                action.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                x9.a0_2.G(obj);
                AuthRepository authRepository = (AuthRepository) target;
                RefreshTokenResponse refreshTokenResponse = (RefreshTokenResponse) payload;
                // The access token is saved as the JWT token, then the refresh token, both before
                // any user info.
                authRepository.tokenStorage.setJwtToken(refreshTokenResponse.getAccessToken());
                authRepository.tokenStorage.setRefreshToken(refreshTokenResponse.getRefreshToken());
                UserInfo user = refreshTokenResponse.getUser();
                // A response without a user leaves the saved user info untouched by this call.
                if (user != null) {
                    authRepository.tokenStorage.saveUserInfo(user);
                }
                return Boolean.TRUE;
            }
            case 1: {
                x9.a0_2.G(obj);
                TokenStorage tokenStorage = (TokenStorage) target;
                RefreshTokenResponse refreshTokenResponse = (RefreshTokenResponse) payload;
                tokenStorage.setJwtToken(refreshTokenResponse.getAccessToken());
                tokenStorage.setRefreshToken(refreshTokenResponse.getRefreshToken());
                UserInfo user = refreshTokenResponse.getUser();
                if (user != null) {
                    tokenStorage.saveUserInfo(user);
                }
                return Boolean.TRUE;
            }
            default: {
                x9.a0_2.G(obj);
                x.b_2 state = (x.b_2) target;
                x.b_2.b(state);
                // The same value from x.b_2.a is written to both state.c.g and state.e, after
                // x.b_2.b has run on state.
                Object clamped = x.b_2.a(state, payload);
                state.c.g.setValue(clamped);
                state.e.setValue(clamped);
                return Unit.a;
            }
        }
    }
}
