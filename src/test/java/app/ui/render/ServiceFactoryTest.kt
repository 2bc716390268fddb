package app.ui.render

import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.ui.TimeRanges
import java.util.EnumSet
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServiceFactoryTest {
    private fun at(selector: Int) = ServiceFactory(selector).invoke()

    @Test
    fun eachSelectorGivesItsDefault() {
        assertEquals(g1.f_2(0f), at(0))
        assertSame(at(1), at(1))
        assertNotSame(at(2), at(2))
        assertEquals(EnumSet.of(TextTrackType.NONE, TextTrackType.SRT, TextTrackType.TTML, TextTrackType.WEBVTT), at(3))
        (4..25).forEach { assertNotNull("selector $it", at(it)) }
        assertNull(at(26))
        assertEquals(emptyList<Any>(), (at(27) as TimeRanges).ranges)
        assertSame(Unit, at(28))
        assertNull(at(29))
    }
}
