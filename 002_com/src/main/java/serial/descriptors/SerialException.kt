package serial.descriptors

/** kotlinx-serialization's base exception under the name the serialization code uses. */
typealias SerialException = kotlinx.serialization.SerializationException
