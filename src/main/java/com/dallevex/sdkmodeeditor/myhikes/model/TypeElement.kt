/*
 * Gives each element category a numeric id. PANORAMA360 and IMG both carry the id 9.
 */
package com.dallevex.sdkmodeeditor.myhikes.model

/**
 * Enumeration of element types
 */
enum class TypeElement(val id: Int) {
    WILD_LIFE_AND_FLORA(1),
    PAT_HWAY(2),
    POINT_OF_VIEW(3),
    HISTORY_GEOLOGY(4),
    DANGER(5),
    MISC(6),
    VARIANT(7),
    RETURN_FROM_VARIANT(8),
    PANORAMA360(9),
    IMG(9)
}
