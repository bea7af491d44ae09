/*
 * Carries the result of a category load; one of its two setters fills it, and each returns the
 * same instance so it can be chained.
 */
package com.belratro.wado.common.Bus.data.launch;

import com.belratro.wado.model.models.CategorySearchBean;

import java.util.List;

/**
 * The categories loaded for the category chooser, or the error string's id.
 */
public class CategorySelect {

    public List<CategorySearchBean> categories;

    public boolean selectMode;

    public int errorRes;

    public CategorySelect withCategories(List<CategorySearchBean> categories, boolean selectMode) {
        this.categories = categories;
        this.selectMode = selectMode;
        return this;
    }

    /**
     * Sets only errorRes; categories stays null unless withCategories is also called.
     */
    public CategorySelect withError(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }
}
