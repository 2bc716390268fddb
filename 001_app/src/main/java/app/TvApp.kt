package app

import android.app.Application

/** The app's Application: where the program starts. */
class TvApp : Application()
