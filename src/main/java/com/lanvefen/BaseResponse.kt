/*
 * Plain API result: a success flag with an optional error and an optional message.
 */
package com.lanvefen

data class BaseResponse(
    val success: Boolean,
    val error: String? = null,
    val message: String? = null
)
