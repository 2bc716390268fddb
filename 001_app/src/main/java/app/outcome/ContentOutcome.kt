package app.outcome

import app.model.MatchContent

/** What the search for the next content found. */
sealed interface ContentOutcome

data class NextContent(val content: MatchContent) : ContentOutcome

/** A channel to play when no next item was found. */
data class ChannelContent(val content: MatchContent) : ContentOutcome

data class ContentFailure(val message: String) : ContentOutcome
