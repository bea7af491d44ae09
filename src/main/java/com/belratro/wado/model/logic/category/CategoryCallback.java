/*
 * Turns the result of a category list request into a CategorySelect event on the app's EventBus.
 * Each event is tagged with the select-mode flag given at construction.
 */
package com.belratro.wado.model.logic.category;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.launch.CategorySelect;
import com.belratro.wado.model.models.CategorySearchBean;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CategoryCallback implements Callback<List<CategorySearchBean>> {

	final CategoryLoader loader;
	final boolean selectMode;
	
	CategoryCallback(CategoryLoader loader, boolean selectMode) {
		this.loader = loader;
		this.selectMode = selectMode;
	}
	
    /**
     * Reached through success; the list is posted as received, with no filtering.
     */
    public void onCategoriesLoaded(List<CategorySearchBean> categories, Response response) {
    	CategorySelect event = new CategorySelect()
    			.withCategories(categories, this.selectMode);
    	EventBus.getInstance().post(event);
    }

	@Override
	public void failure(RetrofitError e) {
    	// A failed request still posts an event, with a null list and the error string, so both
    	// outcomes reach subscribers.
    	CategorySelect event = new CategorySelect()
		.withCategories(null, this.selectMode)
		.withError(R.string.hot_category_list_get_fail);
		EventBus.getInstance().post(event);
	}

	@Override
	public void success(List<CategorySearchBean> t, Response response) {
		onCategoriesLoaded(t, response);
	}
}
