package deserialization.packages

import names.QualifiedName
import names.SimpleName

abstract class PackagePartName(val packageFqName: QualifiedName, val className: String) {

    fun getClassId(partNumber: Int): SimpleName {
        // The number is appended directly: "Foo" with 3 gives "Foo3".
        return SimpleName.identifier(className + partNumber)
    }

    final override fun toString(): String {
        // Ends in a literal N: "a.b" with "Foo" gives "a.b.FooN".
        return "$packageFqName.${className}N"
    }
}
