/*
 * Holds card track data as tagged fields: raw bytes for two tracks and a KSN, plus text forms of
 * both tracks, each marked with its tag number through Tag2. The setters and getters only store
 * and return references, so byte arrays stay shared with the caller.
 */
package app.emv;

public class CardTrackData extends TlvBase {

    @Tag2(tag=0x71)
    public byte[] track1Data;

    @Tag2(tag=0x72)
    public byte[] track2Data;

    @Tag2(tag=0x91)
    public byte[] ksnData;

    /**
     * The text forms sit under 0x89 and 0x8A, apart from the byte tags 0x71 and 0x72, so a
     * producer can fill either form or both.
     */
    @Tag2(tag=0x89)
    public String track1Text;

    @Tag2(tag=0x8A)
    public String track2Text;

    public void setTrack1Data(byte[] track1Data) {
        this.track1Data = track1Data;
    }

    public void setTrack2Data(byte[] track2Data) {
        this.track2Data = track2Data;
    }

    public void setKsnData(byte[] ksnData) {
        this.ksnData = ksnData;
    }

    public void setTrack1Text(String track1Text) {
        this.track1Text = track1Text;
    }

    public void setTrack2Text(String track2Text) {
        this.track2Text = track2Text;
    }

    public byte[] getTrack1Data() {
        return track1Data;
    }

    public byte[] getTrack2Data() {
        return track2Data;
    }

    public byte[] getKsnData() {
        return ksnData;
    }

    public String getTrack1Text() {
        return track1Text;
    }

    public String getTrack2Text() {
        return track2Text;
    }
}
