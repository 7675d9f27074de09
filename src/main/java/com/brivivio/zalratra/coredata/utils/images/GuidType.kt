/*
 * Kinds of image GUID, each paired with a group name string.
 */
package com.brivivio.zalratra.coredata.utils.images

enum class GuidType(val group: String) {
    RecognitionBadge("recognitionBadges"), RecognitionAttachment("recognitionAttachmentImages")
}
