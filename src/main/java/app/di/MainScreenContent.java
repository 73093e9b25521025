/*
 * Composable lambda run as the activity's content. On each call it turns the auth state, the lock
 * flag and seven settings flows into Compose state, launches two remembered effects and hands the
 * theme settings plus a ScreenContent lambda to ThemePalettes.colorSchemeFor. The Compose runtime
 * supplies the composer and change flags as the two arguments.
 */
package app.di;

import com.ixrovio.raiemail.MainActivity;
import com.ixrovio.raiemail.data.models.AuthState;

import app.lambdas.ScreenContent;
import app.theme.ThemePalettes;

import x0.d2_2;

/** The setContent block: collects the auth, lock and theme state, starts the effects and renders the themed content. */
public final class MainScreenContent implements ka.e_2 {
	public final MainActivity $this_setContent;

	public MainScreenContent(MainActivity mainActivity) {
		this.$this_setContent = mainActivity;
	}

	public static final boolean invoke$lambda$0(d2_2 state) {
		return (Boolean) state.getValue();
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		x0.p_2 composer = (x0.p_2) obj;
		// Only the low two bits of the flags are tested; flags 6 give 6 & 3 = 2, which with a
		// skipping composer returns without recomposing.
		int changedFlags = ((Number) obj2).intValue() & 3;
		w9.z_2 unit = w9.z_2.a;
		// Nothing changed and the composer may skip this group.
		if (changedFlags == 2 && composer.E()) {
			composer.R();
			return unit;
		}
		final MainActivity mainActivity = this.$this_setContent;
		// Each wrapped flow has a starting value the state holds until the flow emits: Loading for
		// auth, TRUE for sync, FALSE for the three theme flags and "light" for the font key.
		x0.t0_2 collectAsStateWithLifecycle = x0.d_2.x(xa.y_2.j(mainActivity.getAuthRepository().authState, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), AuthState.Loading.INSTANCE), composer, 0);
		// isLocked is collected directly, without a starting value supplied here.
		x0.t0_2 collectAsStateWithLifecycle2 = x0.d_2.x(mainActivity.getAppLockManager().isLocked, composer, 0);
		x0.t0_2 collectAsStateWithLifecycle3 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().isSyncEnabled, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), Boolean.TRUE), composer, 0);
		d2_2 collectAsStateWithLifecycle4 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().useDarkMode, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), Boolean.FALSE), composer, 0);
		d2_2 collectAsStateWithLifecycle5 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().useDynamicColor, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), Boolean.FALSE), composer, 0);
		d2_2 collectAsStateWithLifecycle6 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().useHighContrast, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), Boolean.FALSE), composer, 0);
		d2_2 collectAsStateWithLifecycle7 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().accentArgb, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), 4278190080L), composer, 0);
		d2_2 collectAsStateWithLifecycle8 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().accentDarkArgb, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), 4278255360L), composer, 0);
		d2_2 collectAsStateWithLifecycle9 = x0.d_2.x(xa.y_2.j(mainActivity.getSettingsRepository().fontFamilyKey, androidx.lifecycle.t0_2.h(mainActivity), xa.b0_2.a(2), "light"), composer, 0);
		// The remembered effect is reused across recompositions and rebuilt only when the activity
		// reports a change or the slot is still empty.
		composer.X(871666003);
		boolean activityChanged = composer.h(mainActivity);
		Object activityEffect = composer.N();
		x0.o0_2 empty = x0.l_2.a;
		if (activityChanged || activityEffect == empty) {
			activityEffect = new MainActivityCoroutine(mainActivity, null, 5);
			composer.h0(activityEffect);
		}
		composer.q(false);
		// The key is the constant Unit, so this effect is never restarted by a key change during
		// the composition.
		x0.d_2.h(unit, (ka.e_2) activityEffect, composer);
		AuthState authState = (AuthState) collectAsStateWithLifecycle.getValue();
		composer.X(871679048);
		boolean authChanged = composer.f(collectAsStateWithLifecycle) | composer.h(mainActivity);
		Object authEffect = composer.N();
		if (authChanged || authEffect == empty) {
			// This effect is rebuilt when the auth state holder or the activity changes.
			authEffect = new AuthStateCoroutine(mainActivity, collectAsStateWithLifecycle, null, 0);
			composer.h0(authEffect);
		}
		composer.q(false);
		// Keyed on the current AuthState value, so the effect runs again each time the auth state
		// changes.
		x0.d_2.h(authState, (ka.e_2) authEffect, composer);
		boolean useDarkMode = (Boolean) collectAsStateWithLifecycle4.getValue();
		boolean useDynamicColor = (Boolean) collectAsStateWithLifecycle5.getValue();
		boolean useHighContrast = (Boolean) collectAsStateWithLifecycle6.getValue();
		q1.u_2 accent = new q1.u_2(((Number) collectAsStateWithLifecycle7.getValue()).longValue());
		long accentDark = ((Number) collectAsStateWithLifecycle8.getValue()).longValue();
		// The content lambda receives the auth, lock and sync states so the screens can react to
		// them inside the theme.
		ThemePalettes.colorSchemeFor(useDarkMode, useDynamicColor, useHighContrast, accent, new q1.u_2(accentDark), (String) collectAsStateWithLifecycle9.getValue(), false, f1.b_2.c(-170639132, new ScreenContent((Object) mainActivity, collectAsStateWithLifecycle, collectAsStateWithLifecycle2, (Object) collectAsStateWithLifecycle3, 5), composer), composer, 14155776);
		return unit;
	}
}
