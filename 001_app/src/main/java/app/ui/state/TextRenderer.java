package app.ui.state;

import V0.N_2;
import V0.o_2;
import V0.v_2;
import V0.w_2;

import android.text.TextPaint;

import f1.l_2;

import java.util.ArrayList;

import s0.q_2;

public abstract class TextRenderer {
    public static final BooleanState hiddenState = new BooleanState(false);

    /**
     * Returns true unless a logical layout with a strut whose b value is 1 is present; a null
     * layout or null strut counts as not decorated.
     */
    public static final boolean isNotDecorated(N_2 decoration) {
        w_2 logicalLayout = decoration.c;
        V0.k_2 match = null;
        if (logicalLayout != null) {
            v_2 strut = logicalLayout.a;
            if (strut != null) {
                match = new V0.k_2(strut.b);
            }
        }
        return !(match != null && match.a == 1);
    }

    public static final void drawChildren(o_2 shape, q_2 shadow, s0.o_2 contentColor,
                                          float alpha, s0.N_2 contentThickness, l_2 handler,
                                          u0.c_2 placementState) {
        ArrayList children = shape.h;
        int size = children.size();
        // Each child draws before shadow.o(0, b()) runs for it, so every child sees the effect of
        // all earlier ones; keep this order.
        for (int i = 0; i < size; i++) {
            V0.q_2 childCtx = (V0.q_2) children.get(i);
            childCtx.a.f(shadow, contentColor, alpha, contentThickness, handler, placementState);
            shadow.o(0.0f, childCtx.a.b());
        }
    }

    /**
     * NaN leaves the paint untouched; other values are clamped to [0, 1] and scaled, e.g. 0.5
     * gives round(127.5) = 128.
     */
    public static final void setPaintAlpha(TextPaint target, float alpha) {
        if (Float.isNaN(alpha)) {
            return;
        }
        float clampedAlpha = alpha;
        if (clampedAlpha < 0.0f) {
            clampedAlpha = 0.0f;
        }
        if (clampedAlpha > 1.0f) {
            clampedAlpha = 1.0f;
        }
        target.setAlpha(Math.round(clampedAlpha * 255));
    }
}
