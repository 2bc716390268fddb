package locals

import androidx.compose.ui.layout.LocalPinnableContainer

object Locals {
    /** The pinnable container of the lazy layout item a node sits in, if any. */
    val primaryKey = LocalPinnableContainer
}
