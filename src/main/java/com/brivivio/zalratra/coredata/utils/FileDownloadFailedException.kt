package com.brivivio.zalratra.coredata.utils

/**
 * A download whose response carried no file data.
 */
class FileDownloadFailedException(message: String) : Exception(message)
