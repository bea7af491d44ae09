package com.belratro.wado.model.logic.category;

import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;

/**
 * Loads categories for the category chooser. The answers arrive on the bus as CategorySelect.
 */
public class CategoryLoader {
    private final DiscoverService service = RestClient.create(DiscoverService.class);

    /**
     * The categories whose names contain keyword; selectMode is handed back in the answer.
     */
    public void searchCategories(String keyword, int page, boolean selectMode) {
        service.searchCategories(keyword, page, new CategoryCallback(this, selectMode));
    }

    /**
     * The hottest categories.
     */
    public void loadHotCategories(int page) {
        service.searchCategories("", page, new HotCategoryCallback(this));
    }
}
