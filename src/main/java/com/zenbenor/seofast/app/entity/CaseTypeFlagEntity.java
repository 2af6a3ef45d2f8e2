package com.zenbenor.seofast.app.entity;

/**
 * Plain data holder for one case filter tag; ColumnCategoryId tells the tag group.
 */
public class CaseTypeFlagEntity {

    private int ColumnCategoryId;
    private int TypeId;
    private String Title;
    /**
     * Selection state of the tag on screen; not part of the reply.
     */
    private boolean isChecked;

    public int getColumnCategoryId() {
        return ColumnCategoryId;
    }

    public void setColumnCategoryId(int columnCategoryId) {
        ColumnCategoryId = columnCategoryId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * This starts false on every new instance, so no tag begins selected until it is called. It is
     * never sent with the reply fields.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
