package prefs

/** A preferences DataStore, by [name]. */
class PreferencesSpec(val name: String)
