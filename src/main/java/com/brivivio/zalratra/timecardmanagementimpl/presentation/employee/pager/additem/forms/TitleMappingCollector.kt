/*
 * Adapts a collector of string resources so it can receive form parameters. Each value is swapped
 * for the title of its screen type and forwarded in arrival order, and emit suspends until the
 * downstream collector accepts it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.title

import kotlinx.coroutines.flow.FlowCollector

internal class TitleMappingCollector<T>(private val downstream: FlowCollector<UiText.StringResource>) :
    FlowCollector<FormParameters> {
    suspend override fun emit(value: FormParameters) {
        downstream.emit(value.screenType.title)
    }
}
