package M4

import android.content.Context
import coil.request.ImageRequest

/** Coil's ImageRequest.Builder under the app's name: [c] is the data (a URL), [b] cross-fades, c(w, h) sizes, [a] builds. */
class h(context: Context) {
    private val builder = ImageRequest.Builder(context)

    @JvmField
    var c: Any? = null

    fun b(): h = apply { builder.crossfade(true) }

    fun c(width: Int, height: Int): h = apply { builder.size(width, height) }

    fun a(): ImageRequest = builder.data(c).build()
}
