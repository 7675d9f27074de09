/*
 * Names the two banner kinds, Success and Error, which carry no further data.
 */
package com.brivivio.zalratra.corepresentation.components

enum class BannerType {
    Success, Error
}
