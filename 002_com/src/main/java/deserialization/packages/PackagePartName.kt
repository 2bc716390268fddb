/*
 * Holds a package name and a class-name stem; getClassId appends a part number, so stem Foo and 2
 * give Foo2, while toString ends with a literal N.
 */
package deserialization.packages

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name


abstract class PackagePartName(val packageFqName: FqName, val className: String) {

    fun getClassId(partNumber: Int): Name {
        return Name.identifier(className + partNumber)
    }

    final override fun toString(): String {
        return "$packageFqName.${className}N"
    }
}
