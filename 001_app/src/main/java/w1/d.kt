package w1

/** androidx.core's font-family resource entry (the fonts of a font-family XML). */
typealias d = androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry
