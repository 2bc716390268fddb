package extractor

/** Media3's extractor output types under the app's names. */
typealias ExtractorSink = androidx.media3.extractor.ExtractorOutput
typealias TrackSink = androidx.media3.extractor.TrackOutput
typealias SeekTable = androidx.media3.extractor.SeekMap
