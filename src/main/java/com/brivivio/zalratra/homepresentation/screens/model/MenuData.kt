package com.brivivio.zalratra.homepresentation.screens.model

/**
 * Data class which represents all of the data needed to generate the menu for a screen.
 */
data class MenuData(
    val buttonList: List<MenuItem>,
)
