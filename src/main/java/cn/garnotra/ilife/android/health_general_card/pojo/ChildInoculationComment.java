package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A parent's question to a doctor with the doctor's reply ("" when not answered yet) and the
 * drawable of the asker's picture.
 */
public class ChildInoculationComment {
    private String name;
    private String comment;
    private String date;
    private String reply;
    private int img;

    public ChildInoculationComment(String name, String comment, String date, String reply, int img) {
        this.name = name;
        this.comment = comment;
        this.date = date;
        this.reply = reply;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getReply() {
        return reply;
    }

    public int getImg() {
        return img;
    }
}
