package tasks

import java.util.concurrent.atomic.AtomicInteger

/** Counts the tasks still running. */
class TaskTracker {
    val counter = AtomicInteger()
}
