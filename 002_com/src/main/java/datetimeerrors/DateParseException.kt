package datetimeerrors

/**
 * The error for a date-time text that can't be parsed (kotlinx-datetime's DateTimeFormatException,
 * which the library keeps internal); like it, an IllegalArgumentException.
 */
class DateParseException(cause: Throwable) : IllegalArgumentException(cause)
