package com.dalvoza.androidsdk.ui.fragments

import com.dalvoza.androidsdk.core.ui.fragments.DSMIFragment
import com.dalvoza.androidsdk.domain.models.SigningApiAdoptSignatureTabDetails
import com.dalvoza.androidsdk.domain.models.SigningApiConsumerDisclosure
import com.dalvoza.androidsdk.domain.models.SigningApiDeclineOptions

/**
 * Base class to hold Signing API specific code for [OnlineSigningFragment]
 */
internal abstract class OnlineSigningApiFragment : WebViewFragment() {

    /*
     * Defines the callback interface that all OnlineSigningApiFragment stakeholders must implement.
     */
    internal interface IOnlineSigningApiFragment : DSMIFragment.IDSMIFragment {
        /**
         * Restart the signing.
         *
         * @param signingFragment The signing fragment
         */
        fun restartSigning(signingFragment: OnlineSigningFragment)

        /**
         * The signing process was finished successfully.
         */
        fun signingFinished()

        /**
         * The signing process failed due to invalid access code.
         */
        fun signingFailedAccessCode()

        /**
         * An error was encountered in the signing process.
         *
         * @param errorMessage Error message
         */
        fun finishSigningWithError(errorMessage: String)

        /**
         * The signing process was canceled.
         */
        fun signingCanceled()

        /**
         * A decline was requested during a signing ceremony.
         * @param declineOptions Options to display to a user for declining. See [SigningApiDeclineOptions]
         */
        fun signingDeclineRequested(declineOptions: SigningApiDeclineOptions?)

        /**
         * The decline process was completed.
         */
        fun signingDeclined()

        /**
         * Can the document be declined?
         *
         * @param canDecline True if the document can be declined.
         */
        fun signingCanDeclineChanged(canDecline: Boolean)

        /**
         * An in person signing event requires the signer's email address
         * @param signingFragment The current [OnlineSigningFragment]
         */
        fun signingInPersonSignerEmailRequested(signingFragment: OnlineSigningFragment)

        /**
         * A consent to a consumer disclosure was requested.
         * @param signingFragment The current [OnlineSigningFragment]
         * @param consumerDisclosure [SigningApiConsumerDisclosure] Model that provides details for the consent.
         */
        fun signingConsumerDisclosureConsentRequested(
            signingFragment: OnlineSigningFragment,
            consumerDisclosure: SigningApiConsumerDisclosure?
        )

        /**
         * Form fields have been found in the ceremony.
         * @param signingFragment The current [OnlineSigningFragment]
         */
        fun signingFoundFormFields(signingFragment: OnlineSigningFragment)

        /**
         * A signature or initials has been adopted in the signing ceremony.
         * @param signingFragment The current [OnlineSigningFragment]
         * @param signatureOrInitialsTab [SigningApiAdoptSignatureTabDetails] Model with tab info.
         */
        fun signingAdoptSignatureOrInitials(
            signingFragment: OnlineSigningFragment,
            signatureOrInitialsTab: SigningApiAdoptSignatureTabDetails?
        )

        /**
         * Fragment telemetry cache callback.
         * @param loadEndTime When the load ended.
         */
        fun cacheSigningRenderTelemetryEvent(loadEndTime: Long)

        /**
         * Used to force the menu options of the host activity to refresh.
         */
        fun updateMenuOptions()

        /**
         * Called when a signature or initials tab is adopted.
         */
        fun signingSignatureOrInitialsAdopted()
    }

    /**
     * These are the tab kinds this SDK distinguishes in the Signing API, with NONE as the fallback
     * for anything unrecognized. Reordering or inserting entries changes their ordinal() values,
     * which would shift any stored or compared ordinal. Appending new kinds after TITLE keeps the
     * existing ones stable.
     */
    enum class DSSigningApiTabType {
        NONE, // Something unrecognized
        SIGN_HERE, // signature
        INITIAL_HERE, // initial
        FULL_NAME, // full name
        DATE_SIGNED, // date signed
        TEXT_MULTILINE, // general multiline text
        CHECKBOX, // checkbox
        COMPANY, // company
        TITLE // Title
    }
}
