package identity

import java.util.UUID

/** Ids for sync sessions. */
object SessionIds {
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()
}
