package app.mapper

import app.api.model.ContentDto
import app.chat.ContentItem
import app.mapping.ContentMapper

/** A followed item of the back end as the app shows it. */
fun ContentDto.toContentItem(): ContentItem = ContentMapper.toMatchContent(this, true)
