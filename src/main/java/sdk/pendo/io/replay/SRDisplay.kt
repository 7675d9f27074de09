package sdk.pendo.io.replay

/**
 * Dimensions of the recorded display and its respective insets
 */
data class SRDisplay(
    private val width: Int,
    private val height: Int,
    private val leftInset: Int,
    private val topInset: Int,
    private val rightInset: Int,
    private val bottomInset: Int
) {
    /**
     * Equality and hashing come from the data class and cover all six constructor values,
     * bottomInset included.
     */
    fun getHeight() = height
    fun getLeftInset() = leftInset
    fun getRightInset() = rightInset
    fun getTopInset() = topInset
    fun getWidth() = width
}
