/*
 * Holds no fields, so Gson writes it as {} and ignores incoming keys.
 */
package com.dallevex.sdkmodeeditor.upload.model;

@SuppressWarnings("UnusedDeclaration")
public class Properties {
}
