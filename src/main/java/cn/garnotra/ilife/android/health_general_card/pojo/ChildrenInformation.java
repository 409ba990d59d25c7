package cn.garnotra.ilife.android.health_general_card.pojo;

import java.io.Serializable;

/**
 * A child in the family's archive: name, sex ("男孩" or "女孩"), birthday, age in years, the
 * parent's mobile and the health service centre that looks after the child.
 */
public class ChildrenInformation implements Serializable {
    private String name;
    private String sex;
    private String birthday;
    private String age;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
