/*
 * Builds one fixed payment settings state for previews from placeholder strings, design-system
 * icons and a hard-coded date and fee. Every field of the state is filled in, so a preview renders
 * all parts of the screen.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings

import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings.PaymentSettingsStateHandler.UiState
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings.PaymentSettingsStateHandler.UiState.AccountUiState
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.paymentsettings.PaymentSettingsStateHandler.UiState.SpeedUiState
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.utils.usd
import kotlinx.datetime.LocalDate
import java.math.BigDecimal

object PreviewData {
    /**
     * Two accounts give a list with more than one row. Both share the name "bank_name_1" and
     * differ only in icon and number. The fee goes through the usd helper to become Money, and the
     * speed is Fast.
     */
    val uiState = UiState(
        accounts = listOf(
            AccountUiState(
                icon = ZestIcon.QuestionBubble.drawableRes,
                name = "bank_name_1",
                number = "account_number_1",
            ),
            AccountUiState(
                icon = ZestIcon.Diamond.drawableRes,
                name = "bank_name_1",
                number = "account_number_2",
            ),
        ),
        estimatedBy = LocalDate(year = 2026, monthNumber = 10, dayOfMonth = 9),
        fee = BigDecimal(3.99).usd,
        speed = SpeedUiState.Fast,
    )
}
