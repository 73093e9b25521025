package app.di;

/**
 * Navigates to the settings route; every kind does the same.
 */
public final class NavigateToSettings implements kotlin.jvm.functions.Function0 {
	public final int kind;

	public final v4.a0_2 navigator;

	public NavigateToSettings(v4.a0_2 navController, int i) {
		this.kind = i;
		this.navigator = navController;
	}

	@Override
	public final Object invoke() {
		int switchingField = this.kind;
		v4.a0_2 navigator = this.navigator;
		// Both branches make the same call, so kind never changes where navigation goes.
		switch (switchingField) {
			case 0:
				v4.a0_2.l(navigator, "settings", null, 6);
				break;
			default:
				v4.a0_2.l(navigator, "settings", null, 6);
				break;

		}
		return kotlin.Unit.INSTANCE;
	}
}
