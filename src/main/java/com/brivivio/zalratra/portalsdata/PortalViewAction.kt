/*
 * Defines the closed set of actions a portal view can emit, as a sealed interface whose cases are
 * one singleton object and value-compared data classes. Because the interface is sealed, a when
 * over it can be exhaustive without an else branch, so adding a case makes every such when handle
 * it.
 */
package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.coredata.model.WebContentData

sealed interface PortalViewAction {
    data object Back : PortalViewAction

    data class LaunchFeature(
        val launchAction: LaunchAction,
    ) : PortalViewAction

    data class RouteChanged(
        val url: String,
    ) : PortalViewAction

    /**
     * Carries the content inline as a base64 string with its MIME type, unlike the URL-based file
     * cases.
     */
    data class SaveAndOpenBlob(
        val base64String: String,
        val mimeType: String,
    ) : PortalViewAction

    data class OpenInAppBrowser(
        val data: WebContentData,
    ) : PortalViewAction

    data class OpenExternalBrowser(
        val url: String,
    ) : PortalViewAction

    /**
     * Each header name maps to a list, so one name can carry several values.
     */
    data class DownloadAndOpenFile(
        val url: String,
        val fileExtension: String,
        val headers: Map<String, List<String>>,
    ) : PortalViewAction

    data class OpenFileByKey(
        val url: String,
        val fileKey: String,
        val fileExtension: String,
    ) : PortalViewAction

    /**
     * Title and instructions may be null, and nothing here enforces that requestId is unique.
     */
    data class GetSignature(
        val requestId: Int,
        val title: String?,
        val instructions: String?,
    ) : PortalViewAction

    /**
     * Quality is an unconstrained Float, and nothing here checks its range.
     */
    data class GetPhoto(
        val source: String,
        val quality: Float,
        val isMultiselect: Boolean,
        val requestId: Int,
    ) : PortalViewAction

    data class GetVideo(
        val source: String,
        val requestId: Int,
        val allowedSources: List<AllowedVideoSource>,
        val moduleName: String,
        val screenName: String,
    ) : PortalViewAction

    data class NativeInput(
        val jsonData: String,
    ) : PortalViewAction

    data class GetVideoFromVideoHub(
        val requestId: Int,
        val moduleName: String,
        val screenName: String,
    ) : PortalViewAction

    data class DataUpdated(
        val name: String,
    ) : PortalViewAction

    data class PromptW2Import(
        val data: FileProviderData,
    ) : PortalViewAction
}
