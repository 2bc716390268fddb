/*
 * Makes a weak reference usable as a key: equality and hash follow the current referent, so two
 * cleared keys compare equal.
 */
package app.ref

import java.lang.ref.WeakReference

class WeakReferenceKey(val reference: WeakReference<*>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeakReferenceKey) return false

        return reference.get() == other.reference.get()
    }

    override fun hashCode(): Int {
        return 31 * (reference.get()?.hashCode() ?: 0)
    }
}
