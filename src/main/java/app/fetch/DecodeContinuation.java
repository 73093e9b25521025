/*
 * Continuation for ImageLoader.decode, with fetcher, request and data as plain fields. The resumed
 * value goes into input, the sign bit of label is set, and decode is re-entered with this object.
 */
package app.fetch;

public final class DecodeContinuation extends da.c_2 {
    public ImageLoader fetcher;
    public a6.h_2 request;
    public Object data;
    public Object input;

    public int label;
    public final ImageLoader owner;

    public DecodeContinuation(ImageLoader owner, da.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.label |= Integer.MIN_VALUE;
        return owner.decode(this);
    }
}
