/*
 * Describes a link between two users: who links, who is linked, a relation code and a chip card
 * id. It also turns the relation code into a Chinese kinship word for display.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.io.Serializable;

public class UserRelation implements Serializable {


    private static final long serialVersionUID = -2036685016275391559L;

    /**
     * Table name constant carried with the type for code that builds queries against it.
     */
    public static final String tableName = "CHIPLIFE_USER_RELATION";

    /**
     * 关联人用户ID
     */
    private Integer relatedUserId;
    /**
     * 被关联人用户ID
     */
    private Integer beRelatedUserId;

    /**
     * 关系：1，父亲；2，母亲；3，儿子；4，女儿；5，配偶；其余为其他
     */
    private String relation;

    /**
     * 芯片生命数字钥匙卡号
     */
    private String chiplifeCardId;

    /**
     * 关联人用户名
     */
    private String relatedUserName;

    public String getRelatedUserName() {
        return relatedUserName;
    }

    public void setRelatedUserName(String relatedUserName) {
        this.relatedUserName = relatedUserName;
    }

    /**
     * The beRelatedUserName field is declared below these accessors, which Java allows because
     * member order does not matter.
     */
    public String getBeRelatedUserName() {
        return beRelatedUserName;
    }

    public void setBeRelatedUserName(String beRelatedUserName) {
        this.beRelatedUserName = beRelatedUserName;
    }

    /**
     * 被关联人用户名
     */
    private String beRelatedUserName;

    public Integer getRelatedUserId() {
        return relatedUserId;
    }

    public void setRelatedUserId(Integer relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public Integer getBeRelatedUserId() {
        return beRelatedUserId;
    }

    public void setBeRelatedUserId(Integer beRelatedUserId) {
        this.beRelatedUserId = beRelatedUserId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getChiplifeCardId() {
        return chiplifeCardId;
    }

    public void setChiplifeCardId(String chiplifeCardId) {
        this.chiplifeCardId = chiplifeCardId;
    }

    /**
     * Maps "1" to "5" to 父亲, 母亲, 儿子, 女儿 and 配偶 in that order. Any other string, such as "0" or
     * "6", gives 其他. relation must be set first, because calling equals on a null relation throws
     * NullPointerException.
     */
    public String getRelationCall(){
        return relation.equals("1")?"父亲":(relation.equals("2")?"母亲":(relation.equals("3")?"儿子":(relation.equals("4")?"女儿":(relation.equals("5")?"配偶":"其他"))));
    }
}
