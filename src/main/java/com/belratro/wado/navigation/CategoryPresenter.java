package com.belratro.wado.navigation;

/**
 * Presenter of a category's home page: loads the category's creator.
 */
public interface CategoryPresenter {

    void loadCreatorInfo(long creatorId);

    void detach();
}
