package app.api.model;

import java.util.List;

/** The linear channels, in the back end's order. */
public record ChannelList(List<Channel> channels) {
}
