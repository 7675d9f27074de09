package com.brivivio.zalratra.costcentersimpl.presentation.screens

/**
 * Index 2 yields key(items[2]); an out-of-range index throws.
 */
private class ItemKeyLambda(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
