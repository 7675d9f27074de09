package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcelable
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.navargs.recruitment.RecruitmentDetailNavArgs
import kotlinx.parcelize.Parcelize

object DestinationTo {
	/**
	 * Nothing here implements this interface; profile returns a Portals.Screen, so people
	 * destinations travel as portal routes.
	 */
	sealed interface People : Destination {
		companion object {
			// A person's profile is shown through the portal screen for the profile route.
			fun profile(companyId: String, employeeId: String): Destination =
				Portals.Screen(
					PortalRoute(
						PortalPath.PeopleProfile,
						mapOf("companyId" to companyId, "employeeId" to employeeId),
					),
				)
		}
	}

	sealed interface PeopleFinder : Destination {
		data class Filter(val selectedPeople: String) : PeopleFinder

		data class RecognitionRewards(
			val selectedRecipients: String,
			val isCarbonCopy: Boolean,
			val companyIds: List<String>?,
		) : PeopleFinder

		data object Chat : PeopleFinder

		data object WorkflowDetails : PeopleFinder
	}

	sealed interface Portals : Destination, Parcelable {
		@Parcelize
		data class Screen(
			val portalRoute: PortalRoute,
			val jsonExtraData: String? = null,
			val useInnerSecurity: Boolean = false,
		) : Parcelable, Portals

		@Parcelize
		data object People : Parcelable, Portals

		@Parcelize
		data class Pay(val useInnerSecurity: Boolean = false) : Parcelable, Portals

		@Parcelize
		data class RecruitmentDetails(val args: RecruitmentDetailNavArgs) : Parcelable, Portals

		@Parcelize
		data object KnowledgeBase : Portals, Parcelable

		@Parcelize
		data object TimeOffStatusList : Portals, Parcelable

		@Parcelize
		data object TaxPeakArticle : Portals, Parcelable
	}
}
