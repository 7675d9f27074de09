/*
 * Builds the bank-account options for a picker. A BankAccountDto and its list position are mapped
 * into a BankUiModel, which passes its parent a title and the account type's description.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model

import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.dto.BankAccountDto

/**
 * The nickname wins over the bank name. bankOrder is zero-based, so an unnamed account at order 0
 * gets the numbered label with 1.
 */
data class BankUiModel
internal constructor(
    val employeeId: String,
    val bankAccountId: String,
    val bankName: String?,
    val bankAccountDescription: String,
    val nickName: String?,
    val bankOrder: Int = 0,
) :
    PctyPickerOptionUiModel(
        // Falls back to a numbered label when the account has neither nickname nor bank name
        title = (nickName ?: bankName)?.let { UiText.DynamicString(it) }
            ?: UiText.StringResource(R.string.rnr_rewards_redeem_bank_order, bankOrder + 1),
        description = UiText.DynamicString(bankAccountDescription),
    )

/**
 * The caller supplies bankOrder, which only feeds the fallback title.
 */
fun BankAccountDto.toUiModel(bankOrder: Int): BankUiModel =
    BankUiModel(
        employeeId = this.employeeId,
        bankAccountId = this.bankAccountId,
        bankName = this.bankName,
        bankAccountDescription = this.accountType.description,
        nickName = this.nickName,
        bankOrder = bankOrder
    )
