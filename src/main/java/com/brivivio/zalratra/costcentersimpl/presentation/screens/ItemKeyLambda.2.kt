package com.brivivio.zalratra.costcentersimpl.presentation.screens

// Maps a list index to the key of the item at that index
class ItemKeyLambda(private val key: (Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {
  /**
   * The index must be within items, and lazy lists require each returned key to be unique.
   */
  override fun invoke(index: Int): Any = key(items[index])
}
