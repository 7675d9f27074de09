/*
 * Turns each action sent from a portal web view into native work and a PortalViewHandler.Response.
 * Possible outcomes are navigation, opening a browser, downloading and opening a file, capturing
 * media or a signature, and flagging profile data for refresh. handle is the only entry point. It
 * matches on the action type and hands the work either to an injected use case or to a callback
 * lambda supplied at construction. File branches report their outcome as a small JSON string in
 * the result and put any failure text in the error, while most other branches fire a callback and
 * return an empty Response. The class keeps no mutable state; its only shared data is the fixed
 * list of action names that force a data revision.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredata.utils.images.createImageUrlNonNull
import com.brivivio.zalratra.coredomain.usecases.DecodeBase64UseCase
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.corepresentation.openActionView
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.portalsdata.AllowedVideoSource
import com.brivivio.zalratra.portalsdata.FileProviderData
import com.brivivio.zalratra.portalsdata.LaunchAction
import com.brivivio.zalratra.portalsdata.PortalViewAction
import com.brivivio.zalratra.portalsdata.PortalViewHandler

/**
 * The use cases do work that returns Result values, while the lambdas pass work back to the
 * hosting screen. Of the callbacks, only openInAppBrowser and getSignature produce the Response
 * that handle returns.
 */
class PortalViewHandlerImpl(
    val context: Context,
    val downloadFileUseCase: DownloadFileUseCase,
    val decodeBase64UseCase: DecodeBase64UseCase,
    val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    val onNativeInput: suspend (jsonData: String) -> Result<String?>,
    val getVideo: suspend (String, Int, List<AllowedVideoSource>, String, String) -> Unit,
    val getVideoFromVideoHub: suspend (Int, String, String) -> Unit,
    val getPhoto: suspend (String, Float, Boolean, Int) -> Unit,
    val getSignature: suspend (Int, String?, String?) -> PortalViewHandler.Response,
    private val updateDataRevisionUseCase: UpdateDataRevisionUseCase,
    val openInAppBrowser: suspend (WebContentData) -> PortalViewHandler.Response,
    val onPromptW2Import: (FileProviderData) -> Unit,
    val onRouteChanged: (String) -> Unit,
    val navigateBack: () -> Unit,
    val navigate: Navigate,
) : PortalViewHandler {

    /**
     * Names are matched case-insensitively in the DataUpdated branch, so "Profile" and
     * "EMERGENCYCONTACTS" both match, and either one triggers the same ProfileScreenData revision.
     */
    private val actionsNeedsDataRefresh = listOf(
        "profile",
        "emergencycontacts"
    )

    /**
     * The when is an expression with no else branch, so a new PortalViewAction subtype will not
     * compile until it gets a branch here.
     */
    override suspend fun handle(action: PortalViewAction): PortalViewHandler.Response {
        return when (action) {
            is PortalViewAction.Back -> {
                navigateBack()
                PortalViewHandler.Response()
            }

            is PortalViewAction.OpenInAppBrowser -> {
                openInAppBrowser(action.data)
            }

            is PortalViewAction.OpenExternalBrowser -> {
                // An empty url does nothing and is still answered with an empty Response, not an
                // error.
                if (action.url.isNotEmpty()) {
                    // A url that UniversalLinkParser recognises opens inside the app through
                    // navigate with null options. When parse returns null, the url goes to an
                    // external handler through the context.
                    val internalDestination = UniversalLinkParser.parse(action.url)
                    if (internalDestination != null) {
                        navigate(internalDestination, null)
                    } else {
                        context.routeToExternalUri(action.url)
                    }
                }
                PortalViewHandler.Response()
            }

            is PortalViewAction.DownloadAndOpenFile -> {
                Logger.debug("PortalViewHandlerImpl#handle(): DownloadAndOpenFile Call ${action.url}", LogCategory.Portal)
                // Header values arrive as lists and only the first value of each is sent, so {"X":
                // ["a","b"], "Y": []} becomes {"X": "a", "Y": ""}.
                val headers = action.headers.mapValues { entry -> entry.value.firstOrNull() ?: "" }
                // If the download succeeds, the file is opened with an action view and the result
                // is {"result": "Success"} or {"result": "NoAppInstalledError"}. If it fails, the
                // result is {"result": "DownloadFileError"} and the error is the exception
                // message, or "File not retrieved" when the exception has none.
                downloadFileUseCase(
                    action.url,
                    action.fileExtension,
                    FileDownloadSource.Portals,
                    headers
                ).fold(
                    onSuccess = {
                        val isSuccess = context.openActionView(it, it.absolutePath).isSuccess
                        PortalViewHandler.Response(asJsonResult(isSuccess.getOpenFileResult()), null)
                    },
                    onFailure = { error ->
                        PortalViewHandler.Response(asJsonResult("DownloadFileError"), error.message ?: "File not retrieved")
                    },
                )
            }

            is PortalViewAction.SaveAndOpenBlob -> {
                // Unlike the download branches, this one ignores whether opening the decoded file
                // succeeded and returns an empty-string result. On a decode failure the result is
                // null and only the error holds the message.
                decodeBase64UseCase(action.base64String, action.mimeType).fold(
                    onSuccess = {
                        context.openActionView(it, it.absolutePath)
                        PortalViewHandler.Response("", null)
                    },
                    onFailure = { PortalViewHandler.Response(null, it.message ?: "File not retrieved") },
                )
            }

            is PortalViewAction.OpenFileByKey -> {
                // The file key is resolved against the image base URL of the currently selected
                // API environment, so the same key can point at a different host in each
                // environment.
                val apiEnvironment = getSelectedApiEnvironmentUseCase.getImageBaseUrl()
                val fileUrl = createImageUrlNonNull(apiEnvironment, action.fileKey)

                Logger.debug("PortalViewHandlerImpl#handle(): OpenFileByKey Call $fileUrl", LogCategory.Portal)
                // Every dot is removed from the extension, so ".pdf" becomes "pdf" before it is
                // passed to the download.
                val extension = action.fileExtension.replace(".", "")
                // No headers are sent here, unlike DownloadAndOpenFile. Success and failure are
                // encoded into the Response the same way as in that branch.
                downloadFileUseCase(
                    fileUrl,
                    extension,
                    FileDownloadSource.Portals
                ).fold(
                    onSuccess = {
                        val isSuccess = context.openActionView(it, it.absolutePath).isSuccess
                        PortalViewHandler.Response(asJsonResult(isSuccess.getOpenFileResult()), null)
                    },
                    onFailure = { error ->
                        PortalViewHandler.Response(asJsonResult("DownloadFileError"), error.message ?: "File not retrieved")
                    }
                )
            }

            is PortalViewAction.GetVideo -> {
                // The callback is suspended on until it returns, then an empty Response follows.
                // Any video it obtains is not carried in this Response.
                getVideo.invoke(action.source, action.requestId, action.allowedSources, action.moduleName, action.screenName)

                PortalViewHandler.Response()
            }

            is PortalViewAction.GetVideoFromVideoHub -> {
                getVideoFromVideoHub.invoke(action.requestId, action.moduleName, action.screenName)

                PortalViewHandler.Response()
            }

            is PortalViewAction.LaunchFeature -> {
                // Each launch action maps to exactly one destination. GiveRecognition, the rewards
                // root and the community group feed navigate with launchSingleTop; the other
                // destinations pass null options.
                when (val launchFeatureAction = action.launchAction) {
                    is LaunchAction.AiAssistantLaunchAction -> {
                        navigate(
                            DestinationTo.AiAssistant.Root.fromProductType(
                                launchFeatureAction.aiAssistantOrigin,
                                launchFeatureAction.aiAssistantOriginDetail
                            ),
                            null
                        )
                    }

                    is LaunchAction.ChatLaunchAction -> {
                        navigate(DestinationTo.Chat.ChatList, null)
                    }

                    is LaunchAction.DmChatLaunchAction -> {
                        // chatId is null and only recipientIds are set, so the conversation is
                        // addressed by the employee ids alone.
                        navigate(
                            DestinationTo.Chat.ChatConversation(
                                args = ChatConversationArgs(chatId = null, recipientIds = launchFeatureAction.employeeIds)
                            ),
                            null
                        )
                    }

                    is LaunchAction.ProfileLaunchAction -> {
                        navigate(DestinationTo.Profile.Root, null)
                    }

                    is LaunchAction.CreateRecognitionLaunchAction -> {
                        navigate(
                            DestinationTo.RecognitionAndRewards.GiveRecognition(
                                navArgs = GiveRecognitionNavArgs(
                                    employeeId = launchFeatureAction.employeeId,
                                    employeeName = launchFeatureAction.employeeName,
                                    companyId = launchFeatureAction.companyId,
                                )
                            ),
                            NavigationOptions(
                                launchSingleTop = true
                            )
                        )
                    }

                    is LaunchAction.RewardsAndRecognitionLaunchAction -> {
                        navigate(
                            DestinationTo.RecognitionAndRewards.Root,
                            NavigationOptions(
                                launchSingleTop = true
                            )
                        )
                    }

                    is LaunchAction.RecognitionDetailLaunchAction -> {
                        navigate(
                            DestinationTo.RecognitionAndRewards.RecognitionDetail(
                                navArgs = RecognitionDetailNavArgs(
                                    recognitionId = launchFeatureAction.recognitionId
                                )
                            ),
                            null
                        )
                    }

                    is LaunchAction.AdminPasswordManagementLaunchAction -> {
                        val employeeId = launchFeatureAction.employeeId
                        val companyId = launchFeatureAction.companyId
                        val employeeName = launchFeatureAction.employeeName
                        // All three values are nullable on the action. If any one is missing,
                        // handle returns early with an error, no navigation happens, and the
                        // shared empty Response below is skipped.
                        if (employeeId == null || companyId == null || employeeName == null) {
                            return PortalViewHandler.Response(null, "Invalid parameters for Admin Password Management")
                        }

                        navigate(
                            DestinationTo.SecuritySettings(
                                navArgs = SecuritySettingsNavArgs(
                                    employeeId = employeeId,
                                    companyId = companyId,
                                    employeeName = employeeName,
                                    title = launchFeatureAction.title,
                                    hireDate = launchFeatureAction.hireDate
                                )
                            ),
                            null
                        )
                    }

                    is LaunchAction.CommunityGroupFeed -> {
                        navigate(
                            DestinationTo.Community.communityGroupFeed(launchFeatureAction.communityGroupId),
                            NavigationOptions(
                                launchSingleTop = true
                            )
                        )
                    }
                }

                // Reached after every launch branch except a rejected admin-password request.
                PortalViewHandler.Response()
            }

            is PortalViewAction.NativeInput -> {
                // The Result from onNativeInput is split into the two Response fields below.
                val result = onNativeInput(action.jsonData)

                // On success the result holds the value, which may be null, and the error is null.
                // On failure the result is null and the error is the exception message, or the
                // text "true" when the exception has no message.
                PortalViewHandler.Response(
                    result = if (result.isFailure) null else result.getOrNull(),
                    error = if (result.isSuccess) null else result.exceptionOrNull()?.message ?: true.toString(),
                )
            }

            is PortalViewAction.DataUpdated -> {
                // find returns the listed entry rather than the incoming name, so the log shows
                // the lowercase listed form. An unknown name leads only to an empty Response.
                val name = actionsNeedsDataRefresh.find { it.lowercase() == action.name.lowercase() }
                if (name != null) {
                    Logger.debug("PortalViewHandlerImpl#handle(): DataUpdated for Action Name: $name", LogCategory.Portal)
                    // Both listed names force the same ProfileScreenData revision; this branch
                    // does no other work.
                    updateDataRevisionUseCase.forceUpdateRevision(subject = DataRevisionType.ProfileScreenData)
                }
                PortalViewHandler.Response()
            }

            is PortalViewAction.PromptW2Import -> {
                onPromptW2Import(action.data)
                PortalViewHandler.Response()
            }

            is PortalViewAction.GetPhoto -> {
                // As with GetVideo, any photo is delivered outside this Response. requestId is
                // passed to the callback unchanged.
                getPhoto.invoke(action.source, action.quality, action.isMultiselect, action.requestId)

                PortalViewHandler.Response()
            }

            is PortalViewAction.GetSignature -> {
                // The callback's Response is returned as is, so its result and error reach the web
                // view unchanged.
                getSignature.invoke(action.requestId, action.title, action.instructions)
            }

            is PortalViewAction.RouteChanged -> {
                Logger.debug("PortalViewHandlerImpl#handle(): RouteChanged url=${action.url}", LogCategory.Portal)
                // onRouteChanged gets the raw url; no parsing or navigation happens in this
                // branch.
                onRouteChanged(action.url)
                PortalViewHandler.Response()
            }
        }
    }

    /**
     * Maps the isSuccess flag from openActionView to the result text. Any failure to open the file
     * is reported as NoAppInstalledError, whatever its cause.
     */
    private fun Boolean.getOpenFileResult() = if (this) "Success" else "NoAppInstalledError"

    /**
     * The JSON is built by plain interpolation with no escaping, so value must not contain quotes
     * or backslashes. The fixed strings passed in by this class meet that rule.
     */
    private fun asJsonResult(value: String) = "{\"result\": \"$value\"}"

    /**
     * Declared as a fun interface so the host can supply a lambda. The callers in this class pass
     * null for navigationOptions wherever no launchSingleTop behavior is wanted.
     */
    fun interface Navigate {
        operator fun invoke(destination: Destination, navigationOptions: NavigationOptions?)
    }
}
