package cn.garnotra.ilife.android.life.sichuanflight;

/**
 * Reply of the redemption history (ffpmw4/getScalMilesRecord.do): messageStatus "1" when the
 * airline answered, with its answer in notFltRedeemTempOrdersQueryResponseForClient.
 */
public class ExchangeResult {

    private String messageStatus;
    private String message;
    private NotFltRedeemTempOrdersQueryResponseForClient notFltRedeemTempOrdersQueryResponseForClient;

    public String getMessageStatus() {
        return messageStatus;
    }

    public String getMessage() {
        return message;
    }

    public NotFltRedeemTempOrdersQueryResponseForClient getNotFltRedeemTempOrdersQueryResponseForClient() {
        return notFltRedeemTempOrdersQueryResponseForClient;
    }
}
