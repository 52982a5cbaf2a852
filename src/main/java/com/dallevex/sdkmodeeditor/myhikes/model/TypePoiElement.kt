/*
 * Gives each media kind a numeric code, and these codes differ from the declaration ordinals.
 */
package com.dallevex.sdkmodeeditor.myhikes.model

enum class TypePoiElement(val id : Int){TEXTE(5), PHOTO(3), VIDEO(6), SOUND(1)}
