package tc;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

/** Annotations.EMPTY under the app's name (Java reads the interface's Companion field, which Kotlin sees only as a class). */
public final class g_2 {
    private g_2() {}

    public static final Annotations a = Annotations.Companion.getEMPTY();
}
