package app.ref

import android.content.Context

/** Something that is set up with a Context and whose loading can be cancelled. */
interface Loadable {
    fun init(context: Context)

    fun cancelLoad()
}
