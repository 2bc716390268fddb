package dc

/** Function1 under the name 002_com's files use. */
typealias k = k_2
