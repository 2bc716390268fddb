package dc;

/** Function1 under the app's name (e.g. a Text's onTextLayout callback). */
public interface k_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
