package w

/** androidx.collection's MutableObjectList. */
typealias E_2 = androidx.collection.MutableObjectList<Any?>
