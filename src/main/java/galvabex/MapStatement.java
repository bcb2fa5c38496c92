/*
 * Holds a statement whose method and parameters come from a plain map, and stores its outcome in
 * an inner MapResult instead of replying at once. Error and success calls inherited from
 * ResultAdapter land in that record. The caller later turns it into an error map, a result map or
 * a responder error, and appends entries to a shared results list unless noResult is set.
 */
package galvabex;

import codec2.Channel2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapStatement extends ResultAdapter {
  public final Map<String, Object> params;
  public final boolean noResult;
  /**
   * One record per statement; fields that no callback has set stay null, so a map built early
   * holds nulls.
   */
  public final MapResult result = new MapResult();

  public MapStatement(Map<String, Object> params, boolean noResult) {
    this.params = params;
    this.noResult = noResult;
  }

  @Override
  public ResultCallback getCallback() {
    return result;
  }

  public Map<String, Object> toErrorMap() {
    HashMap<String, Object> resultMap = new HashMap<>();
    Map<String, Object> error = new HashMap<>();
    error.put("code", result.code);
    error.put("message", result.message);
    error.put("data", result.data);
    resultMap.put("error", error);
    return resultMap;
  }

  public Map<String, Object> toResultMap() {
    HashMap<String, Object> resultMap = new HashMap<>();
    resultMap.put("result", result.result);
    return resultMap;
  }

  public void sendError(Channel2.Responder responder) {
    responder.error(result.code, result.message, result.data);
  }

  public class MapResult implements ResultCallback {
    public String code;
    public String message;
    public Object data;
    public Object result;

    @Override
    public void error(String code, String message, Object data) {
      this.code = code;
      this.message = message;
      this.data = data;
    }

    @Override
    public void success(Object result) {
      this.result = result;
    }
  }

  @Override
  public String getMethod() {
    // A non-String value under the method key makes this cast throw ClassCastException.
    return (String) params.get("method");
  }

  @Override
  public <T> T getParam(String key) {
    //noinspection unchecked
    return (T) params.get(key);
  }

  @Override
  public boolean hasParam(String key) {
    return params.containsKey(key);
  }

  /**
   * Uses the constructor flag rather than the noResult parameter that SqlStatement would read.
   */
  @Override
  public boolean isNoResult() {
    return noResult;
  }

  /**
   * Appends nothing when noResult is true, so the list grows only for statements that expect a
   * reply.
   */
  public void addErrorEntry(List<Map<String, Object>> results) {
    if (!isNoResult()) {
      results.add(toErrorMap());
    }
  }

  public void addResultEntry(List<Map<String, Object>> results) {
    if (!isNoResult()) {
      results.add(toResultMap());
    }
  }
}
