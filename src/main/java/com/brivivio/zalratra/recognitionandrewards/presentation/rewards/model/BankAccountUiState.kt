package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Title picks nickname first, then bank name, then position. bankOrder is zero-based and defaults
 * to 0, so an unnamed account with no order shows as position 1.
 */
data class BankAccountUiState(
    val employeeId: String,
    val bankAccountId: String,
    val bankName: String?,
    val bankAccountDescription: String,
    val nickName: String?,
    val bankOrder: Int = 0,
) : PctyPickerOptionUiModel(
    // Falls back to the 1-based account position when neither a nickname nor a bank name is known
    title = nickName?.let { UiText.DynamicString(it) }
        ?: bankName?.let { UiText.DynamicString(it) }
        ?: UiText.StringResource(R.string.rnr_rewards_redeem_bank_order, bankOrder + 1),
    description = UiText.DynamicString(bankAccountDescription),
)
