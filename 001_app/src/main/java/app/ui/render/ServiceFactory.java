/*
 * Supplies values lazily by index: each instance keeps one selector, and every invoke call
 * switches on it to build or fetch the matching value. Instances serve as default-value factories;
 * TrackColors, for example, builds its defaultProvider from selector 0. Selectors 0, 2, 3 and 27
 * create a fresh object on every call, while others return a shared constant or the result of a
 * static library call, and 26 and unknown selectors yield null.
 */
package app.ui.render;

import app.compose.runtime.DynamicCompositionLocal;
import app.compose.runtime.NullCompositionLocal;
import app.compose.ui.DpBox;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.source.TextTrackDescription;
import com.valsafen.android.internal.hesp.e0_2;
import com.valsafen.android.internal.hesp.k0_2;
import com.valsafen.android.internal.hesp.p0_2;
import com.valsafen.android.internal.hesp.q0_2;
import com.valsafen.android.ui.PlayerKt;
import com.valsafen.android.ui.TimeRanges;

import java.util.EnumSet;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import theme.AppColors;

public final class ServiceFactory implements Function0<Object> {

    /**
     * Fixed at construction, so one instance returns the same kind of value on every invoke.
     */
    public final int selector;

    public ServiceFactory(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // A zero DpBox, the fallback elevation to which TrackColors.renderTrack adds alpha
                // when no ancestor provides one.
                return new DpBox(0.0f);
            case 1:
                return AppColors.tvColorScheme;
            case 2:
                return new DefaultValue();
            case 3:
                {
                    TextTrackDescription.Companion companion = TextTrackDescription.Companion;
                    // EnumSet.of builds a new mutable set on each call, so a caller that edits its
                    // copy does not change later results.
                    return EnumSet.of(TextTrackType.NONE, TextTrackType.SRT, TextTrackType.TTML, TextTrackType.WEBVTT);
                }
            case 4:
                // Cases 4 through 25 each return the result of one static call into the player
                // library, and their values depend entirely on those methods.
                return com.valsafen.android.internal.drm.l_2.a();
            case 5:
                return com.valsafen.android.internal.hesp.a_2.a();
            case 6:
                return com.valsafen.android.internal.hesp.b_2.a();
            case 7:
                return e0_2.a();
            case 8:
                return e0_2.b();
            case 9:
                return k0_2.a();
            case 10:
                return p0_2.a();
            case 11:
                return com.valsafen.android.internal.hesp.q_2.a();
            case 12:
                return q0_2.a();
            case 13:
                return q0_2.b();
            case 14:
                return com.valsafen.android.internal.hls.d_2.a();
            case 15:
                return com.valsafen.android.internal.latency.d_2.a();
            case 16:
                return com.valsafen.android.internal.network.cronet.b_2.c();
            case 17:
                return com.valsafen.android.internal.network.httpengine.c_2.c();
            case 18:
                return com.valsafen.android.internal.network.urlconnection.a_2.a();
            case 19:
                return com.valsafen.android.internal.network.urlconnection.e_2.c();
            case 20:
                return com.valsafen.android.internal.player.track.texttrack.cue.list.b_2.a();
            case 21:
                return com.valsafen.android.internal.player.u_2.f();
            case 22:
                return com.valsafen.android.internal.theolive.utils.g_2.a();
            case 23:
                return com.valsafen.android.internal.track.i_2.a();
            case 24:
                return com.valsafen.android.internal.util.b_2.a();
            case 25:
                return com.valsafen.android.internal.util.u_2.a();
            case 26:
                {
                    // The static field is read, but this selector returns null all the same.
                    int playerValue = PlayerKt.a;
                    return null;
                }
            case 27:
                // Each call wraps the empty list in a new TimeRanges.
                return new TimeRanges(CollectionsKt.emptyList());
            case 28:
                // Unit.INSTANCE is the shared Kotlin singleton, so every call returns the same
                // object.
                return Unit.INSTANCE;
            default:
                {
                    // Unknown selectors read NullCompositionLocal.local and return null, so callers must allow a null
                    // result.
                    DynamicCompositionLocal local = NullCompositionLocal.local;
                    return null;
                }
        }
    }
}
