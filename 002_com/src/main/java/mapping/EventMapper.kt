package mapping

import androidx.preference.Preference
import okhttp3.Request
import okhttp3.Response

/** Maps what is reported: an event, a resource's extra attributes, a preference's summary. */
interface EventMapper {
    fun passThroughEvent(event: Any): Any

    fun emptyMap(request: Request, response: Response?, throwable: Throwable?): Map<*, *>

    fun getPreferenceSummary(preference: Preference): CharSequence?
}
