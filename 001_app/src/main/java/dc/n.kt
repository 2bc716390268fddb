package dc

/** Function2 under the name 002_com's files use. */
typealias n = n_2
