package app.ui;

import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.autofill.ContentType_androidKt;

/** The autofill hints of a Compose ContentType: Compose keeps its reader from Kotlin callers (internal), not from Java ones. */
public final class AutofillHints {
    private AutofillHints() {}

    public static String[] of(ContentType type) {
        return ContentType_androidKt.getContentHints(type);
    }
}
