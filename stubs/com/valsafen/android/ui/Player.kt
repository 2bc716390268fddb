// Stand-in for the video-player SDK's player UI constants (not served by any registry); 001_app's ServiceFactory
// (selector 26) reads [a].
@file:JvmName("PlayerKt")

package com.valsafen.android.ui

/** How far one seek step of the player's UI goes, in seconds. */
@JvmField
val a: Int = 10
