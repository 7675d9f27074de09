/*
 * Turns a WalletTransfer into a rewards list row, with texts shaped by wallet type. toUiModel
 * picks a title and subtitle for Boost or Redemption and formats the amount. When asked, it also
 * formats the requested date. Avatar, initials, badge and pending state are copied from the
 * transfer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model

import com.brivivio.zalratra.base.formatAsUsDate
import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletTransfer
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.WalletType

/**
 * id is nullable because it takes the transfer's referenceId. trailingSubtitle stays null when
 * dates are hidden or the date fails to parse.
 */
data class RewardsItemUiModel(
    val id: String?,
    val leadingTitle: UiText,
    val leadingSubtitle: UiText,
    val trailingTitle: UiText,
    val isPending: Boolean,
    val trailingSubtitle: UiText? = null,
    val initials: String? = null,
    val avatarUrl: String? = null,
    val badge: RecognitionBadge? = null,
)

/**
 * A Boost title puts the destination's name into its string resource. A Redemption title is a
 * fixed resource that ignores the name.
 */
private fun createTitle(walletType: WalletType, destinationName: String): UiText =
    when (walletType) {
        WalletType.Boost -> {
            UiText.StringResource(R.string.rnr_rewards_boost_transaction_title, destinationName)
        }
        WalletType.Redemption -> {
            UiText.StringResource(R.string.rnr_rewards_redemption_transaction_title)
        }
        else -> {
            UiText.DynamicString("")
        }
    }

private fun createBoostSubtitle(badge: RecognitionBadge): UiText.StringResource =
    UiText.StringResource(R.string.rnr_rewards_boost_transaction_subtitle, badge.name)

private fun createRedemptionSubtitle(destinationName: String): UiText.DynamicString =
    UiText.DynamicString(destinationName)

/**
 * Parses the mixed UTC timestamp into an instant and formats it as a US date. If parsing gives
 * null, the result is null and no date is shown.
 */
private fun createTrailingSubtitle(requestedDateTime: String): UiText? =
    requestedDateTime
        .formatMixedUTCToInstant()
        ?.formatAsUsDate()
        ?.let { UiText.DynamicString(it) }

fun WalletTransfer.toUiModel(
    walletType: WalletType,
    isDateVisible: Boolean
): RewardsItemUiModel {
    // The amount is formatted by locale with minimum fraction digits set to zero, so a whole
    // amount such as 25 can show without decimals. A null amount becomes empty text.
    return RewardsItemUiModel(
        id = this.referenceId,
        leadingTitle = createTitle(walletType, this.destination.name),
        leadingSubtitle = when (walletType) {
            // A Boost without a badge falls back to empty text, so this subtitle is never null.
            WalletType.Boost -> {
                this.badge?.let { createBoostSubtitle(it) } ?: UiText.DynamicString("")
            }
            // A Redemption repeats the destination name as its subtitle, while its title stays
            // fixed.
            WalletType.Redemption ->
                createRedemptionSubtitle(this.destination.name)
            else ->
                UiText.DynamicString("")
        },
        trailingTitle = UiText.DynamicString(
            this.amount?.let { amount ->
                amount.formatByLocale(
                    decimalFormat = { it.minimumFractionDigits = 0 }
                )
            } ?: ""
        ),
        isPending = this.isPending,
        trailingSubtitle = if (isDateVisible) createTrailingSubtitle(this.requestedDateTime) else null,
        initials = this.destination.initials,
        avatarUrl = this.destination.imageFile?.url,
        badge = this.badge,
    )
}
