/*
 * Wraps a message status string and a list of nurse records.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.util.List;

public class ChipLifeOldAndYoungNurseList {

    private String  messageStatus;
    private List<ChipLifeOldAndYoungNurse> tList;

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * The names gettList and settList come from putting get or set in front of the field name
     * tList unchanged.
     */
    public List<ChipLifeOldAndYoungNurse> gettList() {
        return tList;
    }

    public void settList(List<ChipLifeOldAndYoungNurse> tList) {
        this.tList = tList;
    }
}
