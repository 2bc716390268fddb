package app.menu

/** A menu whose item-change dispatch can be held back (appcompat's MenuBuilder). */
typealias DispatchingMenu = androidx.appcompat.view.menu.MenuBuilder
