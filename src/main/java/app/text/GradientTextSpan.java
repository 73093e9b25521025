/*
 * Text span that draws its characters with a fixed alpha and with a shader read from shaderState.
 * Implementing UpdateAppearance marks it as changing only how text looks, not its metrics, so the
 * text is redrawn rather than remeasured.
 */
package app.text;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import app.common.ReplyTone;

import p1.f_2;

import q1.q0_2;

import x0.a1_2;
import x0.b0_2;
import x0.d_2;
import x0.o0_2;

import z2.h_2;

public final class GradientTextSpan extends CharacterStyle implements UpdateAppearance {

    public final q0_2 brush;
    public final float alpha;

    public final a1_2 sizeState;

    public final b0_2 shaderState;

    public GradientTextSpan(q0_2 brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        this.sizeState = d_2.N(new f_2(9205357640488583168L), o0_2.k);
        this.shaderState = d_2.E(new ReplyTone(this, 4));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        h_2.b(textPaint, this.alpha);
        // The shader is read on every draw, so a new shaderState value takes effect without
        // building a new span.
        textPaint.setShader((Shader) this.shaderState.getValue());
    }
}
