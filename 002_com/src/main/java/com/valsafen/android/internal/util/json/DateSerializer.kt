/*
 * Converts java.util.Date to and from JSON strings for kotlinx.serialization. serialize always
 * writes UTC with milliseconds and a literal Z. deserialize first widens an hour-only offset, then
 * tries each input pattern in order and returns the first successful parse. The SimpleDateFormat
 * instances are fields, so every call on one serializer instance shares them.
 */
package com.valsafen.android.internal.util.json

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class DateSerializer : KSerializer<Date> {

    // Define multiple formats for output and input
    private val outputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * The first pattern reads numeric offsets such as +02:00 through XXX. The second matches only
     * a literal trailing Z.
     */
    private val inputFormats: List<SimpleDateFormat> = listOf(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") },
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") })

    /**
     * Declares the serialized form as a primitive string, matching the encodeString and
     * decodeString calls below.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("java.util.Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        var dateString = decoder.decodeString()

        // Expand a trailing hour-only offset such as +02 to +02:00
        dateString = Pattern.compile("([+-]\\d{2})$").matcher(dateString).replaceAll("$1:00")

        // A format that returns null or throws is skipped. Only when every pattern fails is the
        // exception raised, and its message carries the already widened string.
        for (format in inputFormats) {
            return try {
                format.parse(dateString) ?: continue
            } catch (e: Exception) {
                continue
            }
        }

        throw IllegalArgumentException("Invalid date format: $dateString")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        val formattedDate = outputFormat.format(value)

        encoder.encodeString(formattedDate)
    }
}
