package adapter

import okio.BufferedSource
import okio.Source
import okio.buffer

/** A buffered view of a [Source], for reading it by lines, bytes or text. */
class SourceView(source: Source) {
    val buffered: BufferedSource = source.buffer()
}
