package adapter

/** The app's side of the sync SDK, handed to it at start-up. */
open class AppAdapter
