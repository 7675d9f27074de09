package com.brivivio.zalratra.corepresentation.components

/**
 * What a [WebViewState] loads: a url, in-memory data, a POST request, or nothing of its own when
 * only the navigator drives the view.
 */
sealed class WebContent {
    data class Url(
        val url: String,
        val additionalHttpHeaders: Map<String, String> = emptyMap(),
    ) : WebContent()

    data class Data(
        val data: String,
        val baseUrl: String? = null,
        val encoding: String = "utf-8",
        val mimeType: String? = null,
        val historyUrl: String? = null,
    ) : WebContent()

    data class Post(
        val url: String,
        val postData: ByteArray,
    ) : WebContent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Post
            return url == other.url && postData.contentEquals(other.postData)
        }

        override fun hashCode(): Int = 31 * url.hashCode() + postData.contentHashCode()
    }

    data object NavigatorOnly : WebContent()

    /**
     * The url of this content, or null for data without a base url and for navigator-only content.
     */
    fun getCurrentUrl(): String? = when (this) {
        is Url -> url
        is Data -> baseUrl
        is Post -> url
        is NavigatorOnly -> null
    }
}
