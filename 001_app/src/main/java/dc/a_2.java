package dc;

/** Function0 under the app's name (click callbacks, default-value factories). */
public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}
