package com.cytavio.android.rest.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;

/**
 * strict = false: the element's content is not read by the app.
 */
@Root(name = "position", strict = false)
public class Position implements Serializable {
}
