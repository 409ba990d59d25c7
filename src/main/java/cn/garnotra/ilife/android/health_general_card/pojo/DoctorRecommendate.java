/*
 * Carries a recommended doctor for display, filled once through the nine-argument constructor and
 * read back through getters; with no setters, an instance does not change after it is built.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import java.io.Serializable;

/**
 * A recommended doctor: name, rating, picture, description, how many recommended the doctor, and
 * where the doctor works.
 */
public class DoctorRecommendate implements Serializable {
    private int id;
    private String name;
    /**
     * Stored as passed in, such as 4.5, with no range check.
     */
    private float rating;
    /**
     * An Android drawable resource id, not the picture's data.
     */
    private int image;
    private String description;
    private int recommandNum;
    private String hospitalName;
    private String officeName;
    private String departmentName;

    /**
     * Arguments map one to one onto the fields in the order given; nothing is checked or copied,
     * so a null name or place stays null and the getters return it as is.
     */
    public DoctorRecommendate(int id, String name, float rating, int image, String description, int recommandNum,
                              String hospitalName, String officeName, String departmentName) {
        this.id = id;
        this.name = name;
        this.rating = rating;
        this.image = image;
        this.description = description;
        this.recommandNum = recommandNum;
        this.hospitalName = hospitalName;
        this.officeName = officeName;
        this.departmentName = departmentName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the float unchanged; any rounding or star display is left to the caller.
     */
    public float getRating() {
        return rating;
    }

    /** The drawable of the doctor's picture. */
    public int getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getRecommandNum() {
        return recommandNum;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
