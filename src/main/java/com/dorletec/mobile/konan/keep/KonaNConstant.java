/*
 * Holds shared constants: integer exception IDs, exception message texts, result codes and result
 * message texts for network and server outcomes. All values are static finals, so the class needs
 * no instance.
 */
package com.dorletec.mobile.konan.keep;

public class KonaNConstant {
    /**
     * Exception IDs are written in hex; KonaNException(int) formats such a code as eight hex
     * digits, so 0x07D5 becomes "Error Code : 0x000007D5".
     */
    static public final int EXCEPTION_ID_INPUT_PARAMETER =               0x0849;
    static public final int EXCEPTION_ID_TAG_LOST =                      0x084A;
    static public final int EXCEPTION_ID_NO_PAYMENT_APPLICATION_EXIST =  0x07D1;
    static public final int EXCEPTION_ID_NFC_COMMUNICATION_EXCEPTION =   0x07D2;
    static public final int EXCEPTION_ID_TSM_INSTANCE_EXCEPTION =        0x07D3;
    static public final int EXCEPTION_ID_NO_PPSE_EXCEPTION =             0x07D4;
    static public final int EXCEPTION_ID_PPSE_AUTH_FAIL =                0x07D5;
    static public final int EXCEPTION_ID_PPSE_READ_EXCEPTION =           0x07D6;
    static public final int EXCEPTION_ID_PPSE_SET_MAIN_EXCEPTION =       0x07D7;
    static public final int EXCEPTION_ID_INTERNAL_EXECUTION_EXCEPTION =  0x0899;
    static public final int EXCEPTION_ID_CARD_ALREADY_REGISTERED =       0x089A;

    /**
     * Message texts are independent of the IDs above; no message constant is tied to a code here.
     */
    static public final String EXCEPTION_MESSAGE_INPUT_PARAMETER = "Input parameter exception";
    static public final String EXCEPTION_MESSAGE_PPSE_SET_MAIN_EXCEPTION = "Set Main Payment method exception";
    static public final String EXCEPTION_MESSAGE_TAG_LOST = "Tag Lost Exception";
    static public final String EXCEPTION_MESSAGE_CARD_ALREADY_REGISTERED = "CARD_ALREADY_REGISTERED";
    static public final String EXCEPTION_MESSAGE_SERVICE_LIST_NOT_FOUND = "Service list not found";
    static public final String EXCEPTION_MESSAGE_INPUT_PARAMETER_IS_NULL = "Input parameter is null";
    static public final String EXCEPTION_MESSAGE_NO_ISSUED_CARD_LIST = "no issued card list";

    /**
     * Result codes form a separate set from the exception IDs, with zero as the success value.
     */
    static public final int HANDLE_MESSAGE_ARG1_SUCESS =                 0x0000;
    static public final int HANDLE_MESSAGE_ARG1_TAG_LOST =               0x03E9;
    static public final int HANDLE_MESSAGE_ARG1_NETWORK_CONNECTION_FAIL = 0x03EA;


    /**
     * Human-readable result texts for request, server and network outcomes; they have no paired
     * numeric codes in this class.
     */
    static public final String RESULT_MESSAGE_BAD_REQUEST = "bad request";
    static public final String RESULT_MESSAGE_SERVER_BUSY = "server busy";
    static public final String RESULT_MESSAGE_SERVER_CONNECTION_FAIL = "server connection fail";
    static public final String RESULT_MESSAGE_NETWORK_CONNECTION_FAIL = "network connection fail";
    static public final String RESULT_MESSAGE_NETWORK_NOT_AVAILABLE = "network not available";
    static public final String RESULT_MESSAGE_INTERNAL_SERVER_EXCEPTION = "internal server exception";
    
}
