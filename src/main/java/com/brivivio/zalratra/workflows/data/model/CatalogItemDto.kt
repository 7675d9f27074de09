/*
 * Describes one catalog entry's JSON as Moshi-readable Kotlin data classes that nest the way the
 * payload does. An item holds content, and content holds one workflow and a list of views. The
 * workflow holds step groups and steps, each step holds actions, and each action holds permission
 * sets. Parsing runs top-down, with each nested class reading its own object; the classes hold no
 * behavior and share no state. References such as stepGroupId, viewId and destinationStepIds stay
 * plain strings, and no lookup between them is made in these classes.
 */
package com.brivivio.zalratra.workflows.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's Kotlin codegen build an adapter for this class. Every
 * property is non-null with no default, so a payload that lacks any of the six keys, or sends null
 * for one, fails with a JsonDataException rather than giving a partial item.
 */
@JsonClass(generateAdapter = true)
data class CatalogItemDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "designName")
    val designName: String,
    @Json(name = "designDescription")
    val designDescription: String,
    @Json(name = "designType")
    val designType: String,
    @Json(name = "content")
    val content: ContentDto,
) {
    /**
     * Both keys are required; an empty views array is accepted and yields an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class ContentDto(
        @Json(name = "workflow") val workflow: WorkflowDto,
        @Json(name = "views") val views: List<ViewDto>,
    ) {
        /**
         * Both lists are required and keep payload order; steps and stepGroups are not linked to
         * each other here.
         */
        @JsonClass(generateAdapter = true)
        data class WorkflowDto(
            @Json(name = "stepGroups") val stepGroups: List<StepGroupDto>,
            @Json(name = "steps") val steps: List<StepDto>,
        ) {

            /**
             * All four keys are required non-null strings; an empty string is still accepted.
             */
            @JsonClass(generateAdapter = true)
            data class StepGroupDto(
                @Json(name = "id") val id: String,
                @Json(name = "name") val name: String,
                @Json(name = "description") val description: String,
                @Json(name = "assignee") val assignee: String,
            )

            /**
             * Only taskType, stepGroupId and viewId may be absent, and each then reads as null.
             * The other keys are required, and actions must be an array even for a step with no
             * actions.
             */
            @JsonClass(generateAdapter = true)
            data class StepDto(
                @Json(name = "id") val id: String,
                @Json(name = "name") val name: String,
                @Json(name = "stepType") val stepType: StepTypeDto,
                @Json(name = "taskType") val taskType: String? = null,
                @Json(name = "stepPresentation") val stepPresentation: String,
                @Json(name = "actions") val actions: List<ActionDto>,
                @Json(name = "stepGroupId") val stepGroupId: String? = null,
                @Json(name = "viewId") val viewId: String? = null,
            ) {
                @JsonClass(generateAdapter = false)
                enum class StepTypeDto {

                    @Json(name = "undefined")
                    Undefined,

                    @Json(name = "readOnly")
                    ReadOnly,

                    @Json(name = "draft")
                    Draft,

                    @Json(name = "preLaunch")
                    PreLaunch,

                    @Json(name = "launch")
                    Launch,

                    @Json(name = "user")
                    User,

                    @Json(name = "approval")
                    Approval,

                    @Json(name = "complete")
                    Complete,

                    @Json(name = "rescind")
                    Rescind,

                    @Json(name = "resolution")
                    Resolution,

                    @Json(name = "participant")
                    Participant,

                    @Json(name = "unknown")
                    Unknown,
                }

                /**
                 * destinationStepIds keeps the id strings as sent, and an empty list stays empty.
                 * Nothing here checks them against any StepDto.id.
                 */
                @JsonClass(generateAdapter = true)
                data class ActionDto(
                    @Json(name = "name") val name: String,
                    @Json(name = "displayText") val displayText: String,
                    @Json(name = "actionType") val actionType: String,
                    @Json(name = "destinationStepIds") val destinationStepIds: List<String>,
                    @Json(name = "permissionSets") val permissionSets: List<PermissionsDto>,
                ) {
                    /**
                     * Pairs a PermissionStatusDto, read from the permissionSetType key, with a
                     * list of PermissionDto entries; both keys are required.
                     */
                    @JsonClass(generateAdapter = true)
                    data class PermissionsDto(
                        @Json(name = "permissionSetType") val permissionSetType: PermissionStatusDto,
                        @Json(name = "permissions") val permissions: List<PermissionDto>,
                    ) {

                        /**
                         * The property is named type but reads the permissionType key, and stays
                         * null when that key is absent. value is required, so {"value":"x"} parses
                         * with type = null.
                         */
                        @JsonClass(generateAdapter = true)
                        data class PermissionDto(
                            @Json(name = "permissionType") val type: TypeDto? = null,
                            @Json(name = "value") val value: String,
                        ) {
                            @JsonClass(generateAdapter = false)
                            enum class TypeDto {
                                @Json(name = "claim")
                                Claim,

                                @Json(name = "resource")
                                Resource,

                                @Json(name = "companyResource")
                                CompanyResource,

                                @Json(name = "securityGroup")
                                SecurityGroup,

                                @Json(name = "user")
                                User,

                                @Json(name = "approver")
                                Approver,

                                @Json(name = "experience")
                                Experience,

                                @Json(name = "workflow")
                                Workflow,

                                @Json(name = "approvalRuleSet")
                                ApprovalRuleSet,

                                @Json(name = "toggle")
                                Toggle,

                                @Json(name = "participant")
                                Participant,

                                @Json(name = "unknown")
                                Unknown,
                            }
                        }

                        /**
                         * Read from the permissionSetType key; the constants match the strings
                         * undefined, allow, deny and unknown.
                         */
                        @JsonClass(generateAdapter = false)
                        enum class PermissionStatusDto {
                            @Json(name = "undefined")
                            Undefined,

                            @Json(name = "allow")
                            Allow,

                            @Json(name = "deny")
                            Deny,

                            @Json(name = "unknown")
                            Unknown,
                        }
                    }
                }
            }
        }

        /**
         * sections may be omitted and then defaults to an empty list, but meta has no default and
         * must be present.
         */
        @JsonClass(generateAdapter = true)
        data class ViewDto(
            @Json(name = "id") val id: String,
            @Json(name = "meta") val meta: MetaDto,
            @Json(name = "sections") val sections: List<SectionDto> = emptyList(),
        ) {

            /**
             * participants defaults to empty when the key is absent. stepId is typed Int while
             * StepDto.id is a String, so comparing the two needs a conversion.
             */
            @JsonClass(generateAdapter = true)
            data class MetaDto(
                @Json(name = "participants") val participants: List<ParticipantDto> = emptyList(),
                @Json(name = "stepId") val stepId: Int,
            ) {
                /**
                 * Only order is read from each participant object; the generated adapter skips
                 * other keys by default.
                 */
                @JsonClass(generateAdapter = true)
                data class ParticipantDto(@Json(name = "order") val order: Int)
            }

            /**
             * components defaults to empty, so a section sent as {} parses to a section with no
             * components.
             */
            @JsonClass(generateAdapter = true)
            data class SectionDto(
                @Json(name = "components") val components: List<ComponentDto> = emptyList(),
            ) {
                /**
                 * displayText defaults to null, so a component object with no keys still parses.
                 */
                @JsonClass(generateAdapter = true)
                data class ComponentDto(
                    @Json(name = "displayText") val displayText: String? = null,
                )
            }
        }
    }
}
