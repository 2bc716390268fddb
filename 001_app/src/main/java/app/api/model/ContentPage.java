package app.api.model;

import java.util.List;

/** One page of a content zone, or the followed items, as the back end sends it. */
public record ContentPage(List<ContentDto> items) {
}
