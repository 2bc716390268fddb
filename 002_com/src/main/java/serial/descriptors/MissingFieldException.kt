/*
 * Carries the names of required fields that were absent and the serial name of the type they
 * belong to.
 */
package serial.descriptors

import kotlinx.serialization.SerializationException

class MissingFieldException(
        message: String,
        cause: MissingFieldException?,
        val missingFields: List<String>,
        val serialName: String
) : SerializationException(message, cause) {

    /**
     * For example, field id on type User gives the message Field 'id' is required for type with
     * serial name 'User', but it was missing.
     */
    constructor(missingField: String, serialName: String) : this(
            "Field '$missingField' is required for type with serial name '$serialName', but it was missing",
            null,
            listOf(missingField),
            serialName
    )
}
