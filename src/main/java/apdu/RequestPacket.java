package apdu;

import com.renletro.json.Json;
import com.renletro.json.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A frame whose data is a JSON object of named fields (server list, latency probe, auth, upload).
 */
public class RequestPacket extends ApduCommand {
    public JsonObject fields = new JsonObject();

    public RequestPacket put(String key, Object value) {
        fields.put(key, value);
        payload = fields.toJsonString().getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public RequestPacket putLong(String key, long value) {
        return put(key, value);
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public Integer getResultCode() {
        return fields.getInteger("RESULT_CODE");
    }

    @Override
    public ApduCommand setData(byte[] data) {
        super.setData(data);
        fields = Json.parseObject(new String(payload, StandardCharsets.UTF_8));
        return this;
    }
}
