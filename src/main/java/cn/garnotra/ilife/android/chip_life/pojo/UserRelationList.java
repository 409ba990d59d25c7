/*
 * Wraps a relation-list reply: a message status plus the list of UserRelation entries.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserRelationList implements Serializable{

    @SerializedName("messageStatus")
    private String messageStatus;

    /**
     * With no SerializedName, Gson matches this by its field name, tList; it stays null when the
     * key is absent.
     */
    private List<UserRelation> tList;

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public List<UserRelation> gettList() {
        return tList;
    }

    public void settList(List<UserRelation> tList) {
        this.tList = tList;
    }
}
