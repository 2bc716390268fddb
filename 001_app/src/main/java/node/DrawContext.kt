package node

typealias DrawContext = androidx.compose.ui.graphics.drawscope.ContentDrawScope
