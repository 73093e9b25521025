package ai.tools;

import xa.j0_2;
import xa.t;
import xa.y_2;

public abstract class SearchClients {
    /**
     * Created once at class load; the wrapper below holds this same instance.
     */
    public static final j0_2 _client = y_2.b(null);
    // Read-only view of the client state
    public static final t clientWrapper = new t(_client);
}
