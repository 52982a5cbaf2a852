/*
 * A mutable pair of a nullable id and a nullable libelle, in an open class.
 */
package com.dallevex.sdkmodeeditor.publish.model

open class ActiviteType(
        var id: Int?,
        var libelle: String?
)
