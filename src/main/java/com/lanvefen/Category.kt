package com.lanvefen

import app.core.jp0
import app.core.jv1

/**
 * Only categoryId carries LenientNonNullStringTypeAdapter, though both fields are non-null in
 * Kotlin.
 */
data class Category(
    @field:jp0(LenientNonNullStringTypeAdapter::class)
    @field:jv1("category_id")
    val categoryId: String,
    @field:jv1("category_name")
    val categoryName: String
)
