/*
 * Edits one profile text value (nickname, job, city, signature or alias) in a single EditText.
 * initWindowParams reads the "position", "modifyType" and optional "lastText" arguments. It sets
 * the title, a PasswordTextWatcher and a limit hint for the type, and routes ripple completions
 * into onClick. On a valid submit, the text is posted on the EventBus, as an AliasModifyEvent with
 * position for "alias" or a ModifyPersonalDataEvent with the type otherwise, and the fragment pops
 * itself. Cancel pops without posting.
 */
package com.belratro.wado.ui.data;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.common.Bus.event.AliasModifyEvent;
import com.belratro.wado.common.Bus.event.ModifyPersonalDataEvent;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.PasswordTextWatcher;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.ResourceUtils;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Show of the modified data fragment
 *
 */
public class PersonalDataModifyFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Log tag for the submit failure path.
     */
    private final static String TAG = PersonalDataModifyFragment.class.getSimpleName();
    /**
     * Position of the modified item in its list
     */
    private int position;
    /**
     * Type of the user information being modified, e.g. "userName" when the user modifies the name.
     */
    private String modifyType;

    @BindView(R.id.personal_data_modify_title)
    TextView mTitle;

    @BindView(R.id.text_num_limited)
    TextView mLimitedText;

    @BindView(R.id.edit_personal_data)
    EditText mEditData;

    @BindView(R.id.modify_personal_data_cancel_ripple)
    RippleView mCancelRipple;

    @BindView(R.id.modify_personal_data_submit_ripple)
    RippleView mSubmitRipple;

    /**
     * This page parameter initialization
     */
    private void initWindowParams() {
        // Focuses the editor and toggles the soft keyboard so it can show. A keyboard that is
        // already open is hidden by the toggle.
        mEditData.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // The default hint is 6. The job and alias types keep it, and so does an unknown type. For
        // every type, the hint number is half the first PasswordTextWatcher argument, for example
        // 20 gives 10 and 100 gives 50.
        mLimitedText.setText(
                String.format(
                        getActivity().getResources().getString(R.string.personal_data_modify_limit),
                        6));
        // getArguments() must be non-null here, even though it is checked only later. A missing
        // position defaults to -1. A missing modifyType becomes "", which matches no branch, so no
        // title or watcher is set.
        position = getArguments().getInt("position", -1);
        modifyType = getArguments().getString("modifyType", "");
        if (modifyType.equals("userName")) {
            mTitle.setText(getResources().getString(R.string.personal_data_modify_nickname_title));
            mEditData.addTextChangedListener(new PasswordTextWatcher(
                    20, false));
            mLimitedText.setText(
                    String.format(getActivity().getResources().getString(R.string.personal_data_modify_limit),
                            10));
        } else if (modifyType.equals("job")) {
            mTitle.setText(getResources().getString(R.string.personal_data_modify_profession_title));
            mEditData.addTextChangedListener(new PasswordTextWatcher(
                    12, false));
        } else if (modifyType.equals("city")) {
            mTitle.setText(getResources().getString(R.string.personal_data_modify_city_title));
            mEditData.addTextChangedListener(new PasswordTextWatcher(
                    20, false));
            mLimitedText.setText(
                    String.format(getActivity().getResources().getString(R.string.personal_data_modify_limit),
                            10));
        } else if (modifyType.equals("signature")) {
            mTitle.setText(getResources().getString(R.string.personal_data_modify_signature_title));
            mEditData.addTextChangedListener(new PasswordTextWatcher(
                    100, false));
            mLimitedText.setText(
                    String.format(getActivity().getResources().getString(R.string.personal_data_modify_limit),
                            50));
            // Signature is the only type that resizes the editor, giving it a fixed height of
            // 110dp.
            mEditData.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtils.dpToPx(getActivity(), 110.0F)));
        } else if (modifyType.equals("alias")) {
            mTitle.setText(R.string.popup_set_alias);
            mEditData.addTextChangedListener(new PasswordTextWatcher(
                    12, false));
        }
        // Prefills the previous value with the cursor at its end. A failure while placing the
        // cursor is ignored.
        if (getArguments() != null && getArguments().getString("lastText") != null) {
            String lastText = getArguments().getString("lastText", "");
            mEditData.setText(lastText);
            try {
                mEditData.setSelection(lastText.length());
            } catch (Exception e) {
            }
        }
        // Both ripples call onClick only after their animation completes, so the id switch in
        // onClick handles them like ordinary clicks.
        mCancelRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mCancelRipple);
            }
        });
        mSubmitRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mSubmitRipple);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return (R.layout.personal_data_modify_fragment);
    }

    @Override
    protected void initViews() {
        initWindowParams();
    }

    @Override
    public void onClick(View view) {
        // Presses that ClickUtils.isFastClick flags for the same id are ignored.
        if (!ClickUtils.isFastClick(view.getId())) {
            switch (view.getId()) {
                case R.id.modify_personal_data_cancel_ripple:
                    // Cancel leaves without posting any event.
                    getFragmentManager().popBackStack();
                    break;
                case R.id.modify_personal_data_submit_ripple:
                    if (mEditData == null) {
                        return;
                    }
                    try {
                        // Names must reach a ResourceUtils.getTextLength of 4 before the empty
                        // check runs. A whitespace-only name that long still fails as empty.
                        if (modifyType.equals("userName")
                                && (ResourceUtils.getTextLength(mEditData.getText().toString())
                                < 4)) {
                            MessageToast.makeText(getActivity(),
                                    getString(R.string.input_name_too_short), Toast.LENGTH_SHORT).show();
                            break;
                        } else if (mEditData.getText() == null
                                || mEditData.getText().toString().trim().equals("")) {
                            MessageToast.makeText(getActivity(), getString(R.string.input_none), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            // The alias event carries the list position, so the receiver knows
                            // which item changed. Other types carry modifyType instead.
                            if (modifyType.equals("alias")) {
                                EventBus.getInstance().post(new AliasModifyEvent(position,
                                        mEditData.getText().toString()));
                            } else {
                                EventBus.getInstance().post(
                                        new ModifyPersonalDataEvent(modifyType, mEditData.getText().toString()));
                            }
                            // The fragment is popped only after the event has been posted.
                            getFragmentManager().popBackStack();
                            break;
                        }
                    } catch (Exception e) {
                        // Any exception during validation or posting is logged and shown as a
                        // toast, and the screen stays open.
                        Logger.error(TAG, "Failed to submit personal data modification", e);
                        MessageToast.makeText(getActivity(), getString(R.string.unkown_error), Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are cleared before teardown so that a ripple finishing afterwards no longer
        // reaches onClick.
        mCancelRipple.setOnRippleCompleteListener(null);
        mSubmitRipple.setOnRippleCompleteListener(null);
        super.onDestroyView();
    }
}
