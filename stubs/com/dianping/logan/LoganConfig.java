// Stand-in for the Logan logging library (com.dianping.logan, not served on Maven Central):
// the settings MiLogan hands to Logan.init.
package com.dianping.logan;

public class LoganConfig {
    String mCachePath;
    String mPathPath;
    byte[] mEncryptKey16;
    byte[] mEncryptIv16;
    long mMaxFile = 10 * 1024 * 1024;
    long mDay = 7 * 24 * 60 * 60 * 1000L;

    public static final class Builder {
        private final LoganConfig mConfig = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            mConfig.mCachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            mConfig.mPathPath = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            mConfig.mEncryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            mConfig.mEncryptIv16 = iv;
            return this;
        }

        public Builder setMaxFile(long maxFile) {
            mConfig.mMaxFile = maxFile;
            return this;
        }

        public Builder setDay(long day) {
            mConfig.mDay = day;
            return this;
        }

        public LoganConfig build() {
            if (mConfig.mPathPath == null || mConfig.mCachePath == null
                    || mConfig.mEncryptKey16 == null || mConfig.mEncryptIv16 == null) {
                throw new IllegalArgumentException("Logan: path, cache path, key and iv are required");
            }
            return mConfig;
        }
    }
}
