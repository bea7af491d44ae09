package com.belratro.wado.presenter.member;

/**
 * What the tag list and its adapter ask of MyTagPresenter.
 */
public interface TagClickListener {

    void loadTags(int page);

    void onTagClick(int position);

    void detach();
}
