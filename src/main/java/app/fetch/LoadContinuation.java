/*
 * Continuation for ImageLoader.load. It saves the resumed value, sets the sign bit of label, and
 * re-enters load with a null argument and itself.
 */
package app.fetch;

public final class LoadContinuation extends da.c_2 {
    public Object result;

    public int label;
    public final ImageLoader owner;

    public LoadContinuation(ImageLoader owner, da.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
