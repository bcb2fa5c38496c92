/*
 * Carries a result code, a message and an optional card record back as one response object. The
 * fields are public and are also exposed through getters and setters.
 */
package identity.card;

public class ApiResult {
    public int code;
    public String message;
    public IdentityCard2 data;

    public static ApiResult create(int code, String message, IdentityCard2 data){
        return new ApiResult(code, message, data);
    }

    /**
     * Leaves data null, for results that carry no card.
     */
    public static ApiResult create(int code, String message){
        return new ApiResult(code, message);
    }

    public ApiResult(int code, String message){
        this.code = code;
        this.message = message;
    }

    public ApiResult(int code, String message, IdentityCard2 data){
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * Leaves code at 0 and message and data null until the setters are called.
     */
    public ApiResult(){}

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public IdentityCard2 getData() {
        return data;
    }

    public void setData(IdentityCard2 data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
