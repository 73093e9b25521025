package app.flow

import androidx.datastore.preferences.protobuf.e1_2
import app.flow.a0_2
import app.flow.b0_2
import app.flow.c_2
import app.flow.g_2
import app.flow.h_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Branch 0 of the merged mapper in PreferenceKeyMapper: DataStore's own data flow, which unwraps
 * each store state into its value. Library internals; the build takes them from DataStore.
 */
class DataStoreStateMapper(
        val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
                    // The cast throws ClassCastException if the upstream value is not an a0_2, so
                    // keyName 0 must only be paired with a flow of a0_2 values.
                    val state = value as a0_2<*>
                    // The h_2 and g_2 checks come before the c_2 check, so an instance of either
                    // rethrows its a and never reaches downstream.
                    if (state is h_2) {
                        throw state.a
                    }
                    if (state is g_2) {
                        throw state.a
                    }
                    // Only a c_2 gets through; every other state ends in an exception.
                    if (state !is c_2) {
                        // A b0_2 gets its own IllegalStateException, and anything else gets e1_2.
                        if (state is b0_2) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        throw e1_2()
                    }
                    downstream.emit(state.a)
        }
    }
