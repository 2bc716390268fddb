/*
 * Checks the event name and property map each analytics event builds from its constructor
 * arguments. The maps are compared whole, so the key set matters. Some null arguments stay as keys
 * with null values while others add no key. Some keys, such as organization and platform, appear
 * without being passed in.
 */
package app.analytics.events

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AnalyticsEventsTest {
    @Test
    fun favouriteEventsSendNullNamesButDropNullLevels() {
        val added = FavoritePlayerAdded("7", "Ann", "t1", null, null, null)
        assertEquals("Favorite Player Added", added.name)
        // Six arguments give only five keys: one of the three nulls adds no key, while team_name
        // and trigger_source stay in the map with null values.
        assertEquals(mapOf("player_id" to "7", "player_name" to "Ann", "team_id" to "t1", "team_name" to null, "trigger_source" to null), added.properties)
        val team = FavoriteTeamRemoved("t1", "Hawks", "player_screen", leagueLevel = "AA")
        assertEquals(mapOf("team_id" to "t1", "team_name" to "Hawks", "organization" to "acme", "trigger_source" to "player_screen", "league_level" to "AA"), team.properties)
    }

    @Test
    fun easeLiveEventsShareContentParamsAndLeaveOutANullError() {
        val base = mapOf("content_id" to "c1", "stream_id" to null, "game_id" to "g1", "platform" to "google_tv")
        assertEquals(base, EaseLiveOpen("c1", null, "g1").properties)
        // containsKey tells an absent key apart from a key mapped to null, which a plain get would
        // not.
        assertFalse(EaseLiveLoadError("c1", null, "g1", error = null).properties.containsKey("error"))
        val failed = EaseLiveLoadError("c1", null, "g1", error = "timeout")
        assertEquals("EaseLive_Load_Error", failed.name)
        assertEquals(base + ("error" to "timeout"), failed.properties)
    }

    @Test
    fun crowdChatViewedSendsItsModeAndOrganization() {
        val event = CrowdChatViewed("g1", null, "Home", "Away", null, "ch", crowdChatMode = "sidebar", organization = "club")
        assertEquals("sidebar", event.properties["crowd_chat_mode"])
        assertEquals("club", event.properties["organization"])
        assertTrue(event.properties.containsKey("home_team_id"))
        assertEquals(null, ChannelSelected("1", "One", null).properties["program_name"])
    }
}
