package mapping

import androidx.preference.Preference
import http.HttpRequest
import http.HttpResponse

/** Maps what is reported: an event, a resource's extra attributes, a preference's summary. */
interface EventMapper {
    fun passThroughEvent(event: Any): Any

    fun emptyMap(request: HttpRequest, response: HttpResponse?, throwable: Throwable?): Map<*, *>

    fun getPreferenceSummary(preference: Preference): CharSequence?
}
