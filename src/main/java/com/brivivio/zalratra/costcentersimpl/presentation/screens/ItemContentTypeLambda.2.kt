package com.brivivio.zalratra.costcentersimpl.presentation.screens

// Maps a list index to the content type of the item at that index
class ItemContentTypeLambda(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  /**
   * The index must be within items; items returning equal types can reuse each other's
   * compositions.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
