package com.didiglobal.rabbit.transport;

import okhttp3.thirtyeightbachvqhg;

class NullFilter implements Filter {
    NullFilter() {
    }

    /**
     * Rejects every request, so with the default filter nothing is accepted.
     */
    @Override
    public boolean accepts(thirtyeightbachvqhg request) {
        return false;
    }
}
