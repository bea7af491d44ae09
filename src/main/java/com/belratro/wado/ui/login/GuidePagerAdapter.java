/*
 * Supplies the pages of the login guide carousel to a looping pager. Each list entry is a pair of
 * drawable resource ids: createItemView inflates one page layout per position, loads the first id
 * into the top image through ImageLoader and sets the second on the bottom image. The looping base
 * class gets its page count from the list size, and destroyItem removes the very view that
 * createItemView returned.
 */
package com.belratro.wado.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.R;

import java.util.List;

import loopingviewpager.LoopingPagerAdapter;
import loopingviewpager.RollPagerView;

public class GuidePagerAdapter extends LoopingPagerAdapter
{
  private LayoutInflater inflater;
  private List<int[]> pages;

  public GuidePagerAdapter(List<int[]> pages, LayoutInflater inflater, RollPagerView parent) {

    super(parent);
    this.pages = pages;
    this.inflater = inflater;
  }

  protected int getBannerCount() { return this.pages.size(); }

  public View createItemView(ViewGroup parent, int position)
  {
    View pageView = this.inflater.inflate(R.layout.item_login_guide_page, parent, false);

    SimpleDraweeView topImage = (SimpleDraweeView)pageView.findViewById(R.id.guide_top_image);
    ImageView bottomImage = (ImageView)pageView.findViewById(R.id.guide_bottom_image);

    // Each page holds two drawable ids: [0] the top image, [1] the bottom image
    if (this.pages.get(position) != null)
    {
      ImageLoader.load(topImage, "res:///" + this.pages.get(position)[0]).resize(400, 400).autoPlay(true).show();
      bottomImage.setImageResource(this.pages.get(position)[1]);
    }
    return pageView;
  }

  public void destroyItem(ViewGroup parent, int position, Object object)
  {
    parent.removeView((View)object);
  }

  public int getItemPosition(Object object)
  {
    return super.getItemPosition(object);
  }

  public boolean isViewFromObject(View view, Object object)
  {
    // Each page is keyed by its own view, matching destroyItem, which casts the object back to a
    // View to remove it.
    return view == object;
  }
}
