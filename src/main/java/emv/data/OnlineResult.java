package emv.data;

/**
 * The host's answer to an online EMV request: approve or decline (EmvConstants.ONLINE_*), the
 * authorisation response code (tag 8A), issuer authentication data (tag 91) and script data.
 */
public class OnlineResult {
   public int result;
   public String authCode;
   public String issuerAuthData;
   public String responseData;

   public OnlineResult(int result, String authCode, String issuerAuthData, String responseData) {
      this.result = result;
      this.authCode = authCode;
      this.issuerAuthData = issuerAuthData;
      this.responseData = responseData;
   }

   public int getResult() {
      return result;
   }

   public String getAuthCode() {
      return authCode;
   }

   public String getIssuerAuthData() {
      return issuerAuthData;
   }

   public String getResponseData() {
      return responseData;
   }
}
