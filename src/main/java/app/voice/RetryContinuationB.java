/*
 * Keeps the suspended state of emitText and re-enters that method when resumed.
 */
package app.voice;

// Continuation state for VoiceEmailCollector.emitText.
public final class RetryContinuationB extends da.c_2 {
    public VoiceEmailCollector cachedOwner;
    public Object result;
    public int label;
    public final VoiceEmailCollector host;

    public RetryContinuationB(VoiceEmailCollector host, ba.d_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // As in the emitEmail counterpart, the sign bit of label marks this re-entry as a
        // resumption, and result carries the resumed value.
        this.label |= Integer.MIN_VALUE;
        return host.emitText(null, this);
    }
}
