/*
 * Shows every user who approved one biu as a five-column grid of avatars, fetched once from the
 * topic service when the views are set up. newInstance stores the biu id in the arguments.
 * initViews wires the grid to the users list it shares with the adapter, then starts the request.
 * The callback refills that list in place and refreshes the adapter. Tapping an avatar opens that
 * user's profile unless it is the signed-in user, and the back button pops the page.
 */
package com.belratro.wado.ui.main.topic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.TopicService;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Everyone who approved a biu, as a grid of avatars; tapping one opens that user's profile.
 * Reached from "more" under the approvers of the topic detail page.
 */
public class TopicApprovedUserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * This is the grid's column count, so e.g. 12 approvers fill two full rows and two cells of a
     * third.
     */
    private static final int COLUMNS = 5;

    RecyclerView mUserGrid;
    ImageButton mBack;

    /**
     * The adapter holds this same list object, so the callback changes it in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private final List<UserBean> users = new ArrayList<>();

    private TopicApprovedUserAdapter adapter;

    /**
     * The id travels in the arguments under "biuId" so it survives the fragment being re-created;
     * initViews reads it back under the same key.
     */
    public static TopicApprovedUserFragment newInstance(long biuId) {
        Bundle arguments = new Bundle();
        arguments.putLong("biuId", biuId);
        TopicApprovedUserFragment fragment = new TopicApprovedUserFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_approved_user;
    }

    @Override
    protected void initViews() {
        adapter = new TopicApprovedUserAdapter(this, users);
        mUserGrid.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        mUserGrid.setAdapter(adapter);
        mBack.setOnClickListener(this);
        // Expects the arguments set by newInstance; a fragment built without them has no arguments
        // to read here.
        loadUsers(getArguments().getLong("biuId"));
    }

    private void loadUsers(long biuId) {
        // The waiting indicator stays up until one of the two callbacks hides it.
        showDefaultWaiting();
        RestClient.create(TopicService.class).getApprovedUsers(biuId, new Callback<List<UserBean>>() {
            @Override
            public void success(List<UserBean> approved, Response response) {
                // The response may arrive after the page was removed; it is then dropped without
                // touching the views or the waiting indicator.
                if (!isAdded()) {
                    return;
                }
                hideWaiting();
                // The list is replaced, not appended to, and a null response leaves it empty. For
                // example, a first load of 12 users followed by a null response shows no avatars.
                users.clear();
                if (approved != null) {
                    users.addAll(approved);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) {
                    return;
                }
                hideWaiting();
                // Only errors whose cause carries a message show a toast; any other failure just
                // closes the waiting indicator.
                if (error.getCause() != null && error.getCause().getMessage() != null) {
                    MessageToast.makeText(WadoApplication.getInstance(), error.getCause().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.topic_approved_user_back) {
            getFragmentManager().popBackStack();
        }
    }

    static class TopicApprovedUserAdapter extends RecyclerView.Adapter<TopicApprovedUserAdapter.ViewHolder> {

        private final BaseFragment fragment;

        private final List<UserBean> users;

        TopicApprovedUserAdapter(BaseFragment fragment, List<UserBean> users) {
            this.fragment = fragment;
            this.users = users;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_topic_approved_user_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final UserBean user = users.get(position);
            // Every cell requests its avatar at 50 dp square.
            ImageLoader.load(holder.mAvatar, user.getAvatarUrl())
                    .resize(DimenUtils.dpToPx(50), DimenUtils.dpToPx(50)).show();
            holder.mAvatar.setOnClickListener(view -> {
                // Tapping your own avatar does nothing, so you never open your own profile from
                // here.
                if (user.getUserInfoId() != AccountManager.getInstance().getUserInfoId()) {
                    PeopleDetailsFragment.launch(fragment, user.getUserInfoId());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Every loaded user gets a cell; unlike the detail page's strip, this adapter has no
            // limit.
            return users.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mAvatar;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
