/*
 * Checks three memory helpers under Robolectric: an LRU cache of resources that sizes entries and
 * passes evicted ones to an engine for recycling, a calculator whose pool multiplier follows the
 * low-RAM flag, and an object pool that clears GIF header parsers when they are returned.
 * Recycling of evicted entries is posted to the main looper, so the test idles that looper before
 * counting recycle calls.
 */
package cache

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.gifdecoder.GifHeader
import com.bumptech.glide.load.engine.Resource
import java.nio.ByteBuffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GlideCachesTest {
    /**
     * Fake resource whose size each test chooses; recycled counts recycle calls, so a test can
     * tell an evicted entry from one still held.
     */
    private class Res(private val size: Int) : Resource<String> {
        var recycled = 0
        override fun getResourceClass() = String::class.java
        override fun get() = "image"
        override fun getSize() = size
        override fun recycle() { recycled++ }
    }

    @Test
    fun resourceCacheCountsSizesAndHandsEvictedResourcesToTheEngineRecycler() {
        val cache = ResourceLruCache().also { it.cache = Engine() }
        // Just over half the limit, so two such entries total more than MAX_SIZE (for a limit of
        // 100, 51 + 51 = 102) and the second put must evict the first.
        val half = (LruCacheBase.MAX_SIZE / 2 + 1).toInt()
        val first = Res(half)
        val second = Res(half)
        assertEquals(1, cache.itemSize(null))
        assertEquals(half, cache.itemSize(first))
        cache.put("a", first)
        cache.put("b", second)
        assertFalse(cache.contains("a"))
        assertEquals(half.toLong(), cache.currentSize)
        assertEquals(0, first.recycled) // recycled on the main thread's next turn
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 0), listOf(first.recycled, second.recycled))
        // without an engine an evicted resource is only dropped
        val alone = Res(Int.MAX_VALUE)
        assertNull(ResourceLruCache().put("c", alone))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, alone.recycled)
    }

    @Test
    fun poolMultiplierIsOneFromApi26AndZeroOnALowRamDevice() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(1f, MemorySizeCalculator(context).multiplier)
        shadowOf(context.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertEquals(0f, MemorySizeCalculator(context).multiplier)
    }

    @Test
    fun recycledParserIsClearedAndPooled() {
        // Both pool kinds must clear the parser's buffer and header and leave that same parser at
        // the head of pool.pool.
        for (kind in listOf(1, 0)) {
            val pool = ObjectPool(kind)
            val parser = GifHeaderParser().apply { rawData = ByteBuffer.wrap("GIF89a".toByteArray()); header = GifHeader() }
            pool.recycle(parser)
            assertNull(parser.rawData)
            assertNull(parser.header)
            assertSame(parser, pool.pool.peek())
        }
    }
}
