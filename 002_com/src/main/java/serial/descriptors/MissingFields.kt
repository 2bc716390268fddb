package serial.descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Called by a decoder when a class's required elements were not all read: the elements whose bit is
 * in [required] but not in [seen] are reported, by name, in one [MissingFieldException].
 */
fun throwMissingFieldException(seen: Int, required: Int, descriptor: SerialDescriptor): Nothing {
    val missing = (0 until descriptor.elementsCount).filter { (required and seen.inv()) shr it and 1 != 0 }
        .map { descriptor.getElementName(it) }
    val name = descriptor.serialName
    if (missing.size == 1) throw MissingFieldException(missing[0], name)
    throw MissingFieldException("Fields $missing are required for type with serial name '$name', but they were missing", null, missing, name)
}
