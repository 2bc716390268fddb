/*
 * Replaces followedItems with freshly fetched items that have an id, and leaves it unchanged if
 * fetching or mapping throws.
 */
package app.player

import app.chat.ContentItem
import app.mapper.toContentItem

@Suppress("unused")
private suspend fun PlayerViewModel.refreshFollowedPlayers() {
    val targetList = followedItems
    try {
        val response = api.fetchFollowed()
        val freshItems: List<ContentItem> = response.items
            .mapNotNull { item ->
                if (item.id == null) return@mapNotNull null
                item.toContentItem()
            }
        // Clearing and refilling the same list lets holders of this instance see the update.
        targetList.clear()
        targetList.addAll(freshItems)
    } catch (e: Exception) {
        // Failures leave the current list untouched
    }
}
