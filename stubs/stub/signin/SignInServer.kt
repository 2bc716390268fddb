// Stand-in for the hosted phone sign-in service (the one behind the com.clerk.api SDK, which no reachable
// registry serves): it "texts" six-digit codes into an outbox, checks the code it sent, and signs the number's
// user in with a session whose tokens carry the user's claims.
package stub.signin

import app.chat.GlobalIdPoller
import app.signin.phone.PhoneSignInService
import com.clerk.api.session.Session
import java.security.SecureRandom
import java.util.Random

/** In-process phone sign-in: numbers are E.164 ("+15551234567"); a user is made on a number's first sign-in. */
class SignInServer(private val random: Random = SecureRandom()) : PhoneSignInService {
    /** The codes texted, by number, oldest first: what the user reads on the phone. */
    val outbox = mutableMapOf<String, MutableList<String>>()
    private val pending = mutableMapOf<String, String>()
    /** The users, by number. */
    val users = mutableMapOf<String, User>()
    private var sessions = 0

    class User(val id: String, val claims: MutableMap<String, Any?> = mutableMapOf())

    override suspend fun sendCode(phoneNumber: String) {
        require(Regex("\\+[1-9][0-9]{6,14}").matches(phoneNumber)) { "$phoneNumber is not a valid phone number" }
        val code = (0 until 6).joinToString("") { random.nextInt(10).toString() }
        pending[phoneNumber] = code
        outbox.getOrPut(phoneNumber) { mutableListOf() } += code
    }

    override suspend fun verifyCode(phoneNumber: String, code: String): Session {
        val sent = pending[phoneNumber] ?: throw IllegalStateException("No code was sent to $phoneNumber")
        if (code != sent) throw IllegalArgumentException("Incorrect code, try again")
        pending.remove(phoneNumber)
        val user = users.getOrPut(phoneNumber) { User("user_${users.size + 1}") }
        return Session("sess_${++sessions}", user.id) { user.claims.toMap() }
    }

    /**
     * Gives the user of [phoneNumber] the app's global id under the claim [claimKey] (the key that the app's
     * token check reads), as the service does once the app's back end has made one: later tokens carry it.
     */
    fun giveGlobalId(phoneNumber: String, claimKey: String, globalId: String) {
        users.getValue(phoneNumber).claims[claimKey] = globalId
    }

    companion object {
        /** The claim that GlobalIdPoller reads, taken from its compiled class (a string constant follows its two-byte length). */
        val GLOBAL_ID_CLAIM: String = GlobalIdPoller::class.java.getResourceAsStream("GlobalIdPoller.class")!!.readBytes().let { bytes ->
            val text = String(bytes, Charsets.ISO_8859_1)
            val end = text.indexOf("/global_id") + "/global_id".length
            val start = (end - 1 downTo 2).first { bytes[it - 2].toInt() == 0 && bytes[it - 1].toInt() and 0xff == end - it }
            text.substring(start, end)
        }
    }
}
