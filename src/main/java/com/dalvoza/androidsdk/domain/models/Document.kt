package com.dalvoza.androidsdk.domain.models

import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.dsmodels.DSSupplementalOptions
import com.dalvoza.androidsdk.util.Display
import java.io.InputStream

@Generated
data class Document(
    val templateId: String,
    val accountId: String,
    val documentId: String,
    val name: String,
    val pages: Int,
    val order: Int,
    val byteStream: InputStream?,
    val size: Long?,
    val type: String?,
    var uri: String?,
    var supplementalOption: DSSupplementalOptions? = null,
    var includeInDownload: Boolean? = null,
    var display: Display? = null,
)
