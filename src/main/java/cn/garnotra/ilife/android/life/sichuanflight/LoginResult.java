package cn.garnotra.ilife.android.life.sichuanflight;

import java.io.Serializable;

/**
 * Reply of the miles login (ffpmw4/loginGetScalUser.do): messageStatus "1" when the airline
 * answered, with its answer in memberWebLoginResponseForClient.
 */
public class LoginResult implements Serializable {

    private String messageStatus;
    private String message;
    private MemberWebLoginResponseForClient memberWebLoginResponseForClient;

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessage() {
        return message;
    }

    public MemberWebLoginResponseForClient getMemberWebLoginResponseForClient() {
        return memberWebLoginResponseForClient;
    }
}
