/*
 * Mutable result holder for an ID card capture and recognition session: images and face
 * rectangles, OCR and NFC data, file paths, session and request identifiers, and status text. Most
 * setters return this so calls chain, while setImages, setKvPairs, setErrors, setFaceRects and
 * setBounds return void. Accessors store and return references as given, so lists and arrays are
 * shared with callers, and clearImages is the only method that changes more than one field.
 */
package idcard.result;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;

import com.dtf.face.config.ProtocolContent;
import com.dtf.face.network.model.NfcInfo;
import com.dtf.face.network.model.OCRInfo;

import java.util.List;

public class IdCardInfo {
    /**
     * Starts null, so clearImages needs setImages to have supplied a list first.
     */
    public List<byte[]> images;
    public List<RectF> faceRects;
    public List<String> warnings;
    public List<String> fields;
    public NfcInfo nfcInfo;
    public List<String> extraList;
    public String sessionId;
    public Context context;
    public String bizCode;
    public String frontPath;
    public String backPath;
    public String language;
    /**
     * Stored as a plain string; nothing here checks it against sessionId.
     */
    public String sessionKey;
    public boolean success;
    public String videoPath;
    /**
     * A list rather than a map, so repeated keys can appear and the caller's order is kept.
     */
    public List<Pair<String, String>> kvPairs;
    public String livenessToken;
    public String sourceName;
    /**
     * faceImage and idImage are held as given and set to null by clearImages, so read them before
     * clearing.
     */
    public byte[] faceImage;
    public byte[] idImage;
    public String name;
    public byte[] cropImage;
    public RectF cropRect;
    /**
     * scale and ratio are stored as given with no range check, and stay 0 until set.
     */
    public float scale;
    /**
     * An integer Rect, unlike cropRect and faceRects, which use float RectF coordinates.
     */
    public Rect bounds;
    public float ratio;
    public OCRInfo ocrInfo;
    public String idNumber;
    public ProtocolContent protocol;
    public String requestId;
    public byte[] signData;
    public String tipText;
    /**
     * errors and warnings are separate lists that nothing here merges or clears.
     */
    public List<String> errors;
    /**
     * The only field with an explicit initial value; every other field starts null, zero or false.
     */
    public int mode = 0;

    public List<String> getFields() {
        return this.fields;
    }

    public String getIdNumber() {
        return this.idNumber;
    }

    public String getName() {
        return this.name;
    }

    public byte[] getFaceImage() {
        return this.faceImage;
    }

    public byte[] getIdImage() {
        return this.idImage;
    }

    public List<String> getWarnings() {
        return this.warnings;
    }

    /**
     * Drops the byte arrays and empties the images list in place; because that list is the same
     * object passed to setImages, the caller sees it emptied too, and an unmodifiable list makes
     * clear throw UnsupportedOperationException. Face rectangles, paths and OCR data are left as
     * they were.
     */
    public void clearImages() {
        this.faceImage = null;
        this.idImage = null;
        this.cropImage = null;
        this.signData = null;
        this.images.clear();
    }

    public IdCardInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public float getScale() {
        return this.scale;
    }

    public byte[] getCropImage() {
        return this.cropImage;
    }

    public OCRInfo getOcrInfo() {
        return this.ocrInfo;
    }

    public IdCardInfo setCropRect(RectF rectF) {
        this.cropRect = rectF;
        return this;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public List<String> getExtraList() {
        return this.extraList;
    }

    public IdCardInfo setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    public String getLanguage() {
        return this.language;
    }

    public List<RectF> getFaceRects() {
        return this.faceRects;
    }

    public IdCardInfo setCropImage(byte[] cropImage) {
        this.cropImage = cropImage;
        return this;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    /**
     * Cleared by clearImages together with the image arrays.
     */
    public byte[] getSignData() {
        return this.signData;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public List<String> getErrors() {
        return this.errors;
    }

    /**
     * Returns the stored list itself, which is null until setKvPairs is called.
     */
    public List<Pair<String, String>> getKvPairs() {
        return this.kvPairs;
    }

    public int getMode() {
        return this.mode;
    }

    public String getFrontPath() {
        return this.frontPath;
    }

    public float getRatio() {
        return this.ratio;
    }

    /**
     * Stores the list itself, which clearImages later empties, so a mutable list is needed.
     */
    public void setImages(List<byte[]> images) {
        this.images = images;
    }

    public void setKvPairs(List<Pair<String, String>> kvPairs) {
        this.kvPairs = kvPairs;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public String getBackPath() {
        return this.backPath;
    }

    public IdCardInfo setName(String name) {
        this.name = name;
        return this;
    }

    public void setFaceRects(List<RectF> faceRects) {
        this.faceRects = faceRects;
    }

    /**
     * The NfcInfo object is stored as given, and clearImages leaves it in place.
     */
    public IdCardInfo setNfcInfo(NfcInfo nfcInfo) {
        this.nfcInfo = nfcInfo;
        return this;
    }

    public IdCardInfo setBackPath(String backPath) {
        this.backPath = backPath;
        return this;
    }

    public IdCardInfo setFrontPath(String frontPath) {
        this.frontPath = frontPath;
        return this;
    }

    /**
     * Holds only what a caller last set; nothing here derives it from errors or warnings.
     */
    public IdCardInfo setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public IdCardInfo setFaceImage(byte[] faceImage) {
        this.faceImage = faceImage;
        return this;
    }

    public List<byte[]> getImages() {
        return this.images;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public IdCardInfo setIdImage(byte[] idImage) {
        this.idImage = idImage;
        return this;
    }

    public RectF getCropRect() {
        return this.cropRect;
    }

    public String getBizCode() {
        return this.bizCode;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public IdCardInfo setExtraList(List<String> extraList) {
        this.extraList = extraList;
        return this;
    }

    /**
     * Free-form string with no validation, null until set.
     */
    public IdCardInfo setLanguage(String language) {
        this.language = language;
        return this;
    }

    public NfcInfo getNfcInfo() {
        return this.nfcInfo;
    }

    public IdCardInfo setIdNumber(String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Stores the Context strongly, so passing an Activity keeps it reachable while this object is
     * referenced.
     */
    public IdCardInfo setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getLivenessToken() {
        return this.livenessToken;
    }

    public IdCardInfo setBizCode(String bizCode) {
        this.bizCode = bizCode;
        return this;
    }

    /**
     * The array is stored without copying.
     */
    public IdCardInfo setSignData(byte[] signData) {
        this.signData = signData;
        return this;
    }

    public IdCardInfo setLivenessToken(String livenessToken) {
        this.livenessToken = livenessToken;
        return this;
    }

    public IdCardInfo setWarnings(List<String> warnings) {
        this.warnings = warnings;
        return this;
    }

    public ProtocolContent getProtocol() {
        return this.protocol;
    }

    public IdCardInfo setRatio(float ratio) {
        this.ratio = ratio;
        return this;
    }

    public IdCardInfo setSourceName(String sourceName) {
        this.sourceName = sourceName;
        return this;
    }

    public IdCardInfo setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public IdCardInfo setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public IdCardInfo setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    public IdCardInfo setOcrInfo(OCRInfo ocrInfo) {
        this.ocrInfo = ocrInfo;
        return this;
    }

    public IdCardInfo setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public IdCardInfo setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public IdCardInfo setProtocol(ProtocolContent protocolContent) {
        this.protocol = protocolContent;
        return this;
    }

    /**
     * Replaces the list reference; getFields returns that same list, so edits by either side are
     * shared.
     */
    public IdCardInfo setFields(List<String> list) {
        this.fields = list;
        return this;
    }

    public String getTipText() {
        return this.tipText;
    }

    public String getSourceName() {
        return this.sourceName;
    }
}
