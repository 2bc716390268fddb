package app.content

import android.view.DragEvent

/** Compose's DragAndDropEvent under the app's name: [dragEvent] is the platform drag event it wraps (internal in Compose). */
class AppDragAndDropEvent(@JvmField val dragEvent: DragEvent)
