package datetimeformat

import kotlinx.datetime.YearMonth
import kotlinx.datetime.format.DateTimeFormat

/** Holds the default (ISO "yyyy-MM") year-month format, made on first use. */
object YearMonthFormatHolder {
    val defaultFormat: Lazy<DateTimeFormat<YearMonth>> = lazy { YearMonth.Formats.ISO }
}
