package com.brivivio.zalratra.portalsdata

/**
 * Actions supported by the cross app communication protocol used to communicate with the web portal
 *
 * @property actionName name of the action
 * @property isResponseNeeded when an action is received from the web,
 *  [isResponseNeeded] determines if a response is needed back to the web
 */
enum class PortalAction(val actionName: String, val isResponseNeeded: Boolean) {
    // App-level actions
    ApiCall("apiCall", true),
    /**
     * Apart from ApiCall above, these app-level actions send no reply to the web. The wire string
     * is actionName, not the constant name.
     */
    AppIsReady("appIsReady", false),
    Back("back", false),
    DataUpdated("dataUpdated", false),
    ContentLoaded("contentLoaded", false),
    RouteChanged("routeChanged", false),

    // Cross app actions
    DownloadAndOpenFile("downloadAndOpenFile", true),
    GetVideo("getVideo", true),
    GetVideoFromVideoHub("getVideoFromVideoHub", true),
    OpenFileByKey("openFileByKey", true),
    OpenInAppBrowser("openInAppBrowser", true),
    OpenExternalBrowser("openExternalBrowser", false),
    LaunchFeature("launchFeature", false),
    Log("log", false),
    ReportAnalytics("reportAnalytics", false),
    ReportPageView("reportPageView", false),
    SaveAndOpenBlob("saveAndOpenBlob", false),
    PromptRateUs("promptRateUs", false),
    GetSignalRAuth("getSignalRAuth", true),
    GetSignature("getSignature", true),
    Pasteboard("pasteboard", true),
    NativeInput("nativeInput", true),
    PromptW2Import("promptW2Import", false),
    /**
     * Entries marked true require the handler to send a response back to the web portal.
     */
    GetPhoto("getPhoto",true)
}
