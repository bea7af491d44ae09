package com.belratro.wado.view.share;

import com.belratro.wado.model.models.BiuBean;

/**
 * A page that shares a just-published topic's file through ShareHelperImpl.
 */
public interface ShareListener {

    boolean isShareActive();

    void onShareStart();

    void onShareProgress(long current);

    void onShareEnd();

    void onShareCancel();

    /**
     * The file is ready to be shared from filePath.
     */
    void onShareFile(BiuBean block, String filePath);

    void showToast(String toast);

    void showErrorToast(String errorToast);
}
