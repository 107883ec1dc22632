/*
 * Empty class with no members; only its type distinguishes instances.
 */
package com.ralterix.dfbasesdk.model;

public class EmptyMarker {
}
