/*
 * Holds the file signed URLs key name as a file-private constant.
 */
package com.brivivio.zalratra.onboardingdata.storage

private const val FILE_SIGNED_URLS = "file_signed_urls"
