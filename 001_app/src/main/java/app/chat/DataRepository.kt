package app.chat

import app.api.ApiService

/** The app's data from the back end [api]. */
class DataRepository(val api: ApiService)
