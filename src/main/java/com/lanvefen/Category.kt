/*
 * Gson model for a category: the id is read through LenientNonNullStringTypeAdapter, and the name
 * is mapped directly.
 */
package com.lanvefen

import com.google.gson.annotations.JsonAdapter as jp0
import com.google.gson.annotations.SerializedName as jv1

data class Category(
    @field:jp0(LenientNonNullStringTypeAdapter::class)
    @field:jv1("category_id")
    val categoryId: String,
    @field:jv1("category_name")
    val categoryName: String
)
