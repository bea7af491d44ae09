package com.belratro.wado.model.repository.member;

/**
 * VIP applications; results come back as VipResultEvent.
 */
public interface VipModel {

    void loadConditions();

    void queryVipState(String type);

    void applyVip(String type);
}
