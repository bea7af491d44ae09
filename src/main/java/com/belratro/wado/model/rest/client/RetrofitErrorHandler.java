/*
 * Turns every failed Retrofit call into a RetrofitError whose message is a localized, user-facing
 * string and whose URL field holds the backend's numeric error code, and lets callbacks read that
 * code back. handleError sorts the failure by kind. For HTTP failures it takes the last word of
 * the message as the code and maps it to a string resource through getErrorMessage. Other kinds
 * keep the code -1 and get a fixed message. codeOf reads the packed code back, first unwrapping
 * the wrapper Retrofit puts around the returned error.
 */
package com.belratro.wado.model.rest.client;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.logger.Logger;
import com.wadoufdg.rthtjhc.R;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Takes effect only once set as a RestAdapter's error handler. Every string it produces comes from
 * the application's resources, so WadoApplication.getInstance() must already be available.
 */
public class RetrofitErrorHandler implements ErrorHandler {

    private static final String tag = RetrofitErrorHandler.class
            .getSimpleName();

    /**
     * Maps a backend code to its display string. Any code not listed, including -1 or 0, falls to
     * unkown_error, so the result is never null while the resource lookup succeeds. Reading
     * through getString on the application or through its Resources returns the same text.
     */
    private String getErrorMessage(int code) {
        String errorMessage = null;

        switch (code) {
            case 1000:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_get_phone_code_wrong);
                break;
            case 1001:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_get_phone_code_not_exist);
                break;
            case 1002:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.lack_of_params);
                break;
            case 1003:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_get_phone_code_too_fast);
                break;
            case 1004:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_get_phone_code_server_no_response);
                break;
            case 1010:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_phone_number_existed);
                break;
            case 1011:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_fail);
                break;
            case 1012:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_phone_number_not_existed);
                break;
            case 1013:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.third_party_no_bond);
                break;
            case 1014:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.sys_setting_change_password_old_password_wrong);
                break;
            case 1015:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_user_forbid);
                break;
            case 1016:
                errorMessage = WadoApplication.getInstance().getString(R.string.forbidden_to_login);
                break;
            case 1020:
                // Code 1020 is the only case with a side effect: the account manager is told about
                // the token error, with the same message, before the text is returned. Each
                // handled 1020 response triggers it once.
                AccountManager.handleTokenError(WadoApplication.getInstance().getResources().getString(R.string.login_user_token_error));
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.login_user_token_error);
                break;
            case 1021:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.user_no_authority);
                break;
            case 1032:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.event_not_exist);
                break;
            case 1043:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.topic_out_of_date);
                break;
            case 1044:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.topic_not_launched_by_self);
                break;
            case 1045:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.forbidden_to_speek);
                break;
            case 1046:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.forbiddent_to_propagation_biu);
                break;
            case 1048:
                errorMessage = WadoApplication.getInstance().getString(R.string.reply_topic_frequently);
                break;
            case 1050:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.version_too_old);
                break;
            case 1051:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.operation_too_fast);
                break;
            case 1053:
                errorMessage = WadoApplication.getInstance().getString(R.string.third_party_validation_failure);
                break;
            case 1060:
                errorMessage = WadoApplication.getInstance().getString(R.string.being_apply);
                break;
            case 1061:
                errorMessage = WadoApplication.getInstance().getString(R.string.not_up_to_standard);
                break;
            case 2000:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.server_no_response);
                break;
            case 2001:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.can_not_connect_huanxin_server);
                break;
            default:
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.unkown_error);
                break;
        }

        return errorMessage;
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        // Retrofit delivers the returned Throwable in place of the original, so the original error
        // survives only in this log line and the reports below.
        Logger.info(tag, "Error Kind: " + retrofitError.getKind()
                + " message: " + retrofitError.getMessage());

        // Stays "-1" for network, conversion and other kinds, which codeOf then reads as -1.
        String errorCode = "-1";
        // 解析错误信息
        String errorMessage = "";
        if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {
            try {
                // Example: a message "400 1012" splits into ["400", "1012"], giving code 1012 and
                // the phone-number-not-existed text. A null message throws a NullPointerException
                // here and lands in the catch.
                String[] temps = retrofitError.getMessage().split(" ");
                errorCode = temps[temps.length - 1];
                errorMessage = getErrorMessage(Integer.parseInt(errorCode));
            } catch (Exception ex) {
                errorMessage = WadoApplication.getInstance().getResources().getString(R.string.get_data_from_server_error);
                Logger.report(WadoApplication.getInstance(), "parse retrofitError fail, message["
                        + retrofitError + "]");
            }
        } else if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            // NETWORK is Retrofit's kind for I/O failures while talking to the server, shown to
            // the user as network unavailable.
            Logger.report(WadoApplication.getInstance(), "network error. retrofitError[" + retrofitError.toString() + "]");
            errorMessage = WadoApplication.getInstance().getResources().getString(R.string.network_not_available);
        } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {
            Logger.report(WadoApplication.getInstance(), "conversion error. retrofitError[" + retrofitError.toString() + "]");
            // CONVERSION (a body that could not be converted) and any remaining kind both show the
            // same no-response text.
            errorMessage = WadoApplication.getInstance().getResources().getString(R.string.server_no_response);
        } else {
            Logger.report(WadoApplication.getInstance(), "other error. retrofitError[" + retrofitError.toString() + "]");
            errorMessage = WadoApplication.getInstance().getResources().getString(R.string.server_no_response);
        }

        // The code travels in the slot Retrofit uses for the URL. Retrofit hands callbacks its own
        // wrapper of the returned error, so getMessage() there yields the text and
        // getCause().getUrl() the code (see codeOf).
        RetrofitError error = RetrofitError.unexpectedError(errorCode,
                new Throwable(errorMessage));

        // Only errorCode and errorMessage survive into the new error, which Retrofit marks as kind
        // UNEXPECTED whatever the original kind was.
        return error;
    }


    /**
     * The backend's code carried by an error that reached a callback, or -1.
     */
    public static int codeOf(Throwable error) {
        // A RetrofitError whose cause is itself a RetrofitError is unwrapped one level. Both the
        // error built by handleError and Retrofit's wrapper of it therefore give the same code.
        Throwable carrier = error instanceof RetrofitError && error.getCause() instanceof RetrofitError
                ? error.getCause() : error;
        try {
            // Every failure becomes -1. A null argument throws NullPointerException, a
            // non-RetrofitError throws ClassCastException, and a null or non-numeric URL throws
            // NumberFormatException.
            return Integer.parseInt(((RetrofitError) carrier).getUrl());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
