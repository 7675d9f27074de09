/*
 * Defines the launch requests the app can receive, as data-free objects or data classes holding
 * their parameters, and an enum that ties each request to an action name and the map keys it
 * reads. Callers first resolve a name with fromActionNameOrNull, then call getLaunchAction on the
 * resulting Type with an untyped parameter map to build the matching LaunchAction.
 */
package com.brivivio.zalratra.portalsdata

sealed interface LaunchAction {

    data object ChatLaunchAction : LaunchAction

    data object ProfileLaunchAction : LaunchAction

    data class DmChatLaunchAction(val employeeIds: List<String>) : LaunchAction

    data class CreateRecognitionLaunchAction(
        val employeeId: String? = null,
        val companyId: String? = null,
        val employeeName: String? = null
    ) : LaunchAction

    data object RewardsAndRecognitionLaunchAction : LaunchAction

    data class AiAssistantLaunchAction(
        val aiAssistantOrigin: String? = null,
        val aiAssistantOriginDetail: String? = null
    ) : LaunchAction

    data class RecognitionDetailLaunchAction(val recognitionId: String) : LaunchAction

    data class AdminPasswordManagementLaunchAction(
        val employeeId: String?,
        val companyId: String?,
        val employeeName: String?,
        val title: String?,
        val hireDate: String?
    ) : LaunchAction

    data class CommunityGroupFeed(val communityGroupId: String) : LaunchAction

    /**
     * paramNameList lists keys in the order the constructors take them, and getLaunchAction reads
     * it by index, so reordering an entry's list changes which field gets which value.
     */
    enum class Type(
            val actionName: String,
            val paramNameList: List<String> = listOf()
    ) {

        AiAssistant("aiAssistant"),
        Chat("chat"),
        DmChat("dmchat", listOf("employeeIds")),
        Profile("profile"),
        CreateRecognition("createRecognition", listOf("employeeId", "companyId", "employeeName")),
        RewardsAndRecognition("rewardsAndRecognition"),
        RecognitionDetail("recognitionDetail", listOf("recognitionId")),
        AdminPasswordManagement("adminPasswordManagement", listOf("employeeId", "companyId", "employeeName", "title", "hireDate")),
        CommunityGroupFeed("communityGroupFeed", listOf("communityGroupId"));

        companion object {
            /**
             * The match is exact and case-sensitive: "dmchat" gives DmChat, while "DmChat" or an
             * unknown name gives null.
             */
            fun fromActionNameOrNull(name: String): Type? {
                return entries.find { it.actionName == name }
            }

            /**
             * Declared inside the companion, so callers need it in scope; the when is exhaustive,
             * so a new entry needs a branch here.
             */
            fun Type.getLaunchAction(params: Map<String, Any?>?): LaunchAction {
                return when (this) {
                    // These keys are literals, not taken from paramNameList; a missing or
                    // non-string value becomes null.
                    Type.AiAssistant -> AiAssistantLaunchAction(params?.get("aiAssistantOrigin") as? String, params?.get("aiAssistantOriginDetail") as? String)
                    Type.Chat -> ChatLaunchAction
                    // A missing or non-list value gives an empty list, and non-string elements
                    // become "", so listOf("a", 5) yields ["a", ""].
                    Type.DmChat -> DmChatLaunchAction(params?.get(this.paramNameList[0])?.let { it as? List<*> }?.map { it as? String ?: "" } ?: listOf())
                    Type.Profile -> ProfileLaunchAction
                    // A null map yields an instance with all three fields null.
                    Type.CreateRecognition -> params?.let {
                        CreateRecognitionLaunchAction(
                            params[paramNameList[0]] as String,
                            params[paramNameList[1]] as String,
                            params[paramNameList[2]] as String
                        )
                    } ?: CreateRecognitionLaunchAction(null, null, null)

                    Type.RewardsAndRecognition -> RewardsAndRecognitionLaunchAction
                    // A missing or non-string id becomes "".
                    Type.RecognitionDetail -> RecognitionDetailLaunchAction(params?.get(this.paramNameList[0])?.let { it as? String } ?: "")
                    // A null map yields an instance with all five fields null.
                    Type.AdminPasswordManagement -> params?.let {
                        AdminPasswordManagementLaunchAction(
                            params[paramNameList[0]] as String,
                            params[paramNameList[1]] as String,
                            params[paramNameList[2]] as String,
                            params[paramNameList[3]] as String?,
                            params[paramNameList[4]] as String?
                        )
                    } ?: AdminPasswordManagementLaunchAction(null, null, null, null, null)
                    // Qualified with LaunchAction because an enum entry here has the same name.
                    Type.CommunityGroupFeed -> LaunchAction.CommunityGroupFeed(params?.get(this.paramNameList[0])?.let { it as? String } ?: "")
                }
            }
        }
    }
}
