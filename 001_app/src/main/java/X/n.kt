package X

/** Composer under the name 002_com's files use. */
typealias n = n_2
