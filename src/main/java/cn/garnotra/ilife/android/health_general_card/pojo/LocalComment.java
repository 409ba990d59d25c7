package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A comment on a visit: who wrote it and what.
 */
public class LocalComment {
    private String name;
    private String comment;

    public LocalComment(String name, String comment) {
        this.name = name;
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }
}
