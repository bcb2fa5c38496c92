// Stand-in for the Xiaomi account SDK (com.xiaomi.passport, not served): the third-party app's
// agreement and privacy links shown on the sign-in screen.
package com.xiaomi.passport.ui.license;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginAgreementAndPrivacy implements Parcelable {
    public enum Type { APP_JOIN, DEFAULT }

    public final Type type;
    public final String agreementUrl;
    public final String privacyUrl;

    private LoginAgreementAndPrivacy(Type type, String agreementUrl, String privacyUrl) {
        this.type = type;
        this.agreementUrl = agreementUrl;
        this.privacyUrl = privacyUrl;
    }

    public static class Builder {
        private final Type mType;
        private String mAgreement;
        private String mPrivacy;

        public Builder(Type type) {
            mType = type;
        }

        public Builder setTripartiteAppAgreementUrl(String url) {
            mAgreement = url;
            return this;
        }

        public Builder setTripartiteAppPrivacyUrl(String url) {
            mPrivacy = url;
            return this;
        }

        public LoginAgreementAndPrivacy build() {
            return new LoginAgreementAndPrivacy(mType, mAgreement, mPrivacy);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeString(agreementUrl);
        dest.writeString(privacyUrl);
    }

    public static final Creator<LoginAgreementAndPrivacy> CREATOR = new Creator<LoginAgreementAndPrivacy>() {
        @Override
        public LoginAgreementAndPrivacy createFromParcel(Parcel in) {
            return new LoginAgreementAndPrivacy(Type.valueOf(in.readString()), in.readString(), in.readString());
        }

        @Override
        public LoginAgreementAndPrivacy[] newArray(int size) {
            return new LoginAgreementAndPrivacy[size];
        }
    };
}
