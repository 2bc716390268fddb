package deserialization.packages

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

/**
 * kotlin-reflect's substitution by a map of type constructors (TypeConstructorSubstitution.createByConstructorsMap,
 * captured types not approximated) under the app's name. [kind] picks the merged class's job; 1, the only one made,
 * is this map substitution.
 */
class TypeConstructorMapSubstitution(private val map: Map<TypeConstructor, TypeProjection>, @JvmField val kind: Int) : TypeConstructorSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? = map[key]

    override fun isEmpty(): Boolean = map.isEmpty()
}
