/*
 * Holds player items by id in concurrent maps, with pinned and visible id sets rewritten on every
 * update.
 */
package app.player

import java.util.concurrent.ConcurrentHashMap

class ItemStore {
    private val itemsById = ConcurrentHashMap<String, PlayerItem>()
    private val pinnedIds = ConcurrentHashMap<String, Boolean>()
    private val visibleIds = ConcurrentHashMap<String, Boolean>()

    fun updateItem(item: PlayerItem, pinned: Boolean = false, visible: Boolean = false) {
        val id = item.id
        itemsById[id] = item
        // Omitted flags default to false, so they clear earlier marks.
        if (pinned) pinnedIds[id] = true else pinnedIds.remove(id)
        if (visible) visibleIds[id] = true else visibleIds.remove(id)
    }

    fun getItem(id: String): PlayerItem? = itemsById[id]
}
