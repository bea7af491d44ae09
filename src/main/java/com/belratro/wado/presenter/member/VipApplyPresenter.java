/*
 * Tracks a user's VIP application. checkApplyState reads the cached VIP flag and, if it is not
 * set, asks the model for the latest application state. applyVip then shows a reviewing or
 * approved dialog from that state, or sends a new application. Results come back as VipResultEvent
 * over the EventBus, where the first apply record sets vipState and an approved state marks the
 * account VIP and saves it. vipState starts at -1, so until a record or the VIP flag sets it,
 * applyVip sends a request.
 */
package com.belratro.wado.presenter.member;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.member.VipResultEvent;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.repository.member.VipModel;
import com.belratro.wado.model.repository.member.VipModelImpl;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.view.member.ApplyVipView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class VipApplyPresenter implements ApplyVipPresenter {

    private ApplyVipView view;
    private VipModel model;
    /**
     * Latest application state: 0 shows the reviewing dialog, 1 the approved one, and any other
     * value lets applyVip send an application.
     */
    private long vipState = -1;
    private boolean isVip;

    public VipApplyPresenter(ApplyVipView view) {
        attach(view);
        model = new VipModelImpl();
    }

    @Override
    public void detachView() {
        this.view = null;
        EventBus.getInstance().unregister(this);
    }

    public void attach(ApplyVipView view) {
        this.view = view;
        EventBus.getInstance().register(this);
        // onPageCreated runs on every attach, including the one in the constructor, right after
        // registering.
        view.onPageCreated();
    }

    @Override
    public void loadConditions() {
        model.loadConditions();
    }

    @Override
    public void applyVip(long userId) {
        // State 0 is checked before isVip, so a pending record shows the reviewing dialog even
        // when the VIP flag is set.
        if(vipState == 0L){
            new CustomDialogBuilder(view.getContext())
                    .setTitle(R.string.application_reviewing_prompt)
                    .setPositiveButton(R.string.application_quickly,null)
                    .create().show();
        }else{
            // Either the cached VIP flag or a state of 1 is enough to skip the request. isVip is
            // set only by checkApplyState.
            if(isVip || (vipState == 1L)){
                new CustomDialogBuilder(view.getContext())
                        .setTitle(R.string.application_vip_success)
                        .setPositiveButton(R.string.application_is_ok,null)
                        .create().show();
            }else{
                // onPageShow before the request is matched by onPageHide when the result arrives
                // in getResult.
                view.onPageShow();
                model.applyVip("1");
            }
        }
    }

    @Override
    public void checkApplyState(long userId) {
        // A getVip() value of 1 counts as VIP; no query is made then and vipState is set to 1
        // directly.
        isVip = (AccountManager.getInstance().getVip() == 1);
        if(isVip){
            vipState = 1L;
        }else{
            model.queryVipState("1");
        }
    }

    @Subscribe
    public void getResult(VipResultEvent event){
        if(event != null){
            if(view != null && view.isActive()){
                // onPageHide runs for every result while the view is active, before errors or data
                // are handled.
                view.onPageHide();
                if(event.error != null){
                    // 检测是否正在申请，提示用户
                    if(event.error.getMessage().equals(WadoApplication.getInstance().getString(R.string.being_apply))){
                        new CustomDialogBuilder(view.getContext())
                                .setTitle(R.string.application_reviewing_prompt)
                                .setPositiveButton(R.string.application_quickly,null)
                                .create().show();
                    }else if(event.error.getMessage().equals(WadoApplication.getInstance().getString(R.string.not_up_to_standard))){
                        new CustomDialogBuilder(view.getContext())
                                .setTitle(WadoApplication.getInstance().getString(R.string.not_up_to_standard))
                                .setPositiveButton(R.string.application_ok,null)
                                .create().show();
                    }else {
                        view.showHint(event.error.getMessage());
                    }
                }else{
                    // 申请VIP返回Code
                    if(event.applyCode != null && event.applied){
                        new CustomDialogBuilder(view.getContext())
                                .setTitle(R.string.application_reviewing)
                                .setPositiveButton(R.string.application_is_ok,null)
                                .create().show();
                    }
                    // 获取最新VIP状态
                    if(event.applyRecords != null && event.applyRecords.size() >0 && event.recordsLoaded){
                        // Only the first record is read, e.g. records with states [1, 0] give
                        // vipState 1.
                        vipState = event.applyRecords.get(0).getState();
                        if(vipState == 1L){
                            // On approval the in-memory user is marked VIP and saved back under
                            // "bean_personal_info". Later checkApplyState calls then skip the query.
                            AccountManager.getInstance().setVip(1);
                            // 更新本地数据
                            CacheStore.save(AccountManager.getInstance(), "bean_personal_info", (long) -1);
                        }
                    }
                    // 达人条件
                    if(event.conditions != null){
                        // Conditions are shown independently of the other fields, so one event can
                        // both update the state and show conditions.
                        view.showConditions(event.conditions);
                    }
                }
            }
        }
    }
}
