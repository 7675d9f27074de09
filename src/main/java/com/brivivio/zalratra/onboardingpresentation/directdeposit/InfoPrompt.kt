/*
 * Defines two help prompts, one for the routing number and one for the account number, each
 * holding title and subtitle string resources plus an image; implementing Parcelable lets a chosen
 * prompt be passed in a Bundle.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.brivivio.zalratra.onboardingpresentation.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class InfoPrompt(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @DrawableRes val image: Int
) : Parcelable {
    RoutingNumber(
        R.string.onboarding_direct_deposit_info_title_routing_number,
        R.string.onboarding_direct_deposit_info_subtitle_routing_number,
        R.drawable.check_route
    ),
    AccountNumber(
        R.string.onboarding_direct_deposit_info_title_account_number,
        R.string.onboarding_direct_deposit_info_subtitle_account_number,
        R.drawable.check_account
    )
}
