package deserialization.packages;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

/** Annotations.EMPTY for Kotlin callers (Java reads the interface's Companion field, which Kotlin sees only as a class). */
public final class EmptyAnnotations {
    private EmptyAnnotations() {}

    public static final Annotations EMPTY = Annotations.Companion.getEMPTY();
}
