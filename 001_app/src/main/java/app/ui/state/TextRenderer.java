/*
 * Provides text drawing helpers: an emoji-match test on a text style, painting a multi-paragraph
 * layout onto a canvas, and clamped alpha for a TextPaint. It also holds the shared false state
 * that VisibilityController assigns on load failure.
 */
package app.ui.state;

import android.text.TextPaint;

import app.compose.ui.graphics.BrushBox;
import app.compose.ui.graphics.CanvasBox;
import app.compose.ui.graphics.DrawStyleBox;
import app.compose.ui.graphics.ShadowBox;
import app.compose.ui.text.EmojiSupportMatchBox;
import app.compose.ui.text.MultiParagraphBox;
import app.compose.ui.text.ParagraphInfoBox;
import app.compose.ui.text.PlatformParagraphStyleBox;
import app.compose.ui.text.PlatformTextStyleBox;
import app.compose.ui.text.TextDecorationBox;
import app.compose.ui.text.TextStyleBox;
import java.util.ArrayList;

public abstract class TextRenderer {
    public static final BooleanState hiddenState = new BooleanState(false);

    public static final boolean isNotDecorated(TextStyleBox decoration) {
        PlatformTextStyleBox logicalLayout = decoration.platformStyle;
        EmojiSupportMatchBox match = null;
        if (logicalLayout != null) {
            PlatformParagraphStyleBox strut = logicalLayout.paragraphStyle;
            if (strut != null) {
                match = new EmojiSupportMatchBox(strut.emojiSupportMatch);
            }
        }
        // A null platform style or paragraph style counts as not decorated, as does any
        // emojiSupportMatch value other than 1.
        return !(match != null && match.value == 1);
    }

    public static final void drawChildren(MultiParagraphBox shape, CanvasBox shadow, BrushBox contentColor,
                                          float alpha, ShadowBox contentThickness, TextDecorationBox handler,
                                          DrawStyleBox placementState) {
        ArrayList children = shape.paragraphInfoList;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ParagraphInfoBox childCtx = (ParagraphInfoBox) children.get(i);
            childCtx.paragraph.paint(shadow, contentColor, alpha, contentThickness, handler, placementState);
            // Each paragraph is drawn at the current origin, then the canvas moves down by its
            // height; with heights 20 and 30 the second paragraph starts at y 20 and the canvas
            // stays shifted by 50 afterwards.
            shadow.translate(0.0f, childCtx.paragraph.height());
        }
    }

    public static final void setPaintAlpha(TextPaint target, float alpha) {
        // NaN leaves the paint's existing alpha in place.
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
        // For alpha 0.5, 0.5 × 255 = 127.5 rounds to 128; inputs above 1 give 255 and inputs below
        // 0 give 0.
        target.setAlpha(Math.round(clampedAlpha * 255));
    }
}
