package com.brivivio.zalratra.designsystem.zest.components.tile

/**
 * Data class for providing prescribed settings for the checkbox or radio control that's applicable to the [PctySelectableTile].
 *
 * @param type the style of the control.
 * @param position supports left or right configurations.
 */
data class PctySelectableTileControl(
    val type: Type,
    val position: Position
) {
    /**
     * Only these two control styles are supported.
     */
    enum class Type {
        Checkbox,
        RadioButton
    }

    /**
     * Which side of the tile holds the control.
     */
    enum class Position {
        Left,
        Right
    }
}
