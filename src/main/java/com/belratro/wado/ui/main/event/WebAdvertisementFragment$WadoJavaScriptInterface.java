/*
 * Exposes native actions to the ad page's JavaScript through one reflective entry point. The page
 * calls callNativeInterface with an action name and string arguments; it refuses a fixed set of
 * names, finds the declared method with that name, invokes it and returns its JSONObject as text,
 * and turns each reflection failure into an error object built by the fragment. The action methods
 * check their arguments, post view and fragment changes to the main thread with runOnUiThread, and
 * return at once, so an Errno of "0" means the work was queued, not that it finished. The methods
 * that touch the screen reach it through baseFragment, which cleanup clears when the fragment's
 * view is torn down.
 */
package com.belratro.wado.ui.main.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.mapapi.bean.GaodeMapLocationBean;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.rest.ApiConstants;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetBiuDetailService;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.ui.data.PersonalDetailDataFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.manager.MyTopicFragment;
import com.belratro.wado.ui.manager.setting.SystemSettingFragment;
import com.belratro.wado.ui.widget.LaunchChoosePopupBuilder;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.wadoufdg.rthtjhc.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAdvertisementFragment$WadoJavaScriptInterface
{
  /**
   * Used for fragment state the bridge reads or drives: topicHelper, showsAdSite, rootView,
   * startActivity and errorJsonOf.
   */
  final WebAdvertisementFragment outer;
  /**
   * Used for the activity, fragment manager and navigation; set to the same fragment as outer, and
   * the only field cleanup clears.
   */
  WebAdvertisementFragment baseFragment;
  
  public WebAdvertisementFragment$WadoJavaScriptInterface(WebAdvertisementFragment outer, WebAdvertisementFragment baseFragment)
  {
    this.outer = outer;
    this.baseFragment = baseFragment;
  }
  
  final void dismissWaitingWindow()
  {
    this.baseFragment.getActivity().runOnUiThread(new HideWaitingTask(this));
  }
  
  final void showUpdateVersionPopup(UpdateResponse updateInfo)
  {
    // Stays 0 when target_size is not a number, so the popup then reports the size as "0B".
    int packageSize = 0;
    String newSize = updateInfo.target_size;
    try
    {
      packageSize = Integer.parseInt(newSize);
    }
    catch (Exception e) {}
    String sizeString;
    // Below 1024 the size is shown in bytes; otherwise it is divided by 1024 once for K, or twice
    // for M when the first result is still 1024 or more. Example: 1536 gives 1.5 and "1.50K";
    // 2500000 gives 2441.4, still too big, then 2.38 and "2.38M".
    if (packageSize < 1024)
    {
      sizeString = packageSize + "B";
    }
    else
    {
      DecimalFormat dFormat = new DecimalFormat("#.00");
      float temp = packageSize / 1024.0F;
      sizeString = temp < 1024.0F ? dFormat.format(temp) + "K" : dFormat.format(temp / 1024.0F) + "M";
    }
    // Joins version, size and the update log under their localized labels, one per line, with the
    // log on the line after its label.
    String updateInfoString = WadoApplication.getInstance().getResources().getString(R.string.dialog_new_version_number) + updateInfo.version + "\n" + WadoApplication.getInstance().getResources().getString(R.string.dialog_new_version_packege_size) + sizeString + "\n" + WadoApplication.getInstance().getResources().getString(R.string.dialog_new_version_update_content) + "\n" + updateInfo.updateLog;
    this.baseFragment.getActivity().runOnUiThread(new UpdatePopupTask(this, updateInfoString, updateInfo));
  }
  
  final void showWaitingWindow()
  {
    this.baseFragment.getActivity().runOnUiThread(new ShowWaitingTask(this));
  }
  
  /**
   * Errors here are the string "params error" under Errno, unlike the numbered error objects
   * callNativeInterface returns.
   */
  public JSONObject alterToast(String message, String toastTime)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    if ((message == null) || (message.equals("")) || (toastTime == null) || (toastTime.equals("")))
    {
      result.put("Errno", "params error");
      return result;
    }
    // Only "0" (short toast) and "1" (long toast) are accepted; any other value is a parameter
    // error and no toast is shown.
    if (toastTime.equals("0"))
    {
      this.baseFragment.getActivity().runOnUiThread(new ShortToastTask(this, message));
    }
    else if (toastTime.equals("1"))
    {
      this.baseFragment.getActivity().runOnUiThread(new LongToastTask(this, message));
    }
    else
    {
      result.put("Errno", "params error");
      return result;
    }
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject approveTopic(String topicId, String action)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    // Only plain digits pass; a digit string too long for a long still passes here, and
    // Long.parseLong then throws, which callNativeInterface answers with errno 3.
    if ((topicId == null) || (topicId.equals("")) || (!topicId.matches("\\d+")))
    {
      result.put("Errno", "params error");
      return result;
    }
    if ((action == null) || (action.equals("")))
    {
      result.put("Errno", "params error");
      return result;
    }
    // "0" approves the topic and "1" withdraws the current user's approval; both show the waiting
    // window first, and the result arrives later through topicHelper's callbacks.
    if (action.equals("0"))
    {
      showWaitingWindow();
      this.outer.topicHelper.approve(Long.parseLong(topicId));
    }
    else if (action.equals("1"))
    {
      showWaitingWindow();
      this.outer.topicHelper.cancelApprove(AccountManager.getInstance().getUserInfoId(), Long.parseLong(topicId));
    }
    else
    {
      result.put("Errno", "params error");
      return result;
    }
    result.put("Errno", "0");
    return result;
  }
  
  // Called by the page: runs the declared method of that name and returns its JSON result.
  @JavascriptInterface
  public String callNativeInterface(String action, String... params)
  {
    // A null or empty name and each listed name get errno 1 before any lookup, so the page cannot
    // run the dispatcher itself, cleanup, showWaitingWindow or showUpdateVersionPopup, whose
    // argument is not a string.
    if ((action == null) || (action.equals("")) || (action.equals("callNativeInterface")) || (action.equals("createTopicShareImage")) || (action.equals("showUpdateVersionPopup")) || (action.equals("shareTopicImage")) || (action.equals("cleanup")) || (action.equals("showWaitingWindow"))) {
      return WebAdvertisementFragment.errorJsonOf(this.outer, 1, "action not find");
    }
    // getDeclaredMethods returns this class's own methods, public or not, in no set order; the
    // first one whose name equals action is invoked, and no match falls through to errno 1.
    for (Method method : getClass().getDeclaredMethods())
    {
      if (action.equals(method.getName()))
      {
        try
        {
          // Each string in params becomes one argument, so a wrong argument count raises
          // IllegalArgumentException and gives errno 2. If the method returns null the cast passes
          // but toString throws, and the general handler answers errno 5.
          return ((JSONObject)method.invoke(this, (Object[])params)).toString();
        }
        catch (IllegalAccessException e)
        {
          return WebAdvertisementFragment.errorJsonOf(this.outer, 3, "not support");
        }
        catch (InvocationTargetException e)
        {
          // Anything thrown inside the action itself, such as a JSONException or a
          // NumberFormatException, arrives wrapped in this exception and is answered as errno 3.
          return WebAdvertisementFragment.errorJsonOf(this.outer, 3, "not support");
        }
        catch (IllegalArgumentException e)
        {
          return WebAdvertisementFragment.errorJsonOf(this.outer, 2, "params error");
        }
        catch (Exception e)
        {
          return WebAdvertisementFragment.errorJsonOf(this.outer, 5, "error");
        }
      }
    }
    return WebAdvertisementFragment.errorJsonOf(this.outer, 1, "action not find");
  }
  
  /**
   * Called from onDestroyView; afterwards any action that reaches baseFragment throws inside the
   * invoked method, which the dispatcher reports as errno 3.
   */
  public void cleanup()
  {
    this.baseFragment = null;
  }
  
  public JSONObject copyPainTextToSysClipboard(String text)
    throws JSONException
  {
    // Empty or null text copies nothing, yet the result is still "0".
    if ((text != null) && (!text.equals(""))) {
      ClickUtils.copyToClipboard(WadoApplication.appContext, text);
    }
    JSONObject result = new JSONObject();
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject getDeviceInfo()
    throws JSONException
  {
    // Device details go only to a page on the ad's own site; the error string is parsed back into
    // a JSONObject because the dispatcher expects one.
    if (!this.outer.showsAdSite()) {
      return new JSONObject(WebAdvertisementFragment.errorJsonOf(this.outer, 4, "not allowed"));
    }
    JSONObject result = new JSONObject();
    JSONObject info = new JSONObject();
    result.put("Errno", "0");
    info.put("Wado-Version", Integer.toString(1088));
    info.put("Platform", "android-" + Build.VERSION.RELEASE);
    info.put("Device-Name", Build.MODEL);
    info.put("Device-Id", WadoApplication.getInstance().getAndroidId());
    info.put("App-Version", "android-" + ApiConstants.version);
    result.put("result", info);
    return result;
  }
  
  public JSONObject getLocationAddress()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    JSONObject address = new JSONObject();
    // The address in AccountManager wins whenever it is non-null, even if empty; the cached
    // location bean is the fallback and counts only with a non-empty address.
    if (AccountManager.locationAddress != null)
    {
      result.put("Errno", "0");
      address.put("address", AccountManager.locationAddress);
      result.put("result", address);
      return result;
    }
    GaodeMapLocationBean locBean = CacheStore.get("bean_location_gaode", GaodeMapLocationBean.class);
    if ((locBean != null) && (locBean.getAddress() != null) && (!locBean.getAddress().equals("")))
    {
      result.put("Errno", "0");
      address.put("address", locBean.getAddress());
      result.put("result", address);
      return result;
    }
    // Unlike the parameter errors, a missing address reports this message under Errno.
    result.put("Errno", "address not location");
    return result;
  }
  
  public JSONObject getLocationCity()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    result.put("Errno", "0");
    JSONObject city = new JSONObject();
    // With org.json, putting a null value removes the key, so an unknown city yields an empty
    // result object rather than a null field.
    city.put("city", AccountManager.locationCity);
    result.put("result", city);
    return result;
  }
  
  public JSONObject getLocationLat()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    result.put("Errno", "0");
    JSONObject location = new JSONObject();
    location.put("lat", AccountManager.latitude);
    location.put("lng", AccountManager.longitude);
    result.put("result", location);
    return result;
  }
  
  public JSONObject getToken()
    throws JSONException
  {
    // The login token is handed over under the same own-site rule as getDeviceInfo.
    if (!this.outer.showsAdSite()) {
      return new JSONObject(WebAdvertisementFragment.errorJsonOf(this.outer, 4, "not allowed"));
    }
    JSONObject result = new JSONObject();
    result.put("Errno", "0");
    JSONObject token = new JSONObject();
    token.put("token", CacheStore.getToken());
    result.put("result", token);
    return result;
  }
  
  public JSONObject jumpToCategoryTopicList(String categoryKey)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    if ((categoryKey == null) || (categoryKey.equals("")))
    {
      result.put("Errno", "params error");
      return result;
    }
    // The waiting window is shown before the category screen opens on the main thread.
    showWaitingWindow();
    final String key = categoryKey;
    // The page calls from the WebView's thread; fragments change on the main one.
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        TopicCategoryPresenter.open(baseFragment.getFragmentManager(), baseFragment, key, 20);
      }
    });
    // Logs a categoryClick analytics event whose label ends with the category key.
    AnalyticsUtils.onEvent("categoryClick", "category_banner", "广告_话题标签点击_" + categoryKey);
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject jumpToMyTopicList()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    // Takes no arguments, so it always returns "0"; the topic list opens over fragment_container
    // for the current user.
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        FragmentNavigator.addFragment(baseFragment.getFragmentManager(), R.id.fragment_container, MyTopicFragment.newInstance(AccountManager.getInstance().getUserInfoId()), baseFragment, "", 0);
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject jumpToPersonalInfoEdit()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        // add plus hide keeps this fragment and its loaded page alive under the new screen, and
        // addToBackStack lets Back return to it.
        baseFragment.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit).add(R.id.fragment_container, new PersonalDetailDataFragment()).hide(baseFragment).addToBackStack(null).commit();
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject jumpToSystemSetting()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        // Same transaction shape as jumpToPersonalInfoEdit, so Back returns to the unchanged web
        // page.
        baseFragment.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit, R.anim.slide_right_enter, R.anim.slide_right_exit).add(R.id.fragment_container, SystemSettingFragment.newInstance(AccountManager.getInstance().getUserInfoId())).hide(baseFragment).addToBackStack(null).commit();
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject jumpToTopicDetail(String topicId)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    // Same digit check as approveTopic; Long.valueOf on a too-long digit string throws, giving
    // errno 3.
    if ((topicId == null) || (topicId.equals("")) || (!topicId.matches("\\d+")))
    {
      result.put("Errno", "params error");
      return result;
    }
    final long id = Long.valueOf(topicId).longValue();
    // The page calls from the WebView's thread; fragments change on the main one.
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        TopicDetailFragment.launch(baseFragment, id);
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject jumpToUserDetail(String userId)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    // Same digit check and overflow behavior as jumpToTopicDetail.
    if ((userId == null) || (userId.equals("")) || (!userId.matches("\\d+")))
    {
      result.put("Errno", "params error");
      return result;
    }
    final long id = Long.valueOf(userId).longValue();
    // The page calls from the WebView's thread; fragments change on the main one.
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        PeopleDetailsFragment.launch(baseFragment, id);
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject launchTopic(String launchTopicName)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    if ((launchTopicName == null) || (launchTopicName.equals("")))
    {
      result.put("Errno", "params error");
      return result;
    }
    final String label = launchTopicName;
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        // The launch popup is centered on the fragment's root view and carries the page's label.
        new LaunchChoosePopupBuilder(outer.getActivity()).setFragment(baseFragment).setLabel(label).create().showAtLocation(outer.rootView, Gravity.CENTER, 0, 0);
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject openUrlByBrowser(String url)
    throws JSONException
  {
    // The url is not checked: a null url or one no installed app can open throws inside this
    // method and comes back as errno 3. startActivity is called from the bridge's thread, not
    // posted.
    Uri uri = Uri.parse(url);
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    this.outer.startActivity(intent);
    JSONObject result = new JSONObject();
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject setWebViewTitle(String titleName)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    if ((titleName == null) || (titleName.equals("")))
    {
      result.put("Errno", "params error");
      return result;
    }
    // An empty or null title is refused here, before anything is posted.
    this.baseFragment.getActivity().runOnUiThread(new WebTitleTask(this, titleName));
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject shareApp()
    throws JSONException
  {
    // Takes no arguments and always returns "0"; the sharing itself runs on the main thread.
    this.baseFragment.getActivity().runOnUiThread(new AppShareTask(this));
    JSONObject result = new JSONObject();
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject shareTopic(String biuId)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    if ((biuId == null) || (biuId.equals("")) || (!biuId.matches("\\d+")))
    {
      result.put("Errno", "params error");
      return result;
    }
    // Asks for the topic with all attributes and related data; the share dialog follows only when
    // the request's callback runs.
    Map<String, String> query = new HashMap<>();
    query.put("attrs", "all");
    query.put("related", "import");
    showWaitingWindow();
    RestClient.create(GetBiuDetailService.class).get(biuId, query, new TopicShareLoadCallback(this));
    // "0" means the request was sent; a failure shows up only through the callback, not in this
    // result.
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject shareUrl(String shareTitle, String shareText, String shareUrl, String shareImage)
    throws JSONException
  {
    JSONObject result = new JSONObject();
    // The four values go to the share task as given, including null or empty ones.
    this.baseFragment.getActivity().runOnUiThread(new UrlShareTask(this, shareTitle, shareText, shareUrl, shareImage));
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject versionUpdateCheck()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    // The automatic popup is turned off and the listener set on the static agent, so the check's
    // answer comes through VersionCheckListener instead of the library's own dialog.
    UmengUpdateAgent.setUpdateAutoPopup(false);
    UmengUpdateAgent.setUpdateListener(new VersionCheckListener(this));
    showWaitingWindow();
    // The page calls from the WebView's thread; the answer's dialog shows on the main one.
    final android.app.Activity activity = this.baseFragment.getActivity();
    activity.runOnUiThread(new Runnable() {
      public void run() {
        UmengUpdateAgent.update(activity);
      }
    });
    result.put("Errno", "0");
    return result;
  }
  
  public JSONObject webBack()
    throws JSONException
  {
    JSONObject result = new JSONObject();
    this.baseFragment.getActivity().runOnUiThread(new Runnable() {
      public void run() {
        // Pops the fragment back stack, which leaves the whole web screen, not just one page of
        // web history.
        baseFragment.getFragmentManager().popBackStack();
      }
    });
    result.put("Errno", "0");
    return result;
  }
}
