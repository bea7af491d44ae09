/*
 * Handles taps on reply rows: a reply with status 2, an image URL and a launch bean is set back to
 * status 1 and its PK job relaunched, while any reply failing the image or status checks opens the
 * row's context menu.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;
import android.widget.AdapterView;

import com.belratro.wado.common.job.pk.PkJobLauncher;
import com.belratro.wado.common.utils.ClickUtils;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailFragment fragment;

    ReplyItemClickListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions run one ahead of mReplyItems, so position 0 and positions past the list
        // size are ignored; e.g. position 3 reads mReplyItems.get(2). Fast repeat taps are dropped
        // as well.
        if (position >= 1 && position <= this.fragment.mReplyItems.size() && !ClickUtils.isFastClick()) {
            if (this.fragment.mReplyItems.get(position - 1) != null && this.fragment.mReplyItems.get(position - 1).getImageUrl() != null && !this.fragment.mReplyItems.get(position - 1).getImageUrl().equals("") && this.fragment.mReplyItems.get(position - 1).getStatu() == 2) {
                if (this.fragment.mReplyItems.get(position - 1).getLaunchPkJobBean() != null) {
                    // Status is set to 1 and the adapter refreshed before the job starts, so the
                    // row redraws ahead of the relaunch.
                    this.fragment.mReplyItems.get(position - 1).setStatu(1);
                    this.fragment.mReplyAdapter.notifyDataSetChanged();
                    new PkJobLauncher(this.fragment.mReplyItems.get(position - 1).getLaunchPkJobBean()).start();
                }
            } else {
                // Reached for null items, items with a null or empty image URL, and any status
                // other than 2.
                view.showContextMenu();
            }
        }
    }
}
