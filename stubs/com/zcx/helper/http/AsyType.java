// Stand-in for the zcx helper library (not served anywhere): written from the project's callers.
package com.zcx.helper.http;

public enum AsyType {
    /** A failed request answers from the last response no older than MAX_STALE seconds. */
    MAX_STALE
}
