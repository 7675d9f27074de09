package com.dalvoza.androidsdk.dsmodels

/**
 * Which page of the user's templates to list, optionally only those in the given folders.
 *
 * @property count Number of templates in the page, 1 to 50
 * @property start_position Zero-based position of the page's first template
 * @property folder_ids Folders to list from; all folders when null
 */
@Suppress("ConstructorParameterNaming")
data class DSTemplatesFilter(
    val count: Int,
    val start_position: Int = 0,
    val folder_ids: List<String>? = null,
)
