// Stand-in for the maker's send result (ctrip.android.basebusiness.sotp.models.SenderResultModel): the request token.
package ctrip.android.basebusiness.sotp.models;

public class SenderResultModel {
    private String token;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
