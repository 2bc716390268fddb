// Stand-in: kotlin-stdlib's Ref holder under the R8 name the app uses.
package kotlin.jvm.internal;

/** Ref.ObjectRef under the app's name: one mutable object slot shared with a lambda. */
public final class y_2 {
    public Object a;
}
