/*
 * Extracts the base route: "home/5?tab=2" becomes "home/5", then "home".
 */
package com.brivivio.zalratra.corepresentation.navigation

fun String.baseRoute(): String =
    substringBefore("?").substringBefore("/")
