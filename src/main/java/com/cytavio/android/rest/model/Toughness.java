package com.cytavio.android.rest.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * strict = false: the element's content is not read by the app.
 */
@Root(name = "toughness", strict = false)
public class Toughness implements Serializable {
}
