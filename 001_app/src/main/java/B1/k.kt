package B1

/** androidx.core's FontsContractCompat.FontInfo (a font file with its weight and italic flag). */
typealias k = androidx.core.provider.FontsContractCompat.FontInfo
