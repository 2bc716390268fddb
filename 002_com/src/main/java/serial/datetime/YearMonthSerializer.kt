/*
 * Serializes kotlinx-datetime YearMonth values as plain strings: toString on the way out, parsing
 * on the way in.
 */
package serial.datetime

import datetimeerrors.DateParseException
import datetimeformat.YearMonthFormatHolder
import datetimetext.TextUtils2
import descriptorfactory.SerialDescriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.datetime.YearMonth
import kotlinx.datetime.toKotlinYearMonth

object YearMonthSerializer : KSerializer<YearMonth> {
    override val descriptor: SerialDescriptor = SerialDescriptors.primitiveDescriptor("kotlinx.datetime.YearMonth")

    override fun serialize(encoder: Encoder, value: YearMonth) = encoder.encodeString(value.toString())
    override fun deserialize(decoder: Decoder): YearMonth {
        val string = decoder.decodeString()
        val formatter = YearMonthFormatHolder.defaultFormat.value
        // The formatter is compared by identity with a second read of the same property, and the
        // java.time path runs when both reads return the same object.
        return if (formatter !== YearMonthFormatHolder.defaultFormat.value) {
            formatter.parse(string) as YearMonth
        } else
            try {
                // The text goes through normalizeForParse with argument 3 before java.time parses
                // it. A parse failure is rethrown as DateParseException wrapping the original
                // exception.
                java.time.YearMonth.parse(TextUtils2.normalizeForParse(3, string)).toKotlinYearMonth()
            } catch (e: java.time.format.DateTimeParseException) {
                throw DateParseException(e)
            }

    }
}
