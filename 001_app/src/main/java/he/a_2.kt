package he

import android.content.Context
import android.content.res.Resources
import androidx.core.graphics.TypefaceCompatUtil
import java.io.File
import java.io.InputStream

/** androidx.core's TypefaceCompatUtil under the app's name: temporary font files. */
@Suppress("RestrictedApi")
object a_2 {
    /** A new empty file in the cache directory, or null. */
    @JvmStatic
    fun t(context: Context): File? = TypefaceCompatUtil.getTempFile(context)

    @JvmStatic
    fun i(file: File, inputStream: InputStream): Boolean = TypefaceCompatUtil.copyToFile(file, inputStream)

    @JvmStatic
    fun h(file: File, resources: Resources, id: Int): Boolean = TypefaceCompatUtil.copyToFile(file, resources, id)
}
