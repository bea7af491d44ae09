/*
 * Shows an advertisement page in a WebView and links the page to the app. newInstance puts the ad
 * bean in the arguments; initViews calls showWaitingView, which reads it back, configures the
 * WebView, registers the JavaScript bridge as "wado_native", builds the page url with the user's
 * parameters in hideWaitingView, records it in pageUrl and loads it. The bridge calls back into
 * this fragment for showsAdSite, errorJsonOf, the approve helper and the root view, while the
 * share dialog's callback reports results through shareHelper. onDestroyView takes down the
 * WebView, the helpers and the bridge before the base class runs, then posts a refresh event.
 */
package com.belratro.wado.ui.main.event;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.FragmentRefreshEvent;
import com.belratro.wado.common.helper.BitmapLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.rest.ApiConstants;
import com.belratro.wado.presenter.topic.ApproveCallback;
import com.belratro.wado.presenter.topic.ApproveHelperImpl;
import com.belratro.wado.presenter.topic.ApproveListener2;
import com.belratro.wado.presenter.topic.ShareHelperImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ShareCallback;
import com.belratro.wado.ui.widget.ShareDialog;
import com.belratro.wado.view.topic.CollectListener;
import com.belratro.wado.view.topic.ShareListener;
import com.wadoufdg.rthtjhc.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdvertisementFragment extends BaseFragment implements
        View.OnClickListener, CollectListener, ShareListener {
    @BindView(R.id.ad_web_container) LinearLayout mWebContainer;
    @BindView(R.id.top_bar) TopBar mTopBar;
    @BindView(R.id.ad_webview) WebView mWebView;
    @BindView(R.id.ad_web_back) ImageButton mWebBack;
    @BindView(R.id.ad_web_forward) ImageButton mWebForward;
    @BindView(R.id.ad_web_refresh_action) ImageButton mRefreshAction;
    @BindView(R.id.topic_share_image) LinearLayout mTopicShareImage;

    private AdvertisementBean advertisement;

    /**
     * Built in showWaitingView as a ShareHelperImpl; TopicShareCallback reports finished shares
     * through it, and onDestroyView detaches it.
     */
    ApproveListener2 shareHelper;

    /**
     * Built in showWaitingView as an ApproveHelperImpl; the bridge's approveTopic uses it, and its
     * results come back through onCollectResult and onCancelCollectResult.
     */
    ApproveCallback topicHelper;

    /**
     * 0 until showWaitingView sets 1 as loading starts; refreshPage reloads at 2, stops loading at
     * 1 and does nothing at 0.
     */
    int loadState = 0;

    // The page on screen, as the web view last started it.
    volatile String pageUrl;

    /**
     * Kept so onDestroyView can call cleanup on the bridge.
     */
    private WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

    final static String TAG = WebAdvertisementFragment.class.getSimpleName();

    /**
     * Create ad web fragment.
     */
    public static WebAdvertisementFragment newInstance(AdvertisementBean advertisement) {
        // showWaitingView reads the bean back under this same "adBean" key, so the two must match.
        Bundle args = new Bundle();
        args.putParcelable("adBean", advertisement);

        WebAdvertisementFragment fragment = new WebAdvertisementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Result handed back to the page when a native call fails.
    private String errorJson(int errno, String result) {
        // Failure objects carry an integer Errno and a Result text, unlike success objects, whose
        // Errno is the string "0". Example: errno 4 with "not allowed" gives
        // {"Errno":4,"Result":"not allowed"}.
        JSONObject j = new JSONObject();
        try {
            j.put("Errno", errno);
            j.put("Result", result);
        } catch (JSONException e) {
            // nothing to do.
        }
        return j.toString();
    }

    /**
     * Whether the page on screen is from the ad's own site (scheme, host and port), not one a link led to.
     */
    boolean showsAdSite() {
        // Nothing to compare against means no access, so a missing ad or page url always counts as
        // a foreign site.
        if (advertisement == null || pageUrl == null) {
            return false;
        }
        Uri ad = Uri.parse(advertisement.getValue().trim());
        Uri page = Uri.parse(pageUrl);
        // Path and query are ignored, scheme and host compare without case, and ports must be
        // equal; a url without a port reads -1, so two urls that both omit it match.
        return ad.getScheme() != null && ad.getScheme().equalsIgnoreCase(page.getScheme())
                && ad.getHost() != null && ad.getHost().equalsIgnoreCase(page.getHost())
                && ad.getPort() == page.getPort();
    }

    /**
     * Gives the bridge class a way to reach the private errorJson.
     */
    static String errorJsonOf(WebAdvertisementFragment fragment, int errno, String result) {
        return fragment.errorJson(errno, result);
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public void onWaitShow() {
    }

    @Override
    public void onWaitDismiss() {

    }

    @Override
    public void onDataChanged() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_ad;
    }

    @Override
    protected void initViews() {
        showWaitingView();
    }

    /**
     * Empty, so the success messages that onCollectResult and onCancelCollectResult pass in
     * produce no visible output.
     */
    @Override
    public void onMessage(String tag) {

    }

    @Override
    public void onError(String tag) {

    }

    // Sets up the web view and loads the ad page.
    private void showWaitingView() {
        // This must come first: hideWaitingView and updateTitle both read advertisement.
        advertisement = (AdvertisementBean) getArguments().getParcelable("adBean");
        mWebBack.setBackgroundColor(0);

        // JavaScript has to be on for the page to reach the bridge at all; DOM storage and
        // geolocation are enabled for the page's own scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);

        // The fragment is passed as both outer and baseFragment.
        jsInterface = new WebAdvertisementFragment$WadoJavaScriptInterface(this, this);

        // The page calls the bridge under this name; only callNativeInterface carries
        // @JavascriptInterface, so the other actions are reached by name through it.
        mWebView.addJavascriptInterface(jsInterface, "wado_native");
        mWebView.requestFocus();

        mWebView.setWebViewClient(new AdWebViewClient(this));

        loadState = 1;

        String url = hideWaitingView();
        // Recorded before loadUrl so showsAdSite has a url to compare from the first bridge call.
        pageUrl = url;
        // The query carries the token and phone number, so it stays out of the log.
        int queryStart = url.indexOf('?');
        Logger.debug(TAG, "load web site : " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        mWebView.loadUrl(url);

        updateTitle();

        mWebBack.setOnClickListener(this);
        mWebForward.setOnClickListener(this);
        mRefreshAction.setOnClickListener(this);

        mTopBar.setTopBarClickListener(new TopBarBackListener(this));

        // The helpers are created after the load has started; both are detached in onDestroyView.
        shareHelper = new ShareHelperImpl(this);

        topicHelper = new ApproveHelperImpl(this, this.getClass().getSimpleName());
    }

    // Builds the ad page url with the user's parameters.
    private String hideWaitingView() {
        StringBuilder url = new StringBuilder();
        // Without an ad the url is empty and no parameters are added.
        if (advertisement == null) {
            return url.toString();
        }
        String city = AccountManager.formatCity(getString(R.string.unknown_city));

        url.append(advertisement.getValue().trim());
        String resolution = ClickUtils.getChannel();

        // Uses "&" when the ad url already has a query, otherwise starts one with "?". Token,
        // channel and phone number go through ClickUtils.encode, while city and userInfoId are
        // appended as they are.
        url.append(url.indexOf("?") >= 0 ? "&token=" : "?token=")
                .append(ClickUtils.encode(CacheStore.getToken()))
                .append("&userInfoId=")
                .append(AccountManager.getInstance().getUserInfoId())
                .append("&city=")
                .append(city)
                .append("&channel=")
                .append(ClickUtils.encode(resolution))
                .append("&phoneNo=")
                .append(ClickUtils.encode(AccountManager.getPhoneNo()));

        try {
            // UTF-8 is always supported, so the catch below is not reached in practice.
            url.append("&registerTime=").append(URLEncoder.encode(AccountManager.getRegisterTime(), "UTF-8"))
                    .append("&version=").append(URLEncoder.encode(ApiConstants.version, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // nothing to do.
        }

        return url.toString();
    }

    /**
     * update title
     */
    private void updateTitle() {
        if (advertisement != null && advertisement.getTitle() != null && !advertisement.getTitle().equals("")) {
            String title = advertisement.getTitle();
            // Titles over 14 characters are cut to 14 plus "..."; a 20-character title shows as 17
            // characters.
            if (title.length() > 14) {
                title = title.substring(0, 14) + "...";
            }
            mTopBar.setTitleText(title);
        }
    }

    public void setTitle(String title) {
        // Same 14-character rule as updateTitle, without the null and empty checks.
        if (title.length() > 14) {
            title = title.substring(0, 14) + "...";
        }
        mTopBar.setTitleText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ad_web_forward:
                mWebView.goForward();
                break;
            case R.id.ad_web_refresh_action:
                refreshPage();
                break;
            case R.id.ad_web_back:
                // Back moves only when the page has history; forward is called unconditionally.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            default:
        }
    }

    private void refreshPage() {
        // The refresh button reloads a page in state 2 and stops a load still in progress in state
        // 1.
        if (loadState == 2) {
            mWebView.reload();
        } else if (loadState == 1) {
            mWebView.stopLoading();
        }
    }

    @Override
    public void onDestroyView() {
        // The container is emptied before the WebView is destroyed, and the client is cleared
        // first so no page callback reaches this fragment during teardown.
        mWebContainer.removeAllViews();

        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if (shareHelper != null) {
            shareHelper.detach();
        }

        if (topicHelper != null) {
            topicHelper.detach();
        }

        if (jsInterface != null) {
            // Cleared so later bridge calls from the page no longer hold this fragment.
            jsInterface.cleanup();
        }

        super.onDestroyView();

        // Posted after super.onDestroyView, once this view is gone, so listening screens can
        // refresh.
        EventBus.getInstance().post(new FragmentRefreshEvent());
    }

    /**
     * 点赞结果处理
     */
    @Override
    public void onCollectResult(long biuId, boolean success) {
        hideWaiting();
        if (success) {
            this.onMessage(getString(R.string.dialog_topic_collect_success));
        }
    }

    /**
     * 取消点赞结果处理
     *
     */
    @Override
    public void onCancelCollectResult(long biuId, boolean success) {
        hideWaiting();
        if (success) {
            this.onMessage(getString(R.string.dialog_topic_cancel_collect_success));
        }
    }

    /**
     * 发送到渠道后回调处理
     */
    @Override
    public void onShareTopic(final BiuBean bean, String path) {
        // GIF paths are shared as they are; any other path is replaced by a share image
        // BitmapLoader builds for the topic.
        final String sharePath = path.contains("gif") ? path
                : BitmapLoader.getShareImagePath(getActivity(), bean, true);
        final String shareTitle = bean.getTopic().getText();
        // The share text is the topic text, then the author's name when user info exists, then a
        // fixed tag.
        final String shareContent = bean.getTopic().getText() + " 来自 "
                + (bean.getUserInfo() != null ? bean.getUserInfo().getUserName() : "") + " @sample_app";

        new ShareDialog(getActivity(),
                sharePath, shareTitle, shareContent, bean.getBiuId(),
                new TopicShareCallback(this, bean))
                .createPopup(getString(R.string.popup_share_topic), true)
                .showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The waiting window started by the bridge's shareTopic closes only once the dialog is
        // showing.
        hideWaiting();
    }

    @Override
    public void onTopicDeleted(long topicId) {
        // Ignore.
    }

    /**
     * The top bar's left button pops the back stack, leaving the web screen the same way the
     * bridge's webBack does.
     */
    static class TopBarBackListener
      implements TopBarClickListener
    {
      final WebAdvertisementFragment fragment;

      TopBarBackListener(WebAdvertisementFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onLeftClick()
      {
        this.fragment.getFragmentManager().popBackStack();
      }


      @Override
      public void onRightClick() {}
    }

    /**
     * Carries the topic being shared so a finished share can be reported with its id.
     */
    static class TopicShareCallback
      implements ShareCallback
    {
      final WebAdvertisementFragment fragment;
      final BiuBean biuBean;

      TopicShareCallback(WebAdvertisementFragment fragment, BiuBean biuBean)
      {
        this.fragment = fragment;
        this.biuBean = biuBean;
      }

      @Override
      public void onShareComplete(String channel)
      {
        // Reports the topic id as target and maps the channel name to a share type with ClickUtils
        // before sending the result through shareHelper.
        ShareResultBean shareResult = new ShareResultBean();
        shareResult.setTargetType(3);
        shareResult.setTargetId(Long.toString(this.biuBean.getBiuId()));
        shareResult.setShareType(ClickUtils.getShareType(channel));
        shareResult.setSupplement("");
        this.fragment.shareHelper.reportShare(shareResult);
      }

      @Override
      public void onShareError(String channel, String error)
      {
        // The callback can arrive after the fragment has left its activity; then getActivity would
        // be null, so no toast is shown.
        if (this.fragment.isAdded()) {
          this.fragment.getActivity().runOnUiThread(new ShareErrorToast(this));
        }
      }

      @Override
      public void onShareCancel(String channel) {}

      @Override
      public void onShareStart(String channel) {}
    }

    static class ShareErrorToast
      implements Runnable
    {
      final TopicShareCallback shareCallback;

      ShareErrorToast(TopicShareCallback shareCallback)
      {
        this.shareCallback = shareCallback;
      }

      @Override
      public void run()
      {
        // Uses the application context, so the toast does not depend on the fragment's activity.
        MessageToast.makeText(WadoApplication.getInstance(), R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
      }
    }
}
