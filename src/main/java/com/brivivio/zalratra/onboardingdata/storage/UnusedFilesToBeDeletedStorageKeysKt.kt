/*
 * Holds the local and remote unused-file key names as private string constants.
 */
package com.brivivio.zalratra.onboardingdata.storage

private const val UNUSED_LOCAL_FILES_TO_BE_DELETED_STORAGE_KEY = "unused_local_files_to_be_deleted_data"
private const val UNUSED_REMOTE_FILES_TO_BE_DELETED_STORAGE_KEY = "unused_remote_files_to_be_deleted_data"
