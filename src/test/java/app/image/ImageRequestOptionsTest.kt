/*
 * Covers ImageRequestOptions, a Glide request-options builder. Each setter records its option
 * along with a bit in bitField. apply() copies only the options whose bits the other has set,
 * merging the transformation maps. A locked instance refuses setters, an auto-cloning one applies
 * them to a copy, and clone() gives an unlocked copy with its own maps. equals and hashCode cover
 * option values but not bitField or the state flags.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.DrawableTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.bumptech.glide.signature.ObjectKey
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageRequestOptionsTest {
    /**
     * Opts adds nothing; it is just something concrete to build options on.
     */
    private class Opts : ImageRequestOptions()
    private val red = ColorDrawable(Color.RED)

    @Test
    fun applyTakesOnlyTheOptionsSetInTheOtherAndMergesTransformations() {
        val base = Opts().placeholder(red).override(10, 20).lowPriority().transform(CenterCrop(), false)
        val other = Opts().skipMemoryCache().diskCacheStrategy(DiskCacheStrategy.NONE)
            .setTransformation(Bitmap::class.java, FitCenter(), false).setDownsampleOption(DownsampleStrategy.OPTION)
        /**
         * apply changes the receiver and returns it.
         */
        assertSame(base, base.apply(other))
        assertSame(red, base.placeholderDrawable) // not set in the other
        assertEquals(Priority.LOW, base.priority)
        /**
         * Taken from the other: the memory cache is skipped and there is no disk caching.
         */
        assertFalse(base.isCachingEnabled)
        assertEquals(DiskCacheStrategy.NONE, base.diskCacheStrategy)
        assertTrue(base.transformations[Bitmap::class.java] is FitCenter)
        /**
         * The other set only the Bitmap transformation, so the Drawable entry from base survives
         * the merge.
         */
        assertEquals(DrawableTransformation(CenterCrop(), false), base.transformations[Drawable::class.java])
        /**
         * setDownsampleOption stores DownsampleStrategy.DEFAULT under that option.
         */
        assertEquals(DownsampleStrategy.DEFAULT, base.options.values[DownsampleStrategy.OPTION])
        // bit 128 (no placeholder) set in the other clears this placeholder and its bit 64
        val cleared = Opts().placeholder(red).apply(Opts().also { it.bitField = 128 })
        assertNull(cleared.placeholderDrawable)
        assertEquals(128, cleared.bitField)
    }

    @Test
    fun copyIsUnlockedWithItsOwnMaps() {
        val original = Opts().transform(CenterCrop(), false).setDownsampleOption(DownsampleStrategy.OPTION)
        original.locked = true
        original.isAutoCloneEnabled = true
        val copy = original.clone() as ImageRequestOptions
        // The copy equals the original yet comes back unlocked and without auto-clone.
        assertEquals(original, copy)
        assertFalse(copy.locked || copy.isAutoCloneEnabled)
        // Changing the copy's transformation and options maps leaves the original's maps
        // untouched.
        copy.setTransformation(Bitmap::class.java, FitCenter(), false).options.values.clear()
        assertTrue(original.transformations[Bitmap::class.java] is CenterCrop)
        assertEquals(DownsampleStrategy.DEFAULT, original.options.values[DownsampleStrategy.OPTION])
    }

    @Test
    fun everySetterWorksOnACopyWhenAutoCloneIsOnAndRefusesALockedSet() {
        val setters = listOf<(ImageRequestOptions) -> ImageRequestOptions>(
            { it.decode(Bitmap::class.java) }, { it.diskCacheStrategy(DiskCacheStrategy.NONE) }, { it.override(1, 2) },
            { it.placeholder(red) }, { it.lowPriority() }, { it.signature(ObjectKey("v2")) }, { it.skipMemoryCache() },
            { it.useAnimationPool() }, { it.setDownsampleOption(DownsampleStrategy.OPTION) },
            { it.setTransformation(Bitmap::class.java, CenterCrop(), false) }, { it.transform(CenterCrop(), true) },
            { it.downsampleAndTransform(CenterCrop()) })
        for (set in setters) {
            val shared = Opts().also { it.isAutoCloneEnabled = true }
            // With auto-clone on, the setter returns a new object, and the shared one stays equal
            // to a fresh Opts with no bits. The change may show in equality or only in bitField.
            val changed = set(shared)
            assertNotSame(shared, changed)
            assertTrue(changed != Opts() || changed.bitField != 0)
            assertTrue(Opts() == shared && shared.bitField == 0)
            val locked = Opts().also { it.locked = true }
            val e = assertThrows(IllegalStateException::class.java) { set(locked) }
            // Every setter on a locked instance throws this exact message.
            assertEquals("You cannot modify locked T, consider clone()", e.message)
        }
    }

    @Test
    fun transformIsRegisteredForBitmapDrawableBitmapDrawableAndGif() {
        val crop = CenterCrop()
        val optional = Opts().transform(crop, false)
        // One transform registers under four classes: the Bitmap entry is the transformation
        // itself, and the drawable entries wrap it.
        assertEquals(setOf(Bitmap::class.java, Drawable::class.java, BitmapDrawable::class.java, GifDrawable::class.java),
            optional.transformations.keys)
        assertSame(crop, optional.transformations[Bitmap::class.java])
        assertEquals(DrawableTransformation(crop, false), optional.transformations[BitmapDrawable::class.java])
        assertEquals(GifDrawableTransformation(crop), optional.transformations[GifDrawable::class.java])
        assertEquals(2048 or 65536, optional.bitField)
        assertFalse(optional.isTransformationRequired || optional.noTransformation)
        val required = Opts().transform(crop, true)
        // Required differs from optional only by bit 131072, which goes with
        // isTransformationRequired.
        assertEquals(2048 or 65536 or 131072, required.bitField)
        assertTrue(required.isTransformationRequired)
    }

    @Test
    fun downsampleAndTransformSetsTheDownsampleOptionAndARequiredTransform() {
        val shared = Opts().also { it.isAutoCloneEnabled = true }
        // The result holds the downsample option and a required transform under all four classes,
        // while the auto-cloned receiver keeps empty maps.
        val o = shared.downsampleAndTransform(CenterCrop())
        assertEquals(DownsampleStrategy.DEFAULT, o.options.values[DownsampleStrategy.OPTION])
        assertTrue(o.isTransformationRequired && o.transformations.size == 4)
        assertTrue(shared.options.values.isEmpty() && shared.transformations.isEmpty())
    }

    @Test
    fun equalOptionsHashAlikeAndStateFlagsTakeNoPart() {
        fun build() = Opts().placeholder(red).override(3, 4).signature(ObjectKey("v1")).transform(CenterCrop(), true)
        val a = build()
        // b differs only in locked, bitField and animationPoolEnabled, so these take no part in
        // equals or hashCode.
        val b = build().also { it.locked = true; it.bitField = 0; it.animationPoolEnabled = true }
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // A different override size changes the hash, and a different signature breaks equality.
        assertNotEquals(a.hashCode(), build().override(3, 5).hashCode())
        assertNotEquals(a, build().signature(ObjectKey("v2")))
    }
}
