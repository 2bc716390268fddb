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

    /** The source information recorded for [group] (sourceInformationOf). */
    fun h(group: Int): String? = sourceInformation[group]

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

/** SlotReader under the app's name: reads groups of [a]. */
class SlotReader(@JvmField val a: SlotTable) {
    @JvmField
    val b: IntArray = a.groups

    /** The anchor of [group]. */
    fun a(group: Int): SlotTable.Anchor = a.anchor(group)

    /** parent. */
    fun q(group: Int): Int = b[group * 5 + 2]

    /** groupKey. */
    fun i(group: Int): Int = b[group * 5]

    /** hasObjectKey. */
    fun k(group: Int): Boolean = b[group * 5 + 1] and SlotTable.OBJECT_KEY != 0

    /** objectKey. */
    fun p(groups: IntArray, group: Int): Any? = a.objectKey(groups, group)

    /** hasMark. */
    fun j(group: Int): Boolean = b[group * 5 + 1] and SlotTable.MARK != 0

    /** containsMark: a group below this one has a mark. */
    fun d(group: Int): Boolean = b[group * 5 + 1] and SlotTable.CONTAINS_MARK != 0

    /** groupGet. */
    fun h(group: Int, index: Int): Any? = a.slot(group, index)
}

/**
 * SlotWriter under the app's name, positioned in [table]: [v] is the current parent group, [i] the
 * current slot, [s] the slot writes still waiting, by group. Its table has no gap, so a group's
 * address is its index.
 */
class SlotWriter(
    @JvmField val table: SlotTable,
    @JvmField val v: Int,
    @JvmField val i: Int,
    @JvmField val s: androidx.collection.MutableIntObjectMap<androidx.collection.MutableObjectList<Any?>>? = null,
) {
    /** closed. */
    @JvmField
    var w_3 = false

    @JvmField
    val b: IntArray = table.groups

    /** size: the number of groups. */
    fun p(): Int = table.groupsSize

    /** parent of [index]. */
    fun E(groups: IntArray, index: Int): Int = groups[r(index) * 5 + 2]

    fun b(index: Int): SlotTable.Anchor = table.anchor(index)

    /** dataIndex: the group's first slot. */
    fun N(groups: IntArray, address: Int): Int = groups[address * 5 + 4]

    /** groupIndexToAddress. */
    fun r(index: Int): Int = index

    /** groupKey. */
    fun s(index: Int): Int = b[r(index) * 5]

    /** groupObjectKey. */
    fun t(index: Int): Any? = table.objectKey(b, index)

    /** sourceInformationOf. */
    fun O(index: Int): String? = table.h(index)
}

/** Composer's `reference` key: the object key of a group that holds a child CompositionContext. */
object ReferenceKey {
    @JvmField
    val e: Any = Reference

    private object Reference {
        override fun toString() = "reference"
    }
}

/** RememberObserverHolder: a remembered observer ([a]) in a slot. */
class RememberObserverHolder(@JvmField val a: Any?)

/** CompositionContextHolder: the CompositionContext ([a]) a group hands to its sub-compositions. */
class CompositionContextHolder(@JvmField val a: CompositionContext)
