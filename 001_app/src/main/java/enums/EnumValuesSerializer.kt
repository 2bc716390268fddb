/*
 * Serializes enums by their position in a values array, using descriptors whose element names and
 * optional flags are filled in one call at a time. A serializer gets its descriptor lazily, and
 * each value maps to an element of ENUM kind.
 */
package enums

import app.ui.modifier.SwitchAction
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A descriptor whose elements are added one by one, by name. */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
abstract class PluginDescriptor(override val serialName: String, final override val elementsCount: Int) : SerialDescriptor {
    /**
     * names and optional are parallel lists, so entry i of each describes element i.
     */
    private val names = ArrayList<String>(elementsCount)
    private val optional = ArrayList<Boolean>(elementsCount)

    /**
     * Call once per element, in element order; the count is not checked against elementsCount.
     */
    fun addElement(name: String, isOptional: Boolean) {
        names += name
        optional += isOptional
    }

    override fun getElementName(index: Int): String = names[index]

    /**
     * For a name that was never added, indexOf gives -1, which becomes UNKNOWN_NAME; with
     * duplicate names the first wins.
     */
    override fun getElementIndex(name: String): Int = names.indexOf(name).takeIf { it >= 0 } ?: CompositeDecoder.UNKNOWN_NAME

    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    /**
     * Throws IndexOutOfBoundsException for an index that has not been added yet.
     */
    override fun isElementOptional(index: Int): Boolean = optional[index]

    override fun toString(): String = names.joinToString(", ", "$serialName(", ")")
}

/** An enum's descriptor: one element per value, each an object. */
@OptIn(InternalSerializationApi::class)
class EnumValuesDescriptor(serialName: String, elementsCount: Int) : PluginDescriptor(serialName, elementsCount) {
    override val kind: SerialKind
        get() = SerialKind.ENUM

    /**
     * Each call builds a new object descriptor named after the enum and the value, for example
     * "Color.RED".
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor =
        buildSerialDescriptor("$serialName.${getElementName(index)}", StructureKind.OBJECT)
}

/** The serializer of an enum: a value is written as its index in [values]. */
class EnumValuesSerializer(serialName: String, val values: Array<out Enum<*>>, val overriddenDescriptor: PluginDescriptor? = null) :
    KSerializer<Enum<*>> {
    /**
     * Built once, on first access, by invoking SwitchAction with 17, this serializer and the
     * serial name, then cast to SerialDescriptor.
     */
    override val descriptor: SerialDescriptor by lazy { SwitchAction(17, this, serialName).invoke() as SerialDescriptor }

    /**
     * With values [A, B, C], B is written as 1.
     */
    override fun serialize(encoder: Encoder, value: Enum<*>) = encoder.encodeEnum(descriptor, values.indexOf(value))

    /**
     * The decoded index is looked up in values, so 2 gives back C.
     */
    override fun deserialize(decoder: Decoder): Enum<*> = values[decoder.decodeEnum(descriptor)]
}
