package com.belratro.wado.listener.biu;

import com.belratro.wado.model.models.BiuBean;

/**
 * A work's share button was tapped in a list.
 */
public interface ApproveListener2 {

    void onShareClick(BiuBean biu, long userInfoId, boolean showWaiting);
}
