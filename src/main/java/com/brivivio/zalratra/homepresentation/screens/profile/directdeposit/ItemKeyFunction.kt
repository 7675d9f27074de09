/*
 * Maps a list index to the key computed for that item.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

class ItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
