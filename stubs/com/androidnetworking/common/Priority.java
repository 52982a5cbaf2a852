package com.androidnetworking.common;

/**
 * Stand-in for Fast Android Networking's request priority (kept, not used for ordering).
 */
public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
