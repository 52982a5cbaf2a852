/*
 * A plain holder pairing a nullable numeric id with a nullable libelle.
 */
package com.dallevex.sdkmodeeditor.myhikes.model

class PoiType(var id: Int?, var libelle: String?)
