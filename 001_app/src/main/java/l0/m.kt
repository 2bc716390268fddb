package l0

import androidx.compose.ui.Modifier

/** Modifier under the app's name: a chain of real modifier elements. */
open class m(modifier: Modifier) : Modifier by modifier
