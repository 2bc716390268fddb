/*
 * Wraps an ItemStore in a ViewModel, adding no behavior of its own.
 */
package app.player

import androidx.lifecycle.ViewModel

class StoreViewModel(
    val store: ItemStore
) : ViewModel()
