// Stand-in: kotlin-stdlib's Ref holder under the R8 name the app uses.
package kotlin.jvm.internal;

/** Ref.IntRef under the app's name: one mutable int slot shared with a lambda. */
public final class w_2 {
    public int a;
}
