package guide

/** What the TV guide shows: one row per channel. */
data class GuideUiState(val rows: List<GuideRow>)

/** A channel's row of the guide: its programs in time order. */
data class GuideRow(val channelName: String, val programs: List<ProgramItem>)

/** A program cell of the guide. */
data class ProgramItem(val program: Program)

/** A scheduled program: [startTime] inclusive, [endTime] exclusive (epoch ms); an excluded one cannot be picked. */
data class Program(val title: String, val startTime: Long, val endTime: Long, val isExcluded: Boolean = false)
