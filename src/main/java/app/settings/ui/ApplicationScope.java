package app.settings.ui;

// Shared coroutine scope built from a fresh job and a dispatcher.
public abstract class ApplicationScope {
    /**
     * Built once when the class loads; getScope always returns this same instance.
     */
    public static final za.e_2 scope = ua.d0_2.a(a2.d_2.Y(ua.d0_2.c(), ua.l0_2.c));

    public static final za.e_2 getScope() {
        return scope;
    }
}
