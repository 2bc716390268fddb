package app.player

/** Media3's player id (PlayerTag.UNSET when no player id is known). */
typealias PlayerTag = androidx.media3.exoplayer.analytics.PlayerId
