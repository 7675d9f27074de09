/*
 * Defines the fixed analytics events for the rewards feature as singleton values, grouped into one
 * nested object per screen. Each event pairs a path, made of a module and a screen name, with
 * either a screen-presentation marker or a user-action name, and is built once when its object is
 * initialized. The outer object's own events use the file-level module "R&R" and the screen
 * "Rewards". Every nested object declares its own MODULE of "R&R Rewards", which shadows the
 * file-level one. Several nested objects route their events through a private one-argument helper,
 * so all events in that object share one path.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * The outer object's events resolve MODULE to this value, and it is also passed to the
 * AnalyticsEvent constructor; nested objects never see it because each declares its own MODULE.
 */
private const val MODULE = "R&R"

object RewardsAnalyticsEvent : AnalyticsEvent(MODULE) {
    private const val SCREEN = "Rewards"

    /**
     * Events here report under module "R&R Rewards" and screen "Rewards Catalog", unlike the
     * same-named cashOptionSelected and giftCardOptionSelected on the outer object, which report
     * under "R&R" and "Rewards".
     */
    object RewardsCatalog {
        private const val MODULE = "R&R Rewards"
        private const val SCREEN = "Rewards Catalog"

        val screenPresentation = createScreenPresentationEvent(createEventPath(MODULE, SCREEN))
        val giftCardOptionSelected = createUserEvent("Gift Card option selected")
        val cashOptionSelected = createUserEvent("Cash option selected")
        val searchRewardsSelected = createUserEvent("Search rewards selected")

        /**
         * The call inside resolves to the imported two-argument createUserEvent, not to this
         * one-argument overload, so it does not recurse; the vals above can call it because a
         * function needs no initialization.
         */
        private fun createUserEvent(eventName: String) =
            createUserEvent(createEventPath(MODULE, SCREEN), eventName)
    }

    /**
     * Every event in the outer object repeats this same screen and module pair, so changing SCREEN
     * moves all of them together.
     */
    val screenPresentation = createScreenPresentationEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        )
    )

    val yourRewardsBalanceRedeemButtonTapped = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Your rewards balance Redeem Button tapped"
    )

    val rewardsBalanceViewActivityButtonTapped = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Rewards balance View activity Button tapped"
    )

    val availableToBoostGiveTapped = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Available to boost Give tapped"
    )

    val availableToBoostViewActivityButtonTapped = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Available to boost View activity Button tapped"
    )

    val viewCatalogButtonTapped = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "View catalog button tapped"
    )

    val cashOptionSelected = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Cash option selected"
    )

    val giftCardOptionSelected = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Gift Card option selected"
    )
    /**
     * This has the same event name as
     * TransactionActivityRedeeming.activationInstructionsButtonSelected, but it reports under the
     * outer path, so only the path tells the two apart.
     */
    val activationInstructionsButtonSelected = createUserEvent(
        AnalyticsEventPath(
            screen = SCREEN,
            module = MODULE,
        ),
        "Activation instructions Button selected"
    )

    /**
     * Calls the imported createUserEvent directly with the object's own path instead of using a
     * local helper.
     */
    object Redeem {
        private const val MODULE = "R&R Rewards"
        private const val SCREEN = "Redeem"

        val redeemButtonTapped = createUserEvent(
            createEventPath(MODULE, SCREEN),
            "Redeem button tapped"
        )
        val xButtonTappedToExitRedeem = createUserEvent(
            createEventPath(MODULE, SCREEN),
            "x Button tapped to exit Redeem"
        )
    }

    object RewardsDetails {
        private const val MODULE = "R&R Rewards"
        private const val SCREEN = "Rewards details"

        val screenPresentation = createScreenPresentationEvent(createEventPath(MODULE, SCREEN))
        /**
         * The typographic quotes are part of the event name; replacing them with straight quotes
         * changes the string that is reported.
         */
        val moreButtonSelected = createUserEvent("“more” button selected")
        val nextButtonSelectedForFixedAmount = createUserEvent("“Next” button selected for fixed amount")
        val lessButtonSelected = createUserEvent("“less” button selected")
        val enterAmounts = createUserEvent("Enter amounts")
        val nextButtonSelectedForRange = createUserEvent("“Next” button selected for range")
        /**
         * The <number> placeholders are literal text: the name is a fixed string, so no amounts
         * are filled in here.
         */
        val errorMessageEnterAnAmountBetweenNumberNumberShown =
            createUserEvent("Error message: Enter an amount between “<number> - <number>” shown")
        val errorMessageNumberOverBalance = createUserEvent("Error message: <number> Over balance")

        private fun createUserEvent(eventName: String) =
            createUserEvent(createEventPath(MODULE, SCREEN), eventName)
    }

    /**
     * There is no SCREEN constant here; the screen name is written inline in the path.
     */
    object RewardsDetailsFixed {
        private const val MODULE = "R&R Rewards"
        val selectAmountButtons = createUserEvent(
            createEventPath(MODULE, "Rewards details fixed"),
            "Select amount buttons"
        )
    }

    object TransactionActivityRedeeming {
        private const val MODULE = "R&R Rewards"

        val activationInstructionsButtonSelected = createUserEvent(
            createEventPath(MODULE, "Transaction activity Redeeming"),
            "Activation instructions Button selected"
        )
    }

    object ReviewAndRedeem {
        private const val MODULE = "R&R Rewards"
        private const val SCREEN = "Review and redeem"

        val screenPresentation = createScreenPresentationEvent(createEventPath(MODULE, SCREEN))
        val acceptDisclaimerButtonPressed = createUserEvent("Accept Disclaimer button pressed")
        val rejectDisclaimerButtonPressed = createUserEvent("Reject Disclaimer button pressed")
        val errorMessagePleaseReadAndAcknowledgeTheStatementBeforeRedeeming =
            createUserEvent("Error message: Please read and acknowledge the statement before redeeming.")
        val redeemButtonPressed = createUserEvent("Redeem button pressed")

        private fun createUserEvent(eventName: String) =
            createUserEvent(createEventPath(MODULE, SCREEN), eventName)
    }

    object ActivationInstructions {
        private const val MODULE = "R&R Rewards"
        private const val SCREEN = "Activation Instructions"

        /**
         * Shares the "R&R Rewards" module with the other nested objects, so only the screen name
         * separates this screenPresentation from theirs.
         */
        val screenPresentation = createScreenPresentationEvent(createEventPath(MODULE, SCREEN))
        val xButtonTappedToExit = createUserEvent("x Button tapped to exit")
        val copySecurityCodeSelected = createUserEvent("Copy security code selected")
        val redemptionUrlTapped = createUserEvent("Redemption URL tapped")

        private fun createUserEvent(eventName: String) =
            createUserEvent(createEventPath(MODULE, SCREEN), eventName)
    }
}
