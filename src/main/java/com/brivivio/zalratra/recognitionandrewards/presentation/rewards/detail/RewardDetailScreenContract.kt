/*
 * Declares the detail screen's user events as one interface, so composables can report clicks,
 * text input, focus and navigation to any implementer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

interface RewardDetailScreenContract {
    fun onMoreButtonClick()
    fun onLessButtonClick()
    fun onPriceClick(id: String?)
    fun onDisclaimerCheckedChange(checked: Boolean)
    fun onAddBankAccountButtonClick()
    fun onPriceValueChange(value: String)
    fun onPriceFieldFocused()
    fun onReload()
    fun onContentAction()
    fun onClose()
    fun onBack()
}
