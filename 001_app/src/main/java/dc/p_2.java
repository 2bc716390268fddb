package dc;

/** Function3 under the app's name (e.g. the guide's program-focus callback). */
public interface p_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
