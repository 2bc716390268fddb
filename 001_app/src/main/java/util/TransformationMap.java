package util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Transformation;

/** The transformations of a request by resource class (Glide keeps them in an ArrayMap). */
public final class TransformationMap extends ArrayMap<Class<?>, Transformation<?>> {
    public TransformationMap(int capacity) {
        super(capacity);
    }

    /** Copies every entry of other in, replacing the transformation held here for a class. */
    public void putAll(TransformationMap other) {
        super.putAll((SimpleArrayMap<Class<?>, Transformation<?>>) other);
    }
}
