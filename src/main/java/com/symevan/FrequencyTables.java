package com.symevan;

import app.device5.ModelAwareAudioProfile;
import app.device5.PcmProfileE;
import app.device5.PcmProfileF;
import app.util.DeviceInfo;

/**
 * Picks the audio profile for this phone: Samsung phones get the model-aware profile, Huawei
 * phones the one with the Y221 levels, all others the profile that tries both frequencies.
 */
public final class FrequencyTables {

    public static FrequencyTable current() {
        String maker = DeviceInfo.getManufacturer();
        if ("samsung".equalsIgnoreCase(maker)) {
            return new FrequencyTable(new ModelAwareAudioProfile());
        }
        if ("huawei".equalsIgnoreCase(maker)) {
            return new FrequencyTable(new PcmProfileF());
        }
        return new FrequencyTable(new PcmProfileE());
    }

    public static boolean isAvailable() {
        return current().levels().length > 0;
    }
}
