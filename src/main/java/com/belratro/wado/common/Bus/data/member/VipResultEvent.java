package com.belratro.wado.common.Bus.data.member;

import com.belratro.wado.model.models.VipApplyRecordBean;

import java.util.List;

/**
 * A result of VipModel: an application sent, the application records, or the VIP conditions.
 */
public class VipResultEvent {

    public Throwable error;

    /**
     * The backend's answer code to an application.
     */
    public String applyCode;

    public boolean applied;

    public List<VipApplyRecordBean> applyRecords;

    public boolean recordsLoaded;

    public List<String> conditions;
}
