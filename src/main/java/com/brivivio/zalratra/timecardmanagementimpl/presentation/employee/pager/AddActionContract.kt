/*
 * Declares the callbacks for the add action: tapping the add icon, closing its menu and picking a
 * menu item type.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

internal interface AddActionContract {
    fun onAddActionIconClick()

    fun onMenuClose()

    fun onAddItemClick(type: AddActionState.AddMenuItem)
}
