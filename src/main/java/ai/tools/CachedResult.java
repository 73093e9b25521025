/*
 * Final pair of a SuccessResult and a timestamp with value equality. Two entries are equal only
 * when their results are equal and their timestamps match exactly, and equal entries hash alike.
 */
package ai.tools;

public final class CachedResult {
    public final SuccessResult result;
    public final long timestamp;

    public CachedResult(SuccessResult result, long timestamp) {
        this.result = result;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CachedResult) {
                CachedResult cachedResult = (CachedResult) obj;
                if (this.result.equals(cachedResult.result) && this.timestamp == cachedResult.timestamp) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.result.hashCode() * 31;
        long j = this.timestamp;
        // XOR of the high and low halves folds the 64-bit timestamp into an int, as Long.hashCode
        // does; a timestamp of 1 gives 31 times the result hash plus 1.
        return hashCode + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "CachedResult(result=" + this.result + ", timestamp=" + this.timestamp + ")";
    }
}
