package com.belratro.wado.common.helper;

import com.belratro.wado.model.models.ProfessionTagBean;

import java.util.List;

/**
 * Told by TagSelector when tags are picked or dropped, or when something must be said.
 */
public interface TagCallback {

    void onTagsChanged(List<ProfessionTagBean> tags);

    void showMessage(String message);
}
