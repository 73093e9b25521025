/*
 * Turns data that is already in memory into a fetch result, and every result is tagged
 * z5.e_2.MEMORY. A Bitmap becomes a BitmapDrawable. A ByteBuffer is copied into an lb.k_2 buffer
 * and wrapped in a SharedStatementAdapter. Any other Drawable is returned as is, or rasterised
 * first if it is vector-based.
 */
package app.fetch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import k5.s_2;

import z5.o_2;

public final class ImageFetcher implements Fetcher {
    /**
     * A kind of 0 means data is a Bitmap, 1 means a ByteBuffer, and any other value means a
     * Drawable. A mismatch fails with ClassCastException inside fetch.
     */
    public final int kind;
    public final Object data;
    public final h6.m_2 options;

    public ImageFetcher(Object data, h6.m_2 options, int kind) {
        this.kind = kind;
        this.data = data;
        this.options = options;
    }

    @Override
    public final Object fetch(ba.d_2 completion) {
        switch (this.kind) {
            case 0:
                Bitmap outBitmap = (Bitmap) this.data;
                h6.m_2 options = this.options;
                return new ColorToken(new BitmapDrawable(options.a.getResources(), outBitmap), false, z5.e_2.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) this.data;
                lb.k_2 source;
                // The finally block puts the buffer's position back to 0 even if write throws, so
                // the caller can read the same buffer again from the start.
                try {
                    source = new lb.k_2();
                    source.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                Context context = this.options.a;
                return new SharedStatementAdapter(new o_2(source, null), null, z5.e_2.MEMORY);
            default:
                Drawable drawable = (Drawable) this.data;
                h6.m_2 options2 = this.options;
                Bitmap.Config[] configs = l6.e_2.a;
                // Only VectorDrawable and h5.a_2 are rasterised, through s_2.r with options b to
                // e. isVector then tells ColorToken whether this conversion happened.
                boolean isVector = (drawable instanceof VectorDrawable) || (drawable instanceof h5.a_2);

                if (isVector) {
                    drawable = new BitmapDrawable(options2.a.getResources(), s_2.r(drawable, options2.b, options2.c, options2.d, options2.e));
                }
                return new ColorToken(drawable, isVector, z5.e_2.MEMORY);
        }
    }
}
