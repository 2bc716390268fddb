package datetimecore

/** kotlinx-datetime's year-month under the name the serialization code uses. */
typealias YearMonthValue = kotlinx.datetime.YearMonth
