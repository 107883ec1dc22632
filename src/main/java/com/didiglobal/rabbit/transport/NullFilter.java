/*
 * Backs Filter.NONE; accepts returns false for every request, including null.
 */
package com.didiglobal.rabbit.transport;

import okhttp3.Request;

class NullFilter implements Filter {
    NullFilter() {
    }

    @Override
    public boolean accepts(Request request) {
        return false;
    }
}
