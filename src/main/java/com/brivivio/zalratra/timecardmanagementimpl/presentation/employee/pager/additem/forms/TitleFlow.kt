/*
 * Exposes a flow of title string resources built from a flow of form parameters. Each collection
 * wraps the caller's collector in TitleMappingCollector, so every parameter emission produces its
 * screen type's title.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TitleFlow(private val flow: Flow<FormParameters>) :
    Flow<UiText.StringResource> {
    suspend override fun collect(collector: FlowCollector<UiText.StringResource>) {
        flow.collect(TitleMappingCollector<FormParameters>(collector))
    }
}
