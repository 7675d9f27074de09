package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import kotlinx.parcelize.Parcelize

class DestinationTo {
    data object OnboardingFlow : Destination
    data object MyProfile : Destination
    data class EmployeeCentralProfile(val profileUrl: String?) : Destination
    data object Deductions : Destination

    sealed interface RetirementNative : Destination {

        /**
         * Only the subtypes below are Parcelable; a new Vestwell subtype is not forced to be.
         */
        sealed interface Vestwell : RetirementNative {
            @Parcelize
            data object Root : Vestwell, Parcelable

            @Parcelize
            data object ContributionEdit : Vestwell, Parcelable
        }
    }

    sealed interface Retirement : Destination, Parcelable {
        @Parcelize
        data object Root : Retirement

        @Parcelize
        data class ContributionDetail(val navArgs: RetirementContributionDetailNavArgs) : Retirement
    }

    sealed interface TimeOff : Destination {
        /**
         * The receiver is ignored, so any TimeOff value yields the same Request for the given
         * navArgs. The return type is widened to Destination.
         */
        fun toRequestDestinationTo(navArgs: TimeOffNavArgs): Destination {
            return Request(navArgs)
        }

        data object Balances : TimeOff
        data class Request(val navArgs: TimeOffNavArgs) : TimeOff
        data object RequestEntry : TimeOff
        data object History : TimeOff
    }

    data object ToastCenter : Destination
    data object MyClockingHistory : Destination
    data object TeamTimeOffCalendar : Destination

    data object Reports : Destination
    data class MobileReports(val url: String) : Destination
    data object TeamClockingInOut : Destination
    data object Scheduling : Destination
    data object Directory : Destination
    data object Notifications : Destination
    data object BenefitsSummary : Destination
    data object Support : Destination
    data class ExternalBrowser(val url: String) : Destination
    data object Home : Destination
    data object Search : Destination
    data class SecuritySettings(val navArgs: SecuritySettingsNavArgs) : Destination

    sealed interface SecurityArea : SecurityAreaDestination {
        data class Container(val navArgs: SecurityRedirectNavArgs) : SecurityArea

        sealed interface SteppedUpAuthentication : SecurityArea {

            data object FullScreen : SteppedUpAuthentication

            data object FullScreenModal : SteppedUpAuthentication

            data object BottomSheet : SteppedUpAuthentication

            /**
             * Being sealed, its implementations can only be declared in this module and package.
             */
            sealed interface Internal : SteppedUpAuthentication
        }

        data object Biometric : SecurityArea

        sealed interface HighSecure : SecurityArea {
            data class FullScreen(val navigateBackOnSuccess: Boolean) : HighSecure
        }
    }

    sealed interface MyTeam : Destination {
        data object Root : MyTeam
        data object TeamConfig : MyTeam
        data object AddMembers : MyTeam
    }

    data class MyClockingHistoryCorrection(val navArgs: MyClockingHistoryCorrectionNavArgs) : Destination

    sealed interface SingleEmployeeRecord : Destination {
        data class PersonRecord(val navArgs: SingleEmployeeRecordNavArgs) : SingleEmployeeRecord
        /**
         * Inside SingleEmployeeRecord, the name MyTeam refers to this object, not to
         * DestinationTo.MyTeam; qualify the name to reach the other.
         */
        data object MyTeam : SingleEmployeeRecord
    }
}
