// Stand-in for the video-player SDK's obfuscated initializer of the thumbnail tile-grid pattern (not served by any
// registry); 001_app's ServiceFactory (selector 23) reads it.
package com.valsafen.android.internal.track;

import kotlin.text.Regex;

public final class i_2 {
    private i_2() {}

    public static Regex a() {
        return ThumbnailTrackKtKt.getTHUMBNAIL_DIMENSION_REGEX();
    }
}
