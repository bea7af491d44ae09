/*
 * Shows the device's contacts in a list that holds contacts already on the app, with a follow
 * button, and phone friends to invite. initViews creates both presenters and the adapter around
 * one shared item list and wires the back button. After a 300 ms delay it checks the READ_CONTACTS
 * permission. Once the permission is granted, ContactsPresenter loads the contacts and reports
 * back through addContacts, setInvitationPosition, sendInvitationSms and openPeopleDetails. Follow
 * results arrive through the AttendView callbacks, and AttentionStateEvent bus events repaint
 * matching rows in place.
 */
package com.belratro.wado.ui.manager;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.AttentionStateEvent;
import com.belratro.wado.model.models.PhoneBookListItem;
import com.belratro.wado.presenter.attend.AttendPresenterImpl;
import com.belratro.wado.presenter.attend.FollowListener;
import com.belratro.wado.presenter.member.ContactsPresenter;
import com.belratro.wado.presenter.member.ContactsPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.view.attend.AttendView;
import com.belratro.wado.view.member.ContactsView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookFragment extends BaseFragment implements ContactsView, AttendView {

    private final static String TAG = PhoneBookFragment.class.getSimpleName();

    @BindView(R.id.phone_book_back) Button mBack;
    @BindView(R.id.phone_book_list) CustomRecyclerView mRecyclerView;

    /**
     * The adapter holds this same list by reference, so addContacts only has to append and notify,
     * and the field must not be replaced after initWindowParams.
     */
    private List<PhoneBookListItem> items;
    private ContactsPresenter contactsPresenter;
    private FollowListener attendPresenter;
    private PhoneBookListAdapter phoneBookAdapter;

    /**
     * Uses mRecyclerView, so it can only run after the views are bound. Both presenters receive
     * this fragment as their view.
     */
    private void initWindowParams() {
        items = new ArrayList<>();
        contactsPresenter = new ContactsPresenterImpl(this);
        attendPresenter = new AttendPresenterImpl(this, getClass().getSimpleName());
        phoneBookAdapter = new PhoneBookListAdapter(items, contactsPresenter, attendPresenter);
        mRecyclerView.setAdapter(phoneBookAdapter);

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Only wires the back button, which pops this fragment off the fragment back stack.
     */
    private void showWaitingView() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    // request code 8 is used for the contacts permission request
    final void checkContactsPermission() {
        // There are three branches. If the permission is already granted, contacts load at once.
        // If a rationale should be shown, a dialog explains first and asks only when the user
        // presses OK. Otherwise the permission is requested directly.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED) {
            contactsPresenter.loadContacts();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                getActivity(), Manifest.permission.READ_CONTACTS)) {
            new CustomDialogBuilder(getActivity())
                    .setMessage(R.string.permission_contact_request)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The fragment's own requestPermissions is used, so the result comes
                            // back to onRequestPermissionsResult below with the same code.
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 8);
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .create()
                    .show();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 8);
        }
    }

    @Override
    public void onPageShow() {
        showDefaultWaiting();
    }

    @Override
    public void onPageHide() {
        hideWaiting();
    }

    /**
     * True only while the fragment is attached to an activity and visible.
     */
    @Override public boolean isViewAlive() {
        return getActivity() != null && isVisible();
    }

    @Override public void onEmptyList() {
    }

    /**
     * The success text is shown through showErrorToast, which displays it the same way as
     * showToast. The row's button is repainted separately, by the AttentionStateEvent handler.
     */
    @Override public void onFollowSuccess(long user_info_id, int position) {
        showErrorToast(WadoApplication.appContext.getString(R.string.recommend_user_attend_success));
    }

    @Override public void onFollowFailure(long user_info_id, int position) {

    }

    /**
     * Returns the hosting activity, which is null once the fragment is detached.
     */
    @Override public Context getContext() {
        return getActivity();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_phone_book;
    }

    @Override protected void initViews() {
        initWindowParams();
        showWaitingView();
        // The permission check waits 300 ms on a Handler bound to the calling thread's looper. The
        // isAdded guard skips it if the user has left during the delay, because the check calls
        // getActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    checkContactsPermission();
                }
            }
        }, 300L);
    }

    /**
     * Each call appends to the rows already present and does not clear them.
     */
    @Override public void addContacts(List<PhoneBookListItem> contactsList) {
        items.addAll(contactsList);
        phoneBookAdapter.notifyDataSetChanged();
    }

    @Override public void setInvitationPosition(int position) {
        phoneBookAdapter.setInvitationPosition(position);
    }

    /**
     * Builds an smsto: URI for the number and pre-fills the message through the sms_body extra,
     * then lets the system pick the messaging app.
     */
    @Override public void sendInvitationSms(String phoneNumber) {
        Intent sendTo = new Intent(Intent.ACTION_SENDTO);
        sendTo.setData(Uri.parse("smsto:" + phoneNumber));
        sendTo.putExtra("sms_body",
                WadoApplication.appContext.getString(R.string.invitation_message));
        startActivity(sendTo);
    }

    @Override public void openPeopleDetails(long userInfoId) {
        PeopleDetailsFragment.launch(this, userInfoId);
    }

    @Override public void showToast(String text) {
        MessageToast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override public void showErrorToast(String text) {
        MessageToast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * This is an Otto subscriber. The guard drops events that arrive before initViews has created
     * the adapter or after the fragment is detached.
     */
    @Subscribe public void changeAttentionState(AttentionStateEvent event) {
        if (!isAdded() || mRecyclerView == null || phoneBookAdapter == null) {
            return;
        }
        phoneBookAdapter.refreshAttendState(mRecyclerView, event.userInfoId, event.isFollow);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                     int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers an empty grantResults array when the request is interrupted. Because
        // only one permission is asked for, exactly one granted result is required, and anything
        // else shows the denial toast.
        if (requestCode == 8) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactsPresenter.loadContacts();
            } else {
                // The application context is used here because getActivity may already be null
                // when the result comes back.
                MessageToast.makeText(WadoApplication.appContext, R.string.permission_contact, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before initViews ran, when neither presenter
        // was created.
        if (contactsPresenter != null) {
            contactsPresenter.detachView();
        }
        if (attendPresenter != null) {
            attendPresenter.destroy();
        }
    }
}
