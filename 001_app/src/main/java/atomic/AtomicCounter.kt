package atomic

typealias AtomicCounter = java.util.concurrent.atomic.AtomicInteger
