/*
 * Empty class with only a package-private no-argument constructor.
 */
package com.didiglobal.rabbit.transport;

class Placeholder {
    Placeholder() {
    }
}
