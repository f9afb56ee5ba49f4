/*
 * Plain stand-in (stubs/) for the device-risk SDK's token: its result code (10000 = success) and
 * the device token.
 */
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;

    public SecurityToken(int code, String token) {
        this.code = code;
        this.token = token;
    }
}
