package Pc

/** The metadata's declaration visibility (kotlin-reflect's ProtoBuf.Visibility). */
typealias h0 = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility
