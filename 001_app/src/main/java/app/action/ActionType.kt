package app.action

/** The kind of user action an interaction records. */
enum class ActionType { TAP, SCROLL, SWIPE, CLICK, BACK, CUSTOM }
