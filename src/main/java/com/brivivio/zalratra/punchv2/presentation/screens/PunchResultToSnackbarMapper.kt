/*
 * Declares two separate mappings from a punch result to a snackbar's message text and its type.
 */
package com.brivivio.zalratra.punchv2.presentation.screens

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.domain.model.PunchResult

interface PunchResultToSnackbarMapper {

    /**
     * Both methods have nullable return types, so callers must handle a null for a given result.
     */
    fun mapPunchResultToSnackbarMessage(punchResult: PunchResult): UiText?

    fun mapPunchResultToSnackbarType(punchResult: PunchResult): PctyLegacySnackbarType?
}
