/*
 * Turns a universal-link string into an onboarding destination, or into null when no destination
 * applies. The link is reduced to a base path and then compared against an ordered table of path
 * prefixes. The first prefix that matches supplies a factory, and that factory builds the
 * destination from the path with its query removed. Factories that need a task id take it from
 * that path with parseEntityId. Several task codes lead to the same kind of destination: 1040 and
 * 1042 both give GoPaperless, 1017 and 1044 both give Skills, and 1012 and 1045 give DirectDeposit
 * with different TaskType values.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.onboardingdata.models.data.TaskType

// Builds mapping of deeplink to appropriate Destination
internal object OnboardingUniversalLinkParser {
    /**
     * Null is returned in three cases: a null link, a link with no extractable base path, or a
     * path that matches no prefix. Only the first and last of these cases are logged.
     */
    fun parse(deepLink: String?): OnboardingDestination? {
        if (deepLink == null) {
            Logger.warning(
                message = "Unknown destination for notification: OnboardingUniversalLinkParser#parse: deeplink is null",
                category = LogCategory.Onboarding,
            )
            return null
        }
        // When the shared parser gives no base path, the Elvis operator returns null at once and
        // nothing is logged.
        val baseUriPath = UniversalLinkParser.getBaseUriPath(deepLink) ?: return null
        // The factories receive this stripped path, while prefix matching below uses the
        // unstripped one.
        val baseUriPathWithoutParameters = UniversalLinkParser.getPathWithoutQueryParameters(baseUriPath)

        // Entries are tried in list order and the first prefix match returns, so when prefixes
        // overlap, the order of the list decides the result.
        for ((deeplink, destination) in mapping) {
            if (baseUriPath.startsWith(deeplink)) {
                return destination(baseUriPathWithoutParameters)
            }
        }
        // This point is reached only after every prefix has failed, and the full original link is
        // logged.
        Logger.warning(
            message = "Unknown destination for notification: OnboardingUniversalLinkParser#parse: notification does not match with mapping: $deepLink",
            category = LogCategory.Onboarding,
        )
        return null
    }

    /**
     * Each pair holds a path prefix and a factory; factories that ignore their argument return a
     * fixed destination. Example: "/m/onboarding/task/1043/77" starts with the 1043 prefix,
     * parseEntityId gives "77", and the result is FillableForms("77"). A bare
     * "/m/onboarding/task/1043" would give the id "1043".
     */
    private val mapping = listOf<Pair<String, (String) -> OnboardingDestination>>(
        "/m/onboarding/home" to { _: String ->
            OnboardingDestinationTo.Home.RootTab
        },
        "/m/onboarding/task/1000" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.StartFromScratch(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1001" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.PersonalInformation(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1009" to { _: String ->
            OnboardingDestinationTo.Tasks.WithholdingForms
        },
        "/m/onboarding/task/1012" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.DirectDeposit(
                taskType = TaskType.DirectDeposit,
                taskId = deeplink.parseEntityId()
            )
        },
        "/m/onboarding/task/1013" to { _: String ->
            OnboardingDestinationTo.Tasks.EmergencyContactsList
        },
        "/m/onboarding/task/1014" to { _: String ->
            OnboardingDestinationTo.Tasks.SelfServiceProfile
        },
        "/m/onboarding/task/1017" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.Skills(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1036" to { _: String ->
            OnboardingDestinationTo.Tasks.EmploymentEligibility
        },
        "/m/onboarding/task/1039" to { _: String ->
            OnboardingDestinationTo.Tasks.I9Attachment.Root
        },
        "/m/onboarding/task/1040" to { _: String ->
            OnboardingDestinationTo.Tasks.GoPaperless
        },
        "/m/onboarding/task/1042" to { _: String ->
            OnboardingDestinationTo.Tasks.GoPaperless
        },
        "/m/onboarding/task/1043" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.FillableForms(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1044" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.Skills(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1045" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.DirectDeposit(
                taskType = TaskType.DirectDepositV2,
                taskId = deeplink.parseEntityId()
            )
        },
        "/m/onboarding/task/1046" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.CustomFields(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1047" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.I9EmploymentVerification(deeplink.parseEntityId())
        },
        "/m/onboarding/task/1048" to { deeplink: String ->
            OnboardingDestinationTo.Tasks.AssetManagement(deeplink.parseEntityId())
        },
    )

    // Last path segment before any "/?q" query part.
    private fun String.parseEntityId(): String =
        split("/?q").first().substringAfterLast("/")
}
