package inspect

/** The inspector's view of a modifier element: its [name] and named [properties]. */
class InspectorInfo(private val info: androidx.compose.ui.platform.InspectorInfo) {
    var name: String?
        get() = info.name
        set(value) {
            info.name = value
        }

    val properties = Properties()

    inner class Properties {
        fun add(value: Any?, name: String) {
            info.properties[name] = value
        }
    }
}
