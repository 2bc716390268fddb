package dc;

/** Function2 under the app's name: restart lambdas of composables, called as (composer, changed). */
public interface n_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
