/*
 * Share callback for a biu: a completed share is reported through the fragment's mShareReporter,
 * an error shows a toast on the UI thread, and complete, error and cancel each dismiss
 * mShareProgress unless the fragment's mShareHandled flag is set. onShareStart does nothing.
 */
package com.belratro.wado.ui.main.topic;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.ui.widget.ShareCallback;

class TopicShareCallback implements ShareCallback {
    final BiuBean biuBean;
    final TopicDetailFragment fragment;

    TopicShareCallback(TopicDetailFragment fragment, BiuBean biuBean) {
        this.fragment = fragment;
        this.biuBean = biuBean;
    }

    public void onShareStart(String platformName) {
    }

    public void onShareComplete(String platformName) {
        ShareResultBean result = new ShareResultBean();
        result.setTargetType(3);
        // The target id is the biu id as a decimal string, e.g. 1024 becomes "1024".
        result.setTargetId(Long.toString(this.biuBean.getBiuId()));
        // The share type comes from the platform name passed to this callback.
        result.setShareType(ClickUtils.getShareType(platformName));
        result.setSupplement("");
        this.fragment.mShareReporter.reportShare(result);
        // When mShareHandled is true the progress dialog is left alone. Both this call and
        // onShareCancel may dismiss it.
        if (!this.fragment.mShareHandled) {
            ClickUtils.dismissDialog(this.fragment.mShareProgress);
        }
    }

    public void onShareError(String platformName, String errMsg) {
        // The toast is skipped when the fragment is not added, since getActivity would then return
        // null.
        if (this.fragment.isAdded()) {
            this.fragment.getActivity().runOnUiThread(new ShareErrorToast(this));
        }
        if (!this.fragment.mShareHandled) {
            ClickUtils.dismissDialog(this.fragment.mShareProgress);
        }
    }

    public void onShareCancel(String platformName) {
        if (!this.fragment.mShareHandled) {
            ClickUtils.dismissDialog(this.fragment.mShareProgress);
        }
    }
}
