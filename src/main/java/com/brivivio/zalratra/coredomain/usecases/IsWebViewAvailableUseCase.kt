/*
 * Decides whether the installed WebView is new enough by comparing its major version number with a
 * minimum from GetPortalMinChromiumVersionUseCase. A version string of "N/A" means no WebView and
 * blocks the user with an error log. An unparsable version or a missing minimum lets the user
 * through. Otherwise the minimum must not exceed the installed major version.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.WebViewVersionProvider
import java.util.regex.Pattern

class IsWebViewAvailableUseCase(
    private val webViewVersionProvider: WebViewVersionProvider,
    private val getPortalMinChromiumVersionUseCase: GetPortalMinChromiumVersionUseCase
) {

    suspend operator fun invoke(): Boolean {
        val majorChromiumVersion = getPortalMinChromiumVersionUseCase.invoke()
        val webViewVersion = webViewVersionProvider.getWebViewVersion()

        if (webViewVersion == "N/A") {
            Logger.error(
                message = "Chromium WebView not found",
                LogCategory.General
            )
            return false
        }

        val currentWebViewVersion = parseMajorVersion(webViewVersion)
        if (currentWebViewVersion == null || majorChromiumVersion == null) {
            // can't compare versions, let user continue
            return true
        }

        // Example: minimum 100 with installed "141.0.7390.76" gives 100 <= 141, so true; minimum
        // 142 gives false and a warning.
        val isWebViewAvailable = majorChromiumVersion <= currentWebViewVersion
        if (!isWebViewAvailable) {
            Logger.warning(
                message = "Running Chromium WebView is not supported. " +
                    "Current webViewVersion = [$currentWebViewVersion], " +
                    "minChromiumVersion: $majorChromiumVersion",
                LogCategory.General
            )
        }
        return isWebViewAvailable
    }

    /**
     *  @param webViewVersion string (e.g. "141.0.7390.76" )
     *  @return major version (e.g. 141) parsed or null
     */
    private fun parseMajorVersion(webViewVersion: String): Int? {
        if (webViewVersion == "N/A") {
            Logger.warning(
                message = "WebViewVersion is N/A",
                LogCategory.General
            )
            return null
        }

        try {
            // Takes only the leading run of digits, so "141.0.7390.76" yields 141; a string
            // starting with a non-digit has no match and gives null.
            val pattern = Pattern.compile("^\\d+")
            val matcher = pattern.matcher(webViewVersion)

            return if (matcher.find()) {
                matcher.group().toInt()
            } else {
                Logger.warning(
                    message = "Failed to parse major webViewVersion from $webViewVersion",
                    LogCategory.General
                )
                null
            }
        } catch (e: Exception) {
            Logger.warning(
                message = "Error when parsing major webViewVersion from $webViewVersion. Message = ${e.message}",
                LogCategory.General
            )
            return null
        }
    }
}
