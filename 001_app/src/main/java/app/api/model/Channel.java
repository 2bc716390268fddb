package app.api.model;

/** A linear channel: [playback] is its stream address, null when it cannot be played. */
public record Channel(String id, String name, String playback, String crowdChatId) {
}
