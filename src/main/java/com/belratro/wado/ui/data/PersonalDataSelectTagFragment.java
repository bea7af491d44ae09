/*
 * Shows a TagSelector over the current tags and, on the right button, sends the selection to
 * ProfileService. initViews turns the "tags" argument into TagSelector's comma-terminated form;
 * saveTags trims the last comma, updates AccountManager and the cache on success, then posts the
 * event and closes the page. Tag changes are read from tagSelector only when saving.
 */
package com.belratro.wado.ui.data;

import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ModifyPersonalDataEvent;
import com.belratro.wado.common.helper.TagCallback;
import com.belratro.wado.common.helper.TagSelector;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.ProfessionTagBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.ProfileService;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Picks the user's tags, from a list or typed in; the right button saves them and tells the
 * profile page with a "tags" ModifyPersonalDataEvent. Opened with the current tags in "tags".
 */
public class PersonalDataSelectTagFragment extends BaseFragment implements TagCallback {

    @BindView(R.id.personal_data_select_tag_topbar)
    TopBar mTopBar;

    @BindView(R.id.personal_data_select_tag_container)
    LinearLayout mTagContainer;

    private TagSelector tagSelector;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_data_select_tag;
    }

    @Override
    protected void initViews() {
        // A missing bundle or key counts as no tags. After that, null, "" and "null" become "",
        // "a,b" gains its comma as "a,b,", and "a,b," stays as it is.
        String tags = getArguments() == null ? null : getArguments().getString("tags");
        // TagSelector keeps its choice as a comma-terminated list such as "a,b,".
        String selected = tags == null || tags.equals("") || tags.equals("null") ? ""
                : (tags.endsWith(",") ? tags : tags + ",");
        tagSelector = new TagSelector(selected, getActivity(), mTagContainer, 1, this);
        tagSelector.setTags(getString(R.string.personal_data_tag_choices));
        mTopBar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onLeftClick() {
                // Leaving by the left button saves nothing.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onRightClick() {
                saveTags();
            }
        });
    }

    /**
     * Sends the chosen tags, "a,b" without the last comma.
     */
    private void saveTags() {
        String selected = tagSelector.selectedTags;
        // "a,b," becomes "a,b", and an empty choice sends "".
        final String tags = selected.endsWith(",") ? selected.substring(0, selected.length() - 1) : selected;
        HashMap<String, String> params = new HashMap<>();
        params.put("tags", tags);
        // Both callbacks hide this indicator, but only while the fragment is still added.
        showDefaultWaiting();
        RestClient.create(ProfileService.class).updateProfile(AccountManager.getInstance().getUserInfoId(), params,
                new Callback<UserBean>() {
                    @Override
                    public void success(UserBean user, Response response) {
                        // The account and cache are updated even when the page has already gone,
                        // so the saved tags are kept either way.
                        AccountManager.getInstance().setTags(tags);
                        CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
                        // The remaining calls need a live fragment: getFragmentManager and the
                        // waiting view belong to an attached one.
                        if (isAdded()) {
                            hideWaiting();
                            // The event carries the trimmed string, the same one sent to the
                            // server and stored in AccountManager.
                            EventBus.getInstance().post(new ModifyPersonalDataEvent("tags", tags));
                            getFragmentManager().popBackStack();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (isAdded()) {
                            hideWaiting();
                            showMessage(error.getMessage());
                        }
                    }
                });
    }

    /**
     * The selection is read from tagSelector only on save, so changes need no handling here.
     */
    @Override
    public void onTagsChanged(List<ProfessionTagBean> tags) {
    }

    @Override
    public void showMessage(String message) {
        // Failures of the tag update show their message through this short toast.
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
