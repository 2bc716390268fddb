package app.api

/** The app's back-end service. Its calls are declared by the features that make them. */
interface ApiService
