package cn.garnotra.ilife.android.life.card;

/**
 * Reply of the applet notifications (add, lock, remove): a status and a message.
 */
public class MessageResult {

    private String messageStatus;
    private String message;
}
