/*
 * Package-private empty class with no members or behavior.
 */
package com.weltetor.loc.transfer.adapter;

class TransferStub {
}
