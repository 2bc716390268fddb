package builders

/** Holds what the SDK context builds on: its [target]. */
class JsonObjectBuilder(@JvmField val target: Any?)
