/*
 * Binds the cover image and the ripple item layout of one square choice row onto
 * SquareChoiceCoverAdapter.ViewHolder. bind casts the target and calls bindViews. bindViews
 * creates the unbinder, then finds each view by id in source and casts it to the field's type.
 * Each lookup passes a label naming its field, which findRequiredView uses in its error when the
 * view is missing.
 */
package com.belratro.wado.ui.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class SquareChoiceCoverAdapter$ViewHolder$$ViewBinder<T extends SquareChoiceCoverAdapter.ViewHolder>  implements ViewBinder  {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        target.mChoiceCover = finder.castView((View) finder.findRequiredView(source, R.id.item_square_choice_image, "field 'mChoiceCover'"), R.id.item_square_choice_image, "field 'mChoiceCover'");
        target.mItemLayout = finder.castView((View) finder.findRequiredView(source, R.id.item_square_choice_item, "field 'mItemLayout'"), R.id.item_square_choice_item, "field 'mItemLayout'");
        return unbinder;
    }

    protected ViewHolderChoiceUnbinder<T> createUnbinder(T target) {
        return new ViewHolderChoiceUnbinder(target);
    }
}
