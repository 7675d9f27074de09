package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

// Maps a list index to the key of the item at that index.
class ItemKeyLambda(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {

  /**
   * Throws IndexOutOfBoundsException when index is outside items.
   */
  override fun invoke(index: Int) = key(items[index])
}
