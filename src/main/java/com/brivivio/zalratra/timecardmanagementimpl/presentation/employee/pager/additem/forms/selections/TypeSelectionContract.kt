/*
 * Declares the screen actions the type selection view forwards to its handler: closing, choosing
 * an option, requesting the next page and saving.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeOptionUiModel

internal interface TypeSelectionContract {

    fun onCloseClick()

    fun onOptionClick(option: TypeOptionUiModel)

    fun onLoadMoreItems()

    fun onSaveButtonClick()
}
