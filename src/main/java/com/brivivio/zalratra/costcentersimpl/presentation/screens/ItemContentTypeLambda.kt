package com.brivivio.zalratra.costcentersimpl.presentation.screens

/**
 * Index 2 yields contentType(items[2]), which may itself be null.
 */
private class ItemContentTypeLambda(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
