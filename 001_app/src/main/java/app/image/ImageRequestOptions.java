/*
 * Holds a chainable set of Glide image-request settings. Each setter writes one property and sets
 * a matching bitField flag, and apply later uses those flags to copy only the properties another
 * instance set explicitly. When isAutoCloneEnabled is true, every mutator works on a fresh copy
 * and returns it, leaving the receiver unchanged; copies start unlocked with auto-clone off.
 * Mutators call checkLocked, which throws when locked is set. equals and hashCode cover the same
 * eleven fields.
 */
package app.image;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import load.Options;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.DrawableTransformation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;

import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.util.Preconditions;

import util.TransformationMap;
import util.Util;

public abstract class ImageRequestOptions implements Cloneable {
   /**
    * One bit per explicitly set property, for example 4 for disk cache strategy, 8 for priority,
    * 512 for override size, 1024 for signature and 2048 for transformations; apply reads these
    * bits from the other instance.
    */
   public int bitField;
   public Drawable placeholderDrawable;
   public boolean isTransformationRequired;
   public boolean locked;
   public boolean isAutoCloneEnabled;
   public boolean animationPoolEnabled;
   public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
   public Priority priority = Priority.NORMAL;
   public boolean isCachingEnabled = true;
   /**
    * Both override dimensions start at -1 and are replaced only by override() or apply.
    */
   public int overrideHeight = -1;
   public int overrideWidth = -1;
   public Key signature = EmptySignature.obtain();
   public Options options = new Options();
   public TransformationMap transformations = new TransformationMap(0);
   public Class resourceClass = Object.class;
   /**
    * Cleared by setTransformation; apply copies it only together with the transformations.
    */
   public boolean noTransformation = true;

   public static boolean isSet(int bits, int bit) {
      return (bits & bit) != 0;
   }

   /**
    * Merges another instance into this one: a property is copied only if its bit is set in
    * other.bitField, then all of other's bits are ORed in and its options are merged
    * unconditionally.
    */
   public ImageRequestOptions apply(ImageRequestOptions other) {
      if (this.isAutoCloneEnabled) {
         return this.copy().apply(other);
      }
      if (isSet(other.bitField, 1048576)) {
         this.animationPoolEnabled = other.animationPoolEnabled;
      }
      if (isSet(other.bitField, 4)) {
         this.diskCacheStrategy = other.diskCacheStrategy;
      }
      if (isSet(other.bitField, 8)) {
         this.priority = other.priority;
      }
      // Bits 16 and 32 exclude each other, as do 8192 and 16384: taking one from other clears its
      // partner here, and the final OR then adds it.
      if (isSet(other.bitField, 16)) {
         this.bitField &= ~32;
      }
      if (isSet(other.bitField, 32)) {
         this.bitField &= ~16;
      }
      // Example: this has a placeholder drawable (bit 64) and other has bit 128, so the drawable
      // becomes null, 64 is cleared and the OR adds 128.
      if (isSet(other.bitField, 64)) {
         this.placeholderDrawable = other.placeholderDrawable;
         this.bitField &= ~128;
      }
      if (isSet(other.bitField, 128)) {
         this.placeholderDrawable = null;
         this.bitField &= ~64;
      }
      if (isSet(other.bitField, 256)) {
         this.isCachingEnabled = other.isCachingEnabled;
      }
      if (isSet(other.bitField, 512)) {
         this.overrideWidth = other.overrideWidth;
         this.overrideHeight = other.overrideHeight;
      }
      if (isSet(other.bitField, 1024)) {
         this.signature = other.signature;
      }
      if (isSet(other.bitField, 4096)) {
         this.resourceClass = other.resourceClass;
      }
      if (isSet(other.bitField, 8192)) {
         this.bitField &= ~16384;
      }
      if (isSet(other.bitField, 16384)) {
         this.bitField &= ~8192;
      }
      if (isSet(other.bitField, 131072)) {
         this.isTransformationRequired = other.isTransformationRequired;
      }
      // Transformations are merged, so other's entry replaces this one's for the same resource
      // class while entries for other classes stay.
      if (isSet(other.bitField, 2048)) {
         this.transformations.putAll(other.transformations);
         this.noTransformation = other.noTransformation;
      }
      this.bitField |= other.bitField;
      this.options.values.putAllFrom(other.options.values);
      this.checkLocked();
      return this;
   }

   /**
    * Shallow clone, except that options and transformations get new containers filled from this
    * instance, so later puts on either side do not reach the other; the placeholder drawable and
    * signature stay shared.
    */
   public ImageRequestOptions copy() {
      try {
         ImageRequestOptions copy = (ImageRequestOptions)super.clone();
         Options copiedOptions = copy.options = new Options();
         copiedOptions.values.putAllFrom(this.options.values);
         (copy.transformations = new TransformationMap(0)).putAll(this.transformations);
         // A copy is always unlocked and not auto-cloning, so mutators called on it change it in
         // place.
         copy.locked = false;
         copy.isAutoCloneEnabled = false;
         return copy;
      } catch (CloneNotSupportedException e) {
         throw new RuntimeException(e);
      }
   }

   /**
    * Sets the resource class and bit 4096 so that apply carries it over.
    */
   public final ImageRequestOptions decode(Class resourceClass) {
      if (this.isAutoCloneEnabled) {
         return this.copy().decode(resourceClass);
      }
      this.resourceClass = resourceClass;
      this.bitField |= 4096;
      this.checkLocked();
      return this;
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   public final ImageRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
      if (this.isAutoCloneEnabled) {
         return this.copy().diskCacheStrategy(strategy);
      }
      this.diskCacheStrategy = strategy;
      this.bitField |= 4;
      this.checkLocked();
      return this;
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj instanceof ImageRequestOptions) {
         ImageRequestOptions other = (ImageRequestOptions)obj;
         if (Float.compare(1.0F, 1.0F) == 0) {
            if (Util.areEqual(this.placeholderDrawable, other.placeholderDrawable)
                    && this.isCachingEnabled == other.isCachingEnabled
                    && this.overrideHeight == other.overrideHeight
                    && this.overrideWidth == other.overrideWidth
                    && this.isTransformationRequired == other.isTransformationRequired
                    && this.diskCacheStrategy.equals(other.diskCacheStrategy)
                    && this.priority == other.priority
                    && this.options.equals(other.options)
                    && this.transformations.equals(other.transformations)
                    && this.resourceClass.equals(other.resourceClass)
                    && this.signature.equals(other.signature)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Width and height are stored as given, without range checks, and bit 512 makes apply copy both
    * together.
    */
   public final ImageRequestOptions override(int width, int height) {
      if (this.isAutoCloneEnabled) {
         return this.copy().override(width, height);
      }
      this.overrideWidth = width;
      this.overrideHeight = height;
      this.bitField |= 512;
      this.checkLocked();
      return this;
   }

   public final ImageRequestOptions placeholder(Drawable drawable) {
      if (this.isAutoCloneEnabled) {
         return this.copy().placeholder(drawable);
      }
      this.placeholderDrawable = drawable;
      // Setting a drawable sets bit 64 and clears bit 128, so apply copies the drawable rather
      // than nulling it.
      this.bitField = (this.bitField | 64) & ~128;
      this.checkLocked();
      return this;
   }

   public final ImageRequestOptions lowPriority() {
      Priority low = Priority.LOW;
      if (this.isAutoCloneEnabled) {
         return this.copy().lowPriority();
      }
      this.priority = low;
      this.bitField |= 8;
      this.checkLocked();
      return this;
   }

   @Override
   public final int hashCode() {
      // Folds the same fields equals compares, in a fixed order starting from 17, so equal
      // instances hash alike; the nulls and constants fill fixed slots and never vary.
      int hash = Util.hashObject(Util.hashInt(0, Util.hashObject(Util.hashInt(0, Util.hashObject(Util.hashInt(0, Util.hashInt(Float.floatToIntBits(1.0F), 17)), null)), this.placeholderDrawable)), null);
      int cachingHash = Util.hashInt(this.isCachingEnabled ? 1 : 0, hash);
      int heightHash = Util.hashInt(this.overrideHeight, cachingHash);
      int widthHash = Util.hashInt(this.overrideWidth, heightHash);
      return Util.hashObject(Util.hashObject(Util.hashObject(Util.hashObject(Util.hashObject(Util.hashObject(Util.hashObject(Util.hashInt(0, Util.hashInt(0, Util.hashInt(1, Util.hashInt(this.isTransformationRequired ? 1 : 0, widthHash)))), this.diskCacheStrategy), this.priority), this.options),
              this.transformations), this.resourceClass), this.signature), null);
   }

   /**
    * Throws IllegalStateException when locked; every mutator here calls it before returning.
    */
   public final void checkLocked() {
      if (this.locked) {
         throw new IllegalStateException("You cannot modify locked T, consider clone()");
      }
   }

   public final ImageRequestOptions setDownsampleOption(Option option) {
      // Every option stored through here gets DownsampleStrategy.DEFAULT. No bitField bit is set, yet
      // apply still merges options.values.
      DownsampleStrategy value = DownsampleStrategy.DEFAULT;
      if (this.isAutoCloneEnabled) {
         return this.copy().setDownsampleOption(option);
      }
      Preconditions.checkNotNull(option);
      this.options.values.put(option, value);
      this.checkLocked();
      return this;
   }

   /**
    * Replaces the signature key and sets bit 1024; copies share the key object.
    */
   public final ImageRequestOptions signature(ObjectKey signature) {
      if (this.isAutoCloneEnabled) {
         return this.copy().signature(signature);
      }
      this.signature = signature;
      this.bitField |= 1024;
      this.checkLocked();
      return this;
   }

   /**
    * Turns memory caching off and sets bit 256 so that apply copies isCachingEnabled.
    */
   public final ImageRequestOptions skipMemoryCache() {
      if (this.isAutoCloneEnabled) {
         return this.copy().skipMemoryCache();
      }
      this.isCachingEnabled = false;
      this.bitField |= 256;
      this.checkLocked();
      return this;
   }

   public final ImageRequestOptions transform(Transformation transformation, boolean required) {
      if (this.isAutoCloneEnabled) {
         return this.copy().transform(transformation, required);
      }
      // One wrapper instance serves both Drawable and BitmapDrawable; GIFs get their own wrapper
      // and bitmaps get the transformation itself.
      DrawableTransformation drawableTransformation = new DrawableTransformation(transformation, required);
      this.setTransformation(Bitmap.class, transformation, required);
      this.setTransformation(Drawable.class, drawableTransformation, required);
      this.setTransformation(BitmapDrawable.class, drawableTransformation, required);
      this.setTransformation(GifDrawable.class, new GifDrawableTransformation(transformation), required);
      this.checkLocked();
      return this;
   }

   public final ImageRequestOptions downsampleAndTransform(BitmapTransformation transformation) {
      if (this.isAutoCloneEnabled) {
         return this.copy().downsampleAndTransform(transformation);
      }
      // The option is stored before the transformation, and the transformation is always marked
      // required.
      this.setDownsampleOption(DownsampleStrategy.OPTION);
      return this.transform(transformation, true);
   }

   public final ImageRequestOptions setTransformation(Class type, Transformation transformation, boolean required) {
      if (this.isAutoCloneEnabled) {
         return this.copy().setTransformation(type, transformation, required);
      }
      Preconditions.checkNotNull(transformation);
      this.transformations.put(type, transformation);
      int fields = this.bitField;
      // 67584 is 65536 | 2048, so the transformations bit and bit 65536 are added to the previous
      // flags.
      this.bitField = 67584 | fields;
      this.noTransformation = false;
      if (required) {
         // Recomputed from the saved flags: 198656 is 131072 | 65536 | 2048, adding the required
         // bit that apply reads to copy isTransformationRequired.
         this.bitField = fields | 198656;
         this.isTransformationRequired = true;
      }
      this.checkLocked();
      return this;
   }

   public final ImageRequestOptions useAnimationPool() {
      if (this.isAutoCloneEnabled) {
         return this.copy().useAnimationPool();
      }
      this.animationPoolEnabled = true;
      // Bit 1048576 lets apply copy animationPoolEnabled.
      this.bitField |= 1048576;
      this.checkLocked();
      return this;
   }
}
