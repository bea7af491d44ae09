/*
 * State of one entry in the filter chooser: the filter name, the resource id of its preview and
 * whether it is the selected entry. Unlike the other beans it is neither Serializable nor
 * Parcelable.
 */
package com.belratro.wado.model.models;

/**
 * A filter's thumbnail in the filter chooser.
 */
public class FilterThumbnailBean {

    private String filterName;

    private int thumbnailResourceId;

    private boolean select;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getThumbnailResourceId() {
        return thumbnailResourceId;
    }

    public void setThumbnailResourceId(int thumbnailResourceId) {
        this.thumbnailResourceId = thumbnailResourceId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setIsSelect(boolean select) {
        this.select = select;
    }
}
