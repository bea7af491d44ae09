package com.belratro.wado.presenter.share;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;

import java.io.File;

/**
 * Shares a just-published topic: readies its file, and tells the backend where it was shared.
 */
public interface ApproveListener2 {

    void shareFile(File file, BiuBean block);

    void submitShareResult(ShareResultBean result);

    void release();
}
