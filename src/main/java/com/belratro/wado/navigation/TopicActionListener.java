package com.belratro.wado.navigation;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.ui.BaseFragment;

/**
 * Actions on a work in a list: open its detail (optionally at the replies), its author, or start
 * a PK on it.
 */
public interface TopicActionListener {

    void onDetailClick(long biuId, int position, boolean toReplies);

    void onUserClick(long userInfoId);

    void onPkClick(BaseFragment fragment, BiuBean biu, int[] location);
}
