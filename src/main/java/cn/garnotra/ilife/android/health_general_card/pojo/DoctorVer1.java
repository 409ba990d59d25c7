/*
 * Fits a doctor into the category tree that the body adapter draws: the node id and name come from
 * the doctor's own fields, while the parent id is handed in afterwards through setParentId.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;

import java.io.Serializable;

/**
 * A doctor of a department; its node id is the doctor id that the schedule query takes.
 */
public class DoctorVer1 implements BodyAdapterChildItem, Serializable {
    private static final long serialVersionUID = 1L;
    private Integer doctorId;
    private String name;
    private String doctortypename;
    /**
     * Reads 0 until setParentId is called, since no other member sets it.
     */
    private int parentId;

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getDoctortypename() {
        return doctortypename;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public int getNodeId() {
        // Unboxes doctorId, so a doctor without an id throws NullPointerException here.
        return doctorId;
    }

    @Override
    public String getNodeName() {
        return name;
    }

    @Override
    public int getParentNodeId() {
        return parentId;
    }
}
