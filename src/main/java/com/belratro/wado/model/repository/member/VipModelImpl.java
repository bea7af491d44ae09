/*
 * Loads the VIP conditions and the signed-in user's applications of a type, and submits a new
 * application, each answer posted as a VipResultEvent on the EventBus. A subscriber tells
 * successes apart by the fields set: conditions; applyRecords with recordsLoaded; or applyCode
 * with applied. Every failure posts an event carrying only the error, through postError.
 */
package com.belratro.wado.model.repository.member;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.member.VipResultEvent;
import com.belratro.wado.model.models.VipApplyRecordBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VipModelImpl implements VipModel {

    private static void postError(Throwable error) {
        VipResultEvent event = new VipResultEvent();
        event.error = error;
        EventBus.getInstance().post(event);
    }

    @Override
    public void loadConditions() {
        RestClient.create(MemberService.class).getVipConditions(new Callback<List<String>>() {
            @Override
            public void success(List<String> conditions, Response response) {
                VipResultEvent event = new VipResultEvent();
                event.conditions = conditions;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error);
            }
        });
    }

    @Override
    public void queryVipState(String type) {
        RestClient.create(MemberService.class).getVipApplications(type, new Callback<List<VipApplyRecordBean>>() {
            @Override
            public void success(List<VipApplyRecordBean> records, Response response) {
                VipResultEvent event = new VipResultEvent();
                event.applyRecords = records;
                // recordsLoaded marks a records answer even when the list is empty or null.
                event.recordsLoaded = true;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error);
            }
        });
    }

    @Override
    public void applyVip(String type) {
        Map<String, String> body = new HashMap<>();
        // The type goes in the request body here, whereas queryVipState sends it as a query
        // parameter.
        body.put("type", type);
        RestClient.create(MemberService.class).applyVip(body, new Callback<Map<String, Object>>() {
            @Override
            public void success(Map<String, Object> answer, Response response) {
                VipResultEvent event = new VipResultEvent();
                // String.valueOf turns a missing "code" into the text "null" and a number into its
                // text form, so applyCode is never a null reference.
                event.applyCode = String.valueOf(answer.get("code"));
                event.applied = true;
                EventBus.getInstance().post(event);
            }

            @Override
            public void failure(RetrofitError error) {
                postError(error);
            }
        });
    }
}
