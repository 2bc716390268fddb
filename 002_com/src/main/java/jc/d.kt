package jc

/** kotlin.reflect.KClass under its shrunk name. */
typealias d<T> = kotlin.reflect.KClass<T>
