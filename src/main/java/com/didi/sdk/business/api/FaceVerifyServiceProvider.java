/*
 * Declares the face check call and the plain data types around it. A server-triggered check is
 * described by FaceVerifyParams and answered through FaceVerifyCallback with a FaceVerifyResult.
 * FaceSetupParams, UserFaceVerifyResult and UserFaceVerifyCallback describe a check the driver
 * starts; verify takes only FaceVerifyParams.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link FaceVerifyService}, with the face check's parameters and results.
 */
public interface FaceVerifyServiceProvider {

    /**
     * Runs the face check described by params; callback gets its result.
     */
    void verify(FaceVerifyParams params, FaceVerifyCallback callback);

    interface FaceVerifyCallback {
        void onResult(FaceVerifyResult result);
    }

    /**
     * A face check asked for by the server (trip end).
     */
    class FaceVerifyParams {
        public int bizCode;
        public String title;
        public String content;
        public String faceSession;

        public static class Builder {
            /**
             * build returns the same object the setters fill, not a copy, so later setter calls
             * still change it.
             */
            private final FaceVerifyParams params = new FaceVerifyParams();

            public Builder setBizCode(int bizCode) {
                params.bizCode = bizCode;
                return this;
            }

            public Builder setTitle(String title) {
                params.title = title;
                return this;
            }

            public Builder setContent(String content) {
                params.content = content;
                return this;
            }

            public Builder setFaceSession(String faceSession) {
                params.faceSession = faceSession;
                return this;
            }

            public FaceVerifyParams build() {
                return params;
            }
        }
    }

    class FaceVerifyResult {
        public boolean success;
        public int resultCode;

        /**
         * Reads only success; resultCode is set independently and is ignored here.
         */
        public boolean isSuccess() {
            return success;
        }
    }

    /**
     * Parameters of a face check started by the driver.
     */
    class FaceSetupParams {
        /**
         * A boxed Integer, so an unset biz code stays null and isIllegal can detect it; a value of
         * 0 counts as set.
         */
        public Integer bizCode;
        public String accessToken;
        public String sessionId;
        public String userId;
        public String guideNotesTitle;
        public String guideNotesContent;

        /**
         * Without a biz code the check cannot start.
         */
        public boolean isIllegal() {
            return bizCode == null;
        }
    }

    class UserFaceVerifyResult {
        public String sessionId;
        public String requestId;
        public int resultCode;
        public int subCode;
        public String resultMessage;
    }

    interface UserFaceVerifyCallback {
        void handleCallback(UserFaceVerifyResult result);
    }
}
