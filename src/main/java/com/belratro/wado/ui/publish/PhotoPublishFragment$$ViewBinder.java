/*
 * Binds PhotoPublishFragment's view fields to the inflated layout and wires two click handlers.
 * bind hands off to bindViews, which first creates an unbinder through createUnbinder. It then
 * looks up each required view by resource id in the source and casts it into the matching target
 * field. For the share view and the address text view it also records the view on the unbinder and
 * attaches a debouncing listener that calls target.publish() or target.clickAddress(). The
 * unbinder is returned to the caller once every field is set.
 */
package com.belratro.wado.ui.publish;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Generic over T so the same bindings serve the fragment or any subclass of it. The target fields
 * are package-visible, which is why they can be assigned directly.
 */
public class PhotoPublishFragment$$ViewBinder<T extends PhotoPublishFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Delegates unchanged, so bindViews can also be called on its own with the same result.
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, so views that receive listeners can be recorded on
    // it as they are bound.
    PhotoPublishFragmentUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // Each field takes two steps: Butter Knife's Finder locates the view, then casts it to the
    // field's type. The description string is what the library reports if the id is missing or the
    // cast fails, so a layout without this id stops binding at this point.
    view = finder.findRequiredView(source, R.id.publish_photo_cancel, "field 'publishPhotoCancel'");
    target.publishPhotoCancel = finder.castView(view, R.id.publish_photo_cancel, "field 'publishPhotoCancel'");
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.publish_photo_image_ly, "field 'publishPhotoImageRipple'");
    target.publishPhotoImageRipple = finder.castView(view, R.id.publish_photo_image_ly, "field 'publishPhotoImageRipple'");
    view = finder.findRequiredView(source, R.id.publish_photo_image, "field 'publishPhotoImage'");
    target.publishPhotoImage = finder.castView(view, R.id.publish_photo_image, "field 'publishPhotoImage'");
    view = finder.findRequiredView(source, R.id.publish_photo_content_edit, "field 'publishPhotoContentEdit'");
    target.publishPhotoContentEdit = finder.castView(view, R.id.publish_photo_content_edit, "field 'publishPhotoContentEdit'");
    view = finder.findRequiredView(source, R.id.publish_photo_category_pound, "field 'publishPhotoCategoryPound'");
    target.publishPhotoCategoryPound = finder.castView(view, R.id.publish_photo_category_pound, "field 'publishPhotoCategoryPound'");
    view = finder.findRequiredView(source, R.id.publish_photo_category, "field 'publishPhotoCategory'");
    target.publishPhotoCategory = finder.castView(view, R.id.publish_photo_category, "field 'publishPhotoCategory'");
    view = finder.findRequiredView(source, R.id.publish_photo_category_ly, "field 'publishPhotoCategoryLy'");
    target.publishPhotoCategoryLy = finder.castView(view, R.id.publish_photo_category_ly, "field 'publishPhotoCategoryLy'");
    // The description names both the field and the method, because this one view supplies
    // publishPhotoShare and also triggers publish().
    view = finder.findRequiredView(source, R.id.publish_photo_share, "field 'publishPhotoShare' and method 'publish'");
    target.publishPhotoShare = finder.castView(view, R.id.publish_photo_share, "field 'publishPhotoShare'");
    // Only two views are recorded on the unbinder, this one and the address text view, and they
    // are the only ones given click listeners here.
    unbinder.shareView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that comes too soon after the
    // previous one, and passes accepted clicks to doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // A tap on the share view reaches publish() through this listener. The fragment's own
          // setup never registers a ripple listener on publishPhotoShare.
          target.publish();
        }
      });
    view = finder.findRequiredView(source, R.id.publish_address_ly, "field 'publishAddressLy'");
    target.publishAddressLy = finder.castView(view, R.id.publish_address_ly, "field 'publishAddressLy'");
    view = finder.findRequiredView(source, R.id.publish_address, "field 'publishAddress' and method 'clickAddress'");
    target.publishAddress = finder.castView(view, R.id.publish_address, "field 'publishAddress'");
    unbinder.addressView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // A tap on the address text calls clickAddress, which starts locating only while no
          // address is known.
          target.clickAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.publish_address_switch, "field 'publishAddressSwitch'");
    target.publishAddressSwitch = finder.castView(view, R.id.publish_address_switch, "field 'publishAddressSwitch'");
    view = finder.findRequiredView(source, R.id.publish_weixin_share_ly, "field 'publishWeixinShare'");
    target.publishWeixinShare = finder.castView(view, R.id.publish_weixin_share_ly, "field 'publishWeixinShare'");
    view = finder.findRequiredView(source, R.id.publish_weixin_switch, "field 'publishWeixinShareSwitch'");
    target.publishWeixinShareSwitch = finder.castView(view, R.id.publish_weixin_switch, "field 'publishWeixinShareSwitch'");
    view = finder.findRequiredView(source, R.id.publish_qq_share_ly, "field 'publishQqShare'");
    target.publishQqShare = finder.castView(view, R.id.publish_qq_share_ly, "field 'publishQqShare'");
    view = finder.findRequiredView(source, R.id.publish_qq_switch, "field 'publishQqShareSwitch'");
    target.publishQqShareSwitch = finder.castView(view, R.id.publish_qq_switch, "field 'publishQqShareSwitch'");
    view = finder.findRequiredView(source, R.id.publish_download_ly, "field 'publishSave'");
    target.publishSave = finder.castView(view, R.id.publish_download_ly, "field 'publishSave'");
    view = finder.findRequiredView(source, R.id.publish_download_switch, "field 'publishSaveSwitch'");
    target.publishSaveSwitch = finder.castView(view, R.id.publish_download_switch, "field 'publishSaveSwitch'");
    view = finder.findRequiredView(source, R.id.publish_address_icon, "field 'mAddressIcon'");
    target.mAddressIcon = finder.castView(view, R.id.publish_address_icon, "field 'mAddressIcon'");
    view = finder.findRequiredView(source, R.id.tip_container, "field 'mTipContainer'");
    target.mTipContainer = finder.castView(view, R.id.tip_container, "field 'mTipContainer'");
    // Reached only after every lookup succeeds; a failed lookup ends binding partway, leaving
    // later fields unset.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass of this binder can supply its own unbinder for the same
   * target.
   */
  protected PhotoPublishFragmentUnbinder<T> createUnbinder(T target) {
    return new PhotoPublishFragmentUnbinder<T>(target);
  }
}
