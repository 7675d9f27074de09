/*
 * Wraps a list of attachments as the payload of a file upload.
 */
package com.brivivio.zalratra.chatdomain.models

import com.brivivio.zalratra.coredomain.model.Attachment

data class UploadFileData(val data: List<Attachment>)
