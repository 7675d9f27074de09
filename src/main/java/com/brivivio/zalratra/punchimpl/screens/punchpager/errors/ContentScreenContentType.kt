package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

// Every item shares the same (null) content type.
private class ContentScreenContentType(
    private val items: List<PunchErrorUi>,
) : (Int) -> Any? {
    /**
     * Returns null for headers and items alike; an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
