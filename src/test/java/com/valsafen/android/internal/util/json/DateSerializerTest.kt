/*
 * Checks that the date serializer reads ISO times with Z, hour-only or hour-and-minute offsets as
 * the same instant, and writes UTC with milliseconds.
 */
package com.valsafen.android.internal.util.json

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.time.Instant
import java.util.Date

class DateSerializerTest {
    /**
     * Wraps the text in quotes so it decodes as a JSON string.
     */
    private fun decode(text: String): Date = Json.decodeFromString(DateSerializer(), "\"$text\"")

    @Test
    fun readsOffsetsAndWritesUtc() {
        val expected = Date.from(Instant.parse("2024-03-01T08:15:30.250Z"))
        assertEquals(expected, decode("2024-03-01T10:15:30.250+02"))
        assertEquals(expected, decode("2024-03-01T03:15:30.250-05:00"))
        assertEquals(expected, decode("2024-03-01T08:15:30.250Z"))
        assertEquals("\"2024-03-01T08:15:30.250Z\"", Json.encodeToString(DateSerializer(), expected))
        assertThrows(IllegalArgumentException::class.java) { decode("1 March 2024") }
    }
}
