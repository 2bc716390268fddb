package events

/** An event the app reports (what an event mapper is given). */
interface TrackedEvent
