package app.ui.render

/** What a composition local holds when nothing provides it: a new object each time, equal only to itself. */
class DefaultValue {
    override fun toString() = "DefaultValue"
}
