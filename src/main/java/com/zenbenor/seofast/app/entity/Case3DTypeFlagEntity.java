package com.zenbenor.seofast.app.entity;

/**
 * Plain data holder for one 3D case filter tag; Type tells the tag group, NumValue is the value sent
 * back as the filter.
 */
public class Case3DTypeFlagEntity {

    /**
     * Field names start upper-case, so the setters assign without this.
     */
    private int Type;
    private String Name;
    private double NumValue;
    /**
     * Selection state of the tag on screen; not part of the reply.
     */
    private boolean isChecked;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getNumValue() {
        return NumValue;
    }

    public void setNumValue(double numValue) {
        NumValue = numValue;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * This starts false on every new instance, so no tag begins selected until it is called.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
