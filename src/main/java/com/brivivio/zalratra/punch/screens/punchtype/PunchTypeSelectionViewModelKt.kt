/*
 * Turns a domain punch type into an unchecked selectable item labelled by the string resource for
 * its code, as used when types load.
 */
@file:JvmName("PunchTypeSelectionViewModelKt")

package com.brivivio.zalratra.punch.screens.punchtype

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.stringResource

internal fun PunchState.PunchType.toSelectableModel() =
    PunchTypeSelectionViewModel.SelectableModel(
        value = this,
        text = UiText.StringResource(code.stringResource),
        isChecked = false
    )
