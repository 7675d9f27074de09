/*
 * Declares the screen actions a view model handles: going back, changing the search text and
 * tapping a component.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen

import com.brivivio.zalratra.qa.presentation.model.Component

interface ComponentListScreenContract {
    fun onBackButtonClick()
    fun onSearchBarValueChanged(value: String)
    fun onComponentClick(component: Component)
}
