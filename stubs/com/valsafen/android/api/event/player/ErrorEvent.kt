// Stand-in for the video-player SDK's player error event (not served by any registry).
package com.valsafen.android.api.event.player

class ErrorEvent(val errorObject: Exception)
