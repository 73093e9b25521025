/*
 * Holds one process-wide client value in a MutableStateFlow that starts as null. Writers set
 * _client, while readers use clientWrapper, which reflects every update.
 */
package ai.tools;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class SearchClients {
    public static final MutableStateFlow _client = StateFlowKt.MutableStateFlow(null);
    // Read-only view of the client state
    public static final StateFlow clientWrapper = FlowKt.asStateFlow(_client);
}
