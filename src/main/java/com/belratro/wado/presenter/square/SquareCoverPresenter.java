package com.belratro.wado.presenter.square;

/**
 * Pages through the square's "精选" covers and opens the one tapped.
 */
public interface SquareCoverPresenter {

    void loadChoices(int page);

    /**
     * Opens the cover at position in the list loaded so far.
     */
    void doClick(int position);

    void destroy();
}
