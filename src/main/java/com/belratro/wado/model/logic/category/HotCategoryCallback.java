/*
 * Same event flow as CategoryCallback for the hot category list, except that every event it posts
 * has the select-mode flag fixed to false.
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

class HotCategoryCallback implements Callback<List<CategorySearchBean>> {

	final CategoryLoader loader;
	
	HotCategoryCallback(CategoryLoader loader) {
		this.loader = loader;
	}
	
    public void onCategoriesLoaded(List<CategorySearchBean> categories, Response response) {
    	CategorySelect event = new CategorySelect()
    			.withCategories(categories, false);
    	EventBus.getInstance().post(event);
    }

	@Override
	public void failure(RetrofitError e) {
    	// Failure posts a null list with the same error string CategoryCallback uses. A failure
    	// here and a CategoryCallback failure with selectMode false therefore post identical
    	// events.
    	CategorySelect event = new CategorySelect()
		.withCategories(null, false)
		.withError(R.string.hot_category_list_get_fail);
		EventBus.getInstance().post(event);  		
	}

	@Override
	public void success(List<CategorySearchBean> t, Response response) {
		onCategoriesLoaded(t, response);
	}
}
