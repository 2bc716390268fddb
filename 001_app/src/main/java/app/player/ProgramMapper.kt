/*
 * Converts a back-end content record into the player's item through ContentMapper.
 */
package app.player

import app.api.model.ContentDto
import app.mapping.ContentMapper

object ProgramMapper {
    fun toPlayerItem(program: ContentDto): PlayerItem = ContentMapper.toMatchContent(program, false)
}
