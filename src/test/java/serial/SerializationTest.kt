/*
 * Checks serializers for kotlinx.datetime YearMonth, for sealed and open polymorphic hierarchies,
 * and a hand-written class serializer that reports missing fields. GoalSerializer decodes elements
 * in any order, marks each seen index in a bit set, and when a bit is still clear,
 * throwMissingFieldException turns the clear bits into element names. The tests compare exact
 * messages, serial names and descriptor instances, so any change to naming or element order makes
 * them fail.
 */
@file:OptIn(ExperimentalSerializationApi::class)

package serial

import datetimeerrors.DateParseException
import descriptorfactory.SerialDescriptors
import kotlinx.datetime.YearMonth
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.descriptors.getPolymorphicDescriptors
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import serial.datetime.YearMonthSerializer
import serial.descriptors.DescriptorBuilder
import serial.descriptors.MissingFieldException
import serial.descriptors.PolymorphicSerializer
import serial.descriptors.SealedSerializer

/**
 * Base type for the polymorphic and sealed tests; it declares nothing itself.
 */
interface Event

data class Goal(val minute: Int, val scorer: String, val team: String) : Event

/** As the plugin's decoders report it: the [required] elements not in [seen], by name, in one MissingFieldException. */
private fun throwMissingFieldException(seen: Int, required: Int, descriptor: SerialDescriptor): Nothing {
    // Bit i set in required and clear in seen marks element i as missing. With only minute read,
    // seen = 0b001 and required = 0b111 give 0b110, so indices 1 and 2 map to scorer and team.
    val missing = (0 until descriptor.elementsCount).filter { (required and seen.inv()) shr it and 1 != 0 }
        .map { descriptor.getElementName(it) }
    val name = descriptor.serialName
    // A single missing name uses the short form, such as Field 'team' is required, while more than
    // one use the listed message built here.
    if (missing.size == 1) throw MissingFieldException(missing[0], name)
    throw MissingFieldException("Fields $missing are required for type with serial name '$name', but they were missing", null, missing, name)
}

/** Written as the serialization plugin writes one: every element is required. */
object GoalSerializer : KSerializer<Goal> {
    /**
     * Element order fixes indices 0, 1 and 2, which serialize, deserialize and the bit mask all
     * rely on.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("test.Goal") {
        element("minute", Int.serializer().descriptor)
        element("scorer", String.serializer().descriptor)
        element("team", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: Goal) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.minute)
        encodeStringElement(descriptor, 1, value.scorer)
        encodeStringElement(descriptor, 2, value.team)
    }

    override fun deserialize(decoder: Decoder): Goal = decoder.decodeStructure(descriptor) {
        var seen = 0
        // Start values only fill in the constructor call; if any field is absent, the check below
        // throws before they are used.
        var minute = 0
        var scorer = ""
        var team = ""
        while (true) {
            // Keys may come in any order; the loop ends on DECODE_DONE, and any index other than
            // 0, 1 or 2 throws.
            val i = decodeElementIndex(descriptor)
            when (i) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> minute = decodeIntElement(descriptor, 0)
                1 -> scorer = decodeStringElement(descriptor, 1)
                2 -> team = decodeStringElement(descriptor, 2)
                else -> throw SerializationException("index $i")
            }
            // A repeated key sets its bit again, and its later value wins.
            seen = seen or (1 shl i)
        }
        if (seen != 0b111) throwMissingFieldException(seen, 0b111, descriptor)
        Goal(minute, scorer, team)
    }
}

class SerializationTest {
    @Test
    fun yearMonthIsWrittenAsYyyyMmAndReadBackMalformedTextFailsWithTheParseError() {
        val json = Json.encodeToString(YearMonthSerializer, YearMonth(2024, 3))
        assertEquals("\"2024-03\"", json)
        assertEquals(YearMonth(2024, 3), Json.decodeFromString(YearMonthSerializer, json))
        // a signed year with more zeros than java.time takes is read once the extra zeros are dropped
        assertEquals(YearMonth(2024, 3), Json.decodeFromString(YearMonthSerializer, "\"+00000002024-03\""))
        try {
            Json.decodeFromString(YearMonthSerializer, "\"2024-13\"")
            fail()
        } catch (e: DateParseException) {
            // Month 13 fails inside java.time, and the serializer keeps that exception as the
            // cause of its DateParseException.
            assertTrue(e.cause is java.time.format.DateTimeParseException)
        }
    }

    @Test
    fun sealedDescriptorHasTypeAndValueWithOneElementPerSubclass() {
        val owner = SealedSerializer(Event::class, mapOf("test.Goal" to GoalSerializer, "kotlinx.datetime.YearMonth" to YearMonthSerializer))
        // The owner maps serial names to subclass serializers; the order of that map becomes the
        // order of the value descriptor's elements.
        val sealed = SerialDescriptors.buildDescriptor("test.Event", PolymorphicKind.SEALED, arrayOf(), DescriptorBuilder(owner, 0))
        assertEquals(listOf("type", "value"), sealed.elementNames.toList())
        assertEquals(String.serializer().descriptor, sealed.getElementDescriptor(0))
        val value = sealed.getElementDescriptor(1)
        assertEquals("kotlinx.serialization.Sealed<Event>", value.serialName)
        assertEquals(SerialKind.CONTEXTUAL, value.kind)
        // type is a plain string; value is a contextual descriptor named after the base class,
        // holding each subclass descriptor, by identity, under its serial name.
        assertEquals(listOf("test.Goal", "kotlinx.datetime.YearMonth"), value.elementNames.toList())
        assertSame(GoalSerializer.descriptor, value.getElementDescriptor(0))
        assertSame(YearMonthSerializer.descriptor, value.getElementDescriptor(1))
    }

    @Test
    fun missingFieldsAreNamedWithTheSerialNameWhenADecodeLacksThem() {
        val several = decodeFailure("""{"minute":5}""")
        // Only minute is present, so scorer and team are listed together in one message.
        assertEquals("Fields [scorer, team] are required for type with serial name 'test.Goal', but they were missing", several.message)
        assertEquals(listOf("scorer", "team"), several.missingFields)
        val one = decodeFailure("""{"minute":5,"scorer":"Ada"}""")
        assertEquals("Field 'team' is required for type with serial name 'test.Goal', but it was missing", one.message)
        assertEquals(listOf("team"), one.missingFields)
        assertEquals("test.Goal", one.serialName)
    }

    /**
     * A successful decode throws AssertionError, which the catch lets through; a
     * SerializationException of any other type fails the cast.
     */
    private fun decodeFailure(text: String): MissingFieldException = try {
        Json.decodeFromString(GoalSerializer, text)
        throw AssertionError("decoded $text")
    } catch (e: SerializationException) {
        e as MissingFieldException
    }

    @Test
    fun polymorphicSerializerDescribesItsBaseAndEncodesAndDecodesARegisteredSubclass() {
        val serializer = PolymorphicSerializer(Event::class)
        assertEquals("kotlinx.serialization.Polymorphic<Event>", serializer.descriptor.serialName)
        assertEquals(PolymorphicKind.OPEN, serializer.descriptor.kind)
        assertEquals(listOf("type", "value"), serializer.descriptor.elementNames.toList())
        assertEquals("kotlinx.serialization.Polymorphic<Event>", serializer.descriptor.getElementDescriptor(1).serialName)
        // The descriptor and toString name only the base class; the subclasses come from the Json
        // module.
        assertEquals("kotlinx.serialization.PolymorphicSerializer(baseClass: class serial.Event)", serializer.toString())

        val json = Json { serializersModule = SerializersModule { polymorphic(Event::class) { subclass(Goal::class, GoalSerializer) } } }
        assertEquals(listOf(GoalSerializer.descriptor), json.serializersModule.getPolymorphicDescriptors(serializer.descriptor))
        val goal: Event = Goal(12, "Ada", "Home")
        val text = json.encodeToString(serializer, goal)
        // The subclass travels as a two-item array of serial name and object, and decodes back to
        // an equal Goal.
        assertEquals("""["test.Goal",{"minute":12,"scorer":"Ada","team":"Home"}]""", text)
        assertEquals(goal, json.decodeFromString(serializer, text))
    }
}
