/*
 * The keys are filled only through Builder. Each setter writes into the single ShareKey the
 * builder holds and returns the builder for chaining, and build returns that same instance.
 */
package com.galmevex.share;

/**
 * The share platforms' keys; Sina's are never set.
 */
public class ShareKey {

    /**
     * Package-private, so share code in this package reads them directly. Keys that are never set
     * stay null.
     */
    String mWxKey, mWxSecret, mSinaKey, mSinaSecret, mQQKey, mQQSecret;

    public static class Builder {

        private final ShareKey mKey = new ShareKey();

        public Builder qqKey(String key) {
            mKey.mQQKey = key;
            return this;
        }

        public Builder qqSecret(String secret) {
            mKey.mQQSecret = secret;
            return this;
        }

        public Builder wxKey(String key) {
            mKey.mWxKey = key;
            return this;
        }

        public Builder wxSecret(String secret) {
            mKey.mWxSecret = secret;
            return this;
        }

        public ShareKey build() {
            return mKey;
        }
    }
}
