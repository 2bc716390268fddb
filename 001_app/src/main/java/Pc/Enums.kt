package Pc

/** The metadata's declaration visibility (kotlin-reflect's ProtoBuf.Visibility). */
typealias h0 = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Visibility

/** A load priority: IMMEDIATE, HIGH, NORMAL, LOW (Glide's). */
typealias B_2 = com.bumptech.glide.Priority
