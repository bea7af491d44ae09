package com.belratro.wado.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratro.wado.ui.BaseActivity;
import com.wadoufdg.rthtjhc.R;

/**
 * The dialog builder
 */
public class CustomDialogBuilder {

  private String messageText;
  /**
   * Null until create() runs, and replaced on every create().
   */
  public EditText messageInput;
  private SpannableStringBuilder titleText;
  private String positiveText;
  private String negativeText;
  String inputText;
  String inputHint;
  private int iconRes;
  DialogInterface.OnClickListener positiveListener;
  DialogInterface.OnClickListener negativeListener;
  Context context;
  private TextWatcher inputWatcher;

  /**
   * A null context falls back to the main activity instance.
   */
  public CustomDialogBuilder(Context context) {
    if (context == null)
      this.context = BaseActivity.MainActivity.instance;
    else
      this.context = context;
  }

  /**
   * Creates and initializes a customized dialog according to the preset properties
   * @return A customized dialog
   */
  @SuppressLint("Override")
  public LoadingDialog create() {
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final LoadingDialog dialog = new LoadingDialog(context, R.style.Dialog);

    //To keep the dialog away from software keyboard
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    View layout = inflater.inflate(R.layout.dialog_custom, null);
    dialog.addContentView(layout, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    LinearLayout dialogContent = (LinearLayout) layout.findViewById(R.id.dialog_message_layout);
    // set the dialog title if title not null
    TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
    if (titleText != null) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(titleText);
    } else {
      titleView.setVisibility(View.GONE);
    }

    // The bar shows when a message or an input hint is set.
    layout.findViewById(R.id.dialog_message_bar).setVisibility(
        messageText == null && inputHint == null ? View.GONE : View.VISIBLE
    );
    TextView messageView = (TextView) layout.findViewById(R.id.dialog_message);
    if (messageText != null) {
      messageView.setText(messageText);
      messageView.setVisibility(View.VISIBLE);
    } else {
      messageView.setVisibility(View.GONE);
    }
    messageInput = (EditText) layout.findViewById(R.id.dialog_message_input);
    // Select-all on focus lets typing replace the preset text. The watcher is attached on every
    // create().
    if (inputText != null || inputHint != null) {
      messageInput.setText(inputText);
      messageInput.setHint(inputHint);
      messageInput.setVisibility(View.VISIBLE);
      if (inputWatcher != null) messageInput.addTextChangedListener(inputWatcher);
      messageInput.setSelectAllOnFocus(true);
    } else {
      messageInput.setVisibility(View.GONE);
      // Without an input, the content background is made fully transparent.
      dialogContent.getBackground().setAlpha(0);
    }

    //If positive button's text is null
    TextView positiveButton = (TextView) layout.findViewById(R.id.dialog_positive_button);
    if (positiveText != null) {
      positiveButton.setText(positiveText);
      positiveButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (positiveListener != null) {
            // The listener receives 0 as "which".
            positiveListener.onClick(dialog, 0);
          }
          dialog.dismiss();
        }
      });
    } else {
      positiveButton.setVisibility(View.GONE);
    }

    //If negative button's text is null
    TextView negativeButton = (TextView) layout.findViewById(R.id.dialog_negative_button);
    if (negativeText != null) {
      negativeButton.setText(negativeText);
      negativeButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          if (negativeListener != null) {
            // Also passes 0, so one listener shared by both buttons cannot tell them apart by
            // "which".
            negativeListener.onClick(dialog, 0);
          }
          dialog.dismiss();
        }
      });
    } else {
      negativeButton.setVisibility(View.GONE);
    }

    //Whether we have an icon or not
    ImageView icon = (ImageView) layout.findViewById(R.id.dialog_close_app_icon);
      // A resource id of 0 means no icon.
      if(iconRes != 0) {
        icon.setImageResource(iconRes);
        icon.setVisibility(View.VISIBLE);
      }
      else icon.setVisibility(View.GONE);
      // set close app icon to invisible if there's no icon

    // hide the button bar when there are no buttons
    if (positiveText == null && negativeText == null) {
      layout.findViewById(R.id.dialog_button_bar).setVisibility(View.GONE);
    }

    // create the dialog
    dialog.setContentView(layout);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialog) {
      }
    });
    // Touching outside or pressing back cancels the dialog.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
    return dialog;
  }

  public CustomDialogBuilder setTitle(int res) {
    // A res of 0 or less clears the title. The String cast holds only for unstyled string
    // resources.
    return setTitle(res > 0 ? (String) context.getText(res) : null);
  }

  /**
   * Set the Dialog title from a SpannableStringBuilder
   *
   * @param title
   * @return this builder
   */
  public CustomDialogBuilder setTitle(SpannableStringBuilder title) {
    this.titleText = title;
    return this;
  }

  /**
   * Set the Dialog title from String
   *
   * @param message
   * @return this builder
   */
  public CustomDialogBuilder setTitle(String message) {
    return setTitle(message == null ? null : new SpannableStringBuilder(message));
  }

  /**
   * Set the positive button resource and it's listener
   *
   * @param res
   * @param listener
   * @return this builder
   */
  public CustomDialogBuilder setPositiveButton(int res, DialogInterface.OnClickListener listener) {
    return setPositiveButton(res > 0 ? (String) context.getText(res) : null, listener);
  }

  /**
   * Set the positive button text and it's listener
   *
   * @param text
   * @param listener
   * @return this builder
   */
  public CustomDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
    this.positiveText = text;
    this.positiveListener = listener;
    return this;
  }

  /**
   * Set the text, hint and watcher for the message input
   *
   * @param text
   * @return this builder
   */
  public CustomDialogBuilder setInput(String text, String hint, TextWatcher watcher) {
    // Clears any message, so the message and the input are exclusive unless setMessage is called
    // afterwards.
    this.messageText = null;
    this.inputText = text;
    this.inputHint = hint;
    this.inputWatcher = watcher;
    return this;
  }

  /**
   * Set the Dialog message from resource
   *
   * @param res
   * @return this builder
   */
  public CustomDialogBuilder setMessage(int res) {
    // A res of 0 or less clears the message.
    return setMessage(res > 0 ? (String)context.getText(res) : null);
  }

  /**
   * Set the negative button resource and it's listener
   *
   * @param res
   * @param listener
   * @return this builder
   */
  public CustomDialogBuilder setNegativeButton(int res, DialogInterface.OnClickListener listener) {
    return setNegativeButton(res > 0 ? (String) context.getText(res) : null, listener);
  }

  /**
   * Set the Dialog message from String
   *
   * @param message
   * @return this builder
   */
  public CustomDialogBuilder setMessage(String message) {
    this.messageText = message;
    return this;
  }

  /**
   * Set the negative button text and it's listener
   *
   * @param text
   * @param listener
   * @return this builder
   */
  public CustomDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
    this.negativeText = text;
    this.negativeListener = listener;
    return this;
  }

  public CustomDialogBuilder setIcon(int res) {
    this.iconRes = res;
    return this;
  }
}
