/*
 * Receives text in two stages: interim partial updates, then the final text.
 */
package com.weltetor.loc.transfer.adapter;

public interface TextCallback {
    void onPartialText(String text);
    void onFinalText(String text);
}
