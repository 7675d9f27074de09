/*
 * File-name prefix shared by thumbnail writing and thumbnail cleanup.
 */
package com.brivivio.zalratra.corepresentation.pdf

const val PCTY_PDF_IMAGE_THUMBNAIL_PREFIX = "PCTY_PDF_IMAGE_THUMBNAIL_"
