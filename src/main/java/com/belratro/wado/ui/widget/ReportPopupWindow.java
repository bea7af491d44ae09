/*
 * Builder inflates the report layout into a full-screen popup, wires up the three reason views and
 * the cancel view, and returns the window for the caller to show. Tapping a reason dismisses the
 * window and posts targetId, targetType and the tapped text through PeopleService.report. The
 * result is then toasted on the builder's context.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.PeopleService;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks why a user (target type 1) or a topic (2) is reported, then reports it to the backend.
 */
public class ReportPopupWindow extends PopupWindow {

    private ReportPopupWindow(View view) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public static class Builder {

        private final Context context;

        private final String targetId;

        /**
         * This is sent to the backend as its decimal string.
         */
        private final int targetType;

        public Builder(Context context, String targetId, int targetType) {
            this.context = context;
            this.targetId = targetId;
            this.targetType = targetType;
        }

        public ReportPopupWindow build() {
            // The view is inflated without a parent, since the popup itself hosts it.
            View view = LayoutInflater.from(context).inflate(R.layout.popup_report, null);
            final ReportPopupWindow window = new ReportPopupWindow(view);
            int[] reasons = {R.id.report_reason_spam, R.id.report_reason_offensive, R.id.report_reason_fake};
            for (final int reason : reasons) {
                view.findViewById(reason).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        // The reason sent is the label shown on the tapped view, so each reason
                        // view must be a TextView.
                        report(((android.widget.TextView) v).getText().toString());
                    }
                });
            }
            view.findViewById(R.id.report_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                }
            });
            return window;
        }

        private void report(String reason) {
            Map<String, String> body = new HashMap<>();
            body.put("targetId", targetId);
            body.put("targetType", Integer.toString(targetType));
            body.put("reason", reason);
            // The callback runs after the window has closed, and it uses the builder's context to
            // show the toast.
            RestClient.create(PeopleService.class).report(body, new Callback<Response>() {
                @Override
                public void success(Response o, Response response) {
                    MessageToast.makeText(context, R.string.report_sent, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void failure(RetrofitError error) {
                    // String.valueOf turns a null message into the text "null" rather than
                    // throwing.
                    MessageToast.makeText(context, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
