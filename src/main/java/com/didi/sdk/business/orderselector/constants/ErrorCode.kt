/*
 * Names the errno values the selector compares against. Any other code has no constant here.
 */
package com.didi.sdk.business.orderselector.constants

/** The errno of the selector's list and strive answers. */
enum class ErrorCode(val code: Int) {
    SUCCESS(0),
    /** The driver may not pick orders now (time fence): the answer carries the disallow info. */
    DISALLOW(50601)
}
