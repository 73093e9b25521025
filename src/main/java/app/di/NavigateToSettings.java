/*
 * Function0 that calls navigate("settings") on the stored controller and returns Unit; kind picks
 * a switch branch, but both branches make the same call.
 */
package app.di;

/**
 * Navigates to the settings route; every kind does the same.
 */
public final class NavigateToSettings implements kotlin.jvm.functions.Function0 {
	public final int kind;

	public final androidx.navigation.NavHostController navigator;

	public NavigateToSettings(androidx.navigation.NavHostController navController, int i) {
		this.kind = i;
		this.navigator = navController;
	}

	@Override
	public final Object invoke() {
		int switchingField = this.kind;
		androidx.navigation.NavHostController navigator = this.navigator;
		switch (switchingField) {
			case 0:
				navigator.navigate("settings");
				break;
			default:
				navigator.navigate("settings");
				break;

		}
		return kotlin.Unit.INSTANCE;
	}
}
