package f0

/** rememberComposableLambda under the name 002_com's files use. */
typealias h = h_2
