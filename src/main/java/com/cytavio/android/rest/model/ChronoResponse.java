package com.cytavio.android.rest.model;

/**
 * Answer of add_chrono.php; its content is not read.
 */
public class ChronoResponse {
}
