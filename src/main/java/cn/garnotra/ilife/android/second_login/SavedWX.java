/*
 * Holds a WeChat sign-in's access token, refresh token, open id and their two expiry values. The
 * class has setters only, so its fields are read elsewhere, if anywhere.
 */
package cn.garnotra.ilife.android.second_login;

/**
 * The WeChat sign-in tokens kept between runs.
 */
public class SavedWX {

    private String accessToken;
    private String freshToken;
    private String openId;
    /**
     * The code gives no unit for either expiry value; it stores whatever the caller passes.
     */
    private long freshTokenExpire;
    private long tokenExpire;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setFreshToken(String freshToken) {
        this.freshToken = freshToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setFreshTokenExpire(long freshTokenExpire) {
        this.freshTokenExpire = freshTokenExpire;
    }

    public void setTokenExpire(long tokenExpire) {
        this.tokenExpire = tokenExpire;
    }
}
