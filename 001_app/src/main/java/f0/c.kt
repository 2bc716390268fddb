package f0

/** ComposableLambdaImpl under the name 002_com's files use. */
typealias c = c_2
