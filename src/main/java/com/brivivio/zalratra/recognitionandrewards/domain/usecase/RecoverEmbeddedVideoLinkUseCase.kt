/*
 * Rewrites a video link into an https URL.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.usecase

class RecoverEmbeddedVideoLinkUseCase() {
    operator fun invoke(url: String): String {
        return when {
            url.contains("youtu.be") -> "https://${url.substring(url.indexOf("youtu.be"))}"
            url.contains("youtube.") -> "https://www.${url.substring(url.indexOf("youtube."))}"
            url.contains("vimeo.") -> "https://${url.substring(url.indexOf("vimeo."))}"
            url.contains("app.vidgrid.") -> "https://${url.substring(url.indexOf("app.vidgrid."))}"
            url.contains("use.vg") -> "https://${url.substring(url.indexOf("use.vg"))}"
            url.startsWith("http://") -> url.replace("http://", "https://")
            !url.startsWith("https://") -> "https://$url"
            else -> url
        }
    }
}
