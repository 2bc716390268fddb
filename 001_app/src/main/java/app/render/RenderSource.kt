package app.render

/** Media3's renderer; init(index, playerId, clock) is called once per renderer. */
typealias RenderSource = androidx.media3.exoplayer.Renderer
