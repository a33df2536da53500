/*
 * Has only a private constructor, so it can never be instantiated.
 */
package com.nortaren.tool;

public final class MultiToolEvents {
    private MultiToolEvents() {}
}
