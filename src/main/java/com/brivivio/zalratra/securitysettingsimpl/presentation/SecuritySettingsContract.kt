/*
 * Lists the screen's user-interaction callbacks: going back, and for both password and challenge
 * question resets, starting the reset, confirming it and dismissing its bottom sheet.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

interface SecuritySettingsContract {
    public fun onBackClick()
    public fun onPasswordResetClick()
    public fun onPasswordResetConfirmClick()
    public fun onPasswordResetBottomSheetDismiss()
    public fun onChallengeQuestionsResetClick()
    public fun onChallengeQuestionsResetConfirmClick()
    public fun onChallengeQuestionsResetBottomSheetDismiss()
}
