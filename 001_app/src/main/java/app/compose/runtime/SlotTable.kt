package app.compose.runtime

import androidx.compose.runtime.CompositionContext

/**
 * The composition's slot table: five ints per group (key, flags, parent, size with descendants,
 * first slot) and the slots. A group with an object key (flag [OBJECT_KEY]) holds it in its first
 * slot; its other slots follow.
 */
class SlotTable(
    @JvmField val groups: IntArray,
    @JvmField val slots: Array<Any?>,
    private val sourceInformation: Map<Int, String> = emptyMap(),
) {
    private val anchors = HashMap<Int, Anchor>()

    val groupsSize: Int get() = groups.size / 5

    /** The anchor of [group], the same object on each call. */
    fun anchor(group: Int): Anchor = anchors.getOrPut(group) { Anchor(group) }

    /** Where [anchor] points now. */
    fun anchorIndex(anchor: Anchor): Int = anchor.location

    /** The source information recorded for [group]. */
    fun sourceInformationOf(group: Int): String? = sourceInformation[group]

    fun objectKey(groups: IntArray, group: Int): Any? =
        if (groups[group * 5 + 1] and OBJECT_KEY != 0) slots[groups[group * 5 + 4]] else null

    /** The group's slot [index], after its object key. */
    fun slot(group: Int, index: Int): Any? =
        slots[groups[group * 5 + 4] + (if (groups[group * 5 + 1] and OBJECT_KEY != 0) 1 else 0) + index]

    class Anchor(@JvmField val location: Int)

    companion object {
        const val OBJECT_KEY = 0x20000000
        const val MARK = 0x08000000
        const val CONTAINS_MARK = 0x04000000
    }
}

/** SlotReader under the app's name: reads groups of [table]. */
class SlotReader(@JvmField val table: SlotTable) {
    @JvmField
    val groups: IntArray = table.groups

    fun anchor(group: Int): SlotTable.Anchor = table.anchor(group)

    fun parent(group: Int): Int = groups[group * 5 + 2]

    fun groupKey(group: Int): Int = groups[group * 5]

    fun hasObjectKey(group: Int): Boolean = groups[group * 5 + 1] and SlotTable.OBJECT_KEY != 0

    fun groupObjectKey(groups: IntArray, group: Int): Any? = table.objectKey(groups, group)

    fun hasMark(group: Int): Boolean = groups[group * 5 + 1] and SlotTable.MARK != 0

    /** A group below this one has a mark. */
    fun containsMark(group: Int): Boolean = groups[group * 5 + 1] and SlotTable.CONTAINS_MARK != 0

    fun groupGet(group: Int, index: Int): Any? = table.slot(group, index)
}

/**
 * SlotWriter under the app's name, positioned in [table]: [parent] is the current parent group, [currentSlot] the
 * current slot, [deferredSlotWrites] the slot writes still waiting, by group. Its table has no gap, so a group's
 * address is its index.
 */
class SlotWriter(
    @JvmField val table: SlotTable,
    @JvmField val parent: Int,
    @JvmField val currentSlot: Int,
    @JvmField val deferredSlotWrites: androidx.collection.MutableIntObjectMap<androidx.collection.MutableObjectList<Any?>>? = null,
) {
    @JvmField
    var closed = false

    @JvmField
    val groups: IntArray = table.groups

    /** The number of groups. */
    fun size(): Int = table.groupsSize

    /** The parent of [index]. */
    fun parent(groups: IntArray, index: Int): Int = groups[groupIndexToAddress(index) * 5 + 2]

    fun anchor(index: Int): SlotTable.Anchor = table.anchor(index)

    /** The group's first slot. */
    fun dataIndex(groups: IntArray, address: Int): Int = groups[address * 5 + 4]

    fun groupIndexToAddress(index: Int): Int = index

    fun groupKey(index: Int): Int = groups[groupIndexToAddress(index) * 5]

    fun groupObjectKey(index: Int): Any? = table.objectKey(groups, index)

    fun sourceInformationOf(index: Int): String? = table.sourceInformationOf(index)
}

/** Composer's `reference` key: the object key of a group that holds a child CompositionContext. */
object ReferenceKey {
    @JvmField
    val reference: Any = Reference

    private object Reference {
        override fun toString() = "reference"
    }
}

/** RememberObserverHolder: a remembered observer ([wrapped]) in a slot. */
class RememberObserverHolder(@JvmField val wrapped: Any?)

/** CompositionContextHolder: the CompositionContext ([ref]) a group hands to its sub-compositions. */
class CompositionContextHolder(@JvmField val ref: CompositionContext)
