package com.brivivio.zalratra.punch.screens.punchpager.errors

// No content type is set for any item.
private class ContentScreenContentType(private val items: List<PunchErrorUi>) : (Int) -> Any? {
    /**
     * Every item gets null. An index outside items still throws.
     */
    override fun invoke(index: Int): Any? =
        when (items[index]) {
            else -> null
        }
}
