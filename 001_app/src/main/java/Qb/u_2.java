package Qb;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's EmptyList under the app's name. */
public final class u_2 {
    private u_2() {}

    @SuppressWarnings("rawtypes")
    public static final List a = CollectionsKt.emptyList();
}
