/*
 * Fills the view fields of a MyCollectionsTopicListAdapter.ViewHolder from an inflated row. bind
 * is the ViewBinder entry point: it casts the untyped target to T and hands off to bindViews.
 * bindViews first obtains an unbinder from createUnbinder. It then looks up each of seventeen
 * resource ids in source through the Finder and assigns the cast result to the matching holder
 * field. The unbinder is returned only after every field has been assigned.
 */
package com.belratro.wado.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * T is bounded by the adapter's ViewHolder so the binder can write that holder's package-visible
 * view fields directly.
 */
public class MyCollectionsTopicListAdapter$ViewHolder$$ViewBinder<T extends MyCollectionsTopicListAdapter.ViewHolder> implements ViewBinder {

    /**
     * Takes the unbinder from createUnbinder before any lookup, so an overriding subclass decides
     * what is returned without touching the binding steps.
     */
    public Unbinder bindViews(Finder finder, T target, Object source) {
        CollectionsTopicViewHolderUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        // Every field follows the same two-step pattern: an optional lookup by id, then castView,
        // whose string names the field being set; each pair writes only its own field, so their
        // order carries no meaning.
        view = (View) finder.findOptionalView(source, R.id.my_collections_topic_layout, null);
        target.mainLayout = finder.castView(view, R.id.my_collections_topic_layout, "field \'mainLayout\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_layout, null);
        target.topicLayout = finder.castView(view, R.id.item_relevant_topic_layout, "field \'topicLayout\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_text, null);
        target.topicText = finder.castView(view, R.id.item_relevant_topic_text, "field \'topicText\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_content, null);
        target.topicContent = finder.castView(view, R.id.item_relevant_topic_content, "field \'topicContent\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_image_ripple, null);
        target.topicImageRipple = finder.castView(view, R.id.item_relevant_topic_image_ripple, "field \'topicImageRipple\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_image, null);
        target.topicImage = finder.castView(view, R.id.item_relevant_topic_image, "field \'topicImage\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_address, null);
        target.topicAddress = finder.castView(view, R.id.item_relevant_topic_address, "field \'topicAddress\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_reply_number, null);
        target.topicReplyNum = finder.castView(view, R.id.item_relevant_topic_reply_number, "field \'topicReplyNum\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_reply_number_2, null);
        target.topicReplyNum2 = finder.castView(view, R.id.item_relevant_topic_reply_number_2, "field \'topicReplyNum2\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_approve_number, null);
        target.topicApproveNum = finder.castView(view, R.id.item_relevant_topic_approve_number, "field \'topicApproveNum\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_approve_number_2, null);
        target.topicApproveNum2 = finder.castView(view, R.id.item_relevant_topic_approve_number_2, "field \'topicApproveNum2\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_approve_down_ly, null);
        target.approveDownLy = finder.castView(view, R.id.item_relevant_approve_down_ly, "field \'approveDownLy\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_approve_up_ly, null);
        target.approveUpLy = finder.castView(view, R.id.item_relevant_approve_up_ly, "field \'approveUpLy\'");
        view = (View) finder.findOptionalView(source, R.id.my_approved_biu_recommend_icon, null);
        target.mRecommendIcon = finder.castView(view, R.id.my_approved_biu_recommend_icon, "field \'mRecommendIcon\'");
        view = (View) finder.findOptionalView(source, R.id.my_collections_topic_delete_item, null);
        target.mDeleteItem = finder.castView(view, R.id.my_collections_topic_delete_item, "field \'mDeleteItem\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_category, null);
        target.topicCategory = finder.castView(view, R.id.item_relevant_topic_category, "field \'topicCategory\'");
        view = (View) finder.findOptionalView(source, R.id.item_relevant_topic_category_ripple, null);
        target.topicCategoryRipple = finder.castView(view, R.id.item_relevant_topic_category_ripple, "field \'topicCategoryRipple\'");
        return unbinder;
    }

    /**
     * Protected so a subclass can supply a different unbinder for the same target; bindViews
     * always calls it first.
     */
    protected CollectionsTopicViewHolderUnbinder<T> createUnbinder(T target) {
        return new CollectionsTopicViewHolderUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast is unchecked and erases to the ViewHolder bound, so a target of any other class
        // fails with ClassCastException here.
        return this.bindViews(finder, (T) target, source);
    }
}
