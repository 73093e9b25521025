/*
 * Value object that pairs a local-span-store sampling flag with an optional status. Equality and
 * hashing cover both fields, and a null status is allowed.
 */
package app.trace;

public final class EndSpanOptions extends SpanDefaults {
    public final boolean sampleToLocalSpanStore;
    public final SuccessResult status;

    public EndSpanOptions(boolean sampleToLocalSpanStore, SuccessResult successResult) {
        this.sampleToLocalSpanStore = sampleToLocalSpanStore;
        this.status = successResult;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SpanDefaults) {
            EndSpanOptions endSpanOptions = (EndSpanOptions) ((SpanDefaults) obj);
            SuccessResult successResult = endSpanOptions.status;
            if (this.sampleToLocalSpanStore == endSpanOptions.sampleToLocalSpanStore) {
                SuccessResult successResult2 = this.status;
                // Two statuses match when both are null or when equals says so. A null status on
                // this side never calls equals.
                return successResult2 == null ? successResult == null : successResult2.equals(successResult);
            }
        }
        return false;
    }

    public final int hashCode() {
        // The flag maps to 1231 or 1237, the same values Boolean.hashCode uses, and is mixed with
        // the 1000003 multiplier. The status hash is then xored in, and a null status adds 0.
        int hash = ((this.sampleToLocalSpanStore ? 1231 : 1237) ^ 1000003) * 1000003;
        SuccessResult successResult = this.status;
        return hash ^ (successResult == null ? 0 : successResult.hashCode());
    }

    public final String toString() {
        return "EndSpanOptions{sampleToLocalSpanStore=" + this.sampleToLocalSpanStore + ", status=" + this.status + "}";
    }
}
