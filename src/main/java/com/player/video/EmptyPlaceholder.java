/*
 * Declares a public class with no fields, constructors or methods beyond the defaults.
 */
package com.player.video;

public class EmptyPlaceholder {
}
