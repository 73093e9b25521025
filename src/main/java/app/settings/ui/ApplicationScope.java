package app.settings.ui;

// Shared coroutine scope built from a fresh job and a dispatcher.
public abstract class ApplicationScope {
    /**
     * Built once when the class loads; getScope always returns this same instance.
     * CoroutineScope adds a fresh Job() to a context that holds none: CoroutineScope(Job() + Dispatchers.IO).
     */
    public static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO());

    public static final kotlinx.coroutines.CoroutineScope getScope() {
        return scope;
    }
}
