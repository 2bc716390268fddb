/*
 * Holds the two scheme identifiers accepted for the tile layout property, and a regex that splits
 * values like 4x3 into column and row counts.
 */
package com.valsafen.android.internal.track

internal const val THUMBNAIL_TILE_SCHEME_ID_URI: kotlin.String = "http://dashif.org/guidelines/thumbnail_tile"

internal const val INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS: kotlin.String = "http://dashif.org/thumbnail_tile"

internal val THUMBNAIL_DIMENSION_REGEX: kotlin.text.Regex by lazy { kotlin.text.Regex("^(\\d+)x(\\d+)$") }
