/*
 * Builds one emotion panel from SmileUtils' names: initViews reads the kind from the arguments,
 * slices the names into pages, and hands the finished page views to a ViewPager with one dot per
 * page. makePage turns each slice into a GridView whose clicks go to the EmotionInputListener
 * given in newInstance. Emoji clicks become spannable text through codeOf and
 * SmileUtils.getSmiledText; big and GIF clicks pass the drawable name on.
 */
package com.belratro.wado.ui.chat.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.adapter.ExpressionAdapter;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of the chat's emotion panel, in pages of a grid: 1 the emoji typed into the text (the
 * last cell of a page deletes), 2 the big static emotions, 3 the GIF emotions.
 */
public class EmotionFragment extends BaseFragment {

    /**
     * With the 20 emoji in SmileUtils, one page holds them all plus the delete cell: 21 cells, 3
     * rows of 7.
     */
    private static final int EMOJI_PAGE_SIZE = 20;
    /**
     * Big and GIF emotions go 8 to a page in 2 rows of 4; the 8 of each kind fill one page.
     */
    private static final int BIG_PAGE_SIZE = 8;

    @BindView(R.id.emotion_page_point_list_bg)
    LinearLayout mEmotionPagePointListBg;
    @BindView(R.id.emotion_page)
    ViewPager mEmotionPage;

    private int kind;
    private EmotionInputListener listener;

    /**
     * Only kind goes into the arguments, read back by initViews; the listener is set on the field
     * directly.
     */
    public static EmotionFragment newInstance(int kind, EmotionInputListener listener) {
        EmotionFragment fragment = new EmotionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("kind", kind);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emotion;
    }

    @Override
    protected void initViews() {
        // kind must be set before makePage runs, because makePage reads it. A missing argument
        // means kind 1, and any kind other than 1 or 2 gets the GIF list.
        kind = getArguments().getInt("kind", 1);
        List<String> names = kind == 1 ? new ArrayList<>(SmileUtils.EMOTICONS.values())
                : kind == 2 ? SmileUtils.BIG_EMOTIONS : SmileUtils.getGifEmotions();
        int pageSize = kind == 1 ? EMOJI_PAGE_SIZE : BIG_PAGE_SIZE;
        final List<View> pages = new ArrayList<>();
        for (int from = 0; from < names.size(); from += pageSize) {
            // Each slice is copied because makePage appends the delete cell to it: an add through
            // a subList view would change the list it views, and BIG_EMOTIONS is a fixed-size list
            // that rejects adds. With 25 names and pages of 20 the slices would be [0, 20) and
            // [20, 25).
            pages.add(makePage(new ArrayList<>(names.subList(from, Math.min(names.size(), from + pageSize)))));
        }
        mEmotionPage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are built once and stay in the list; removing one only detaches its view,
                // so instantiateItem can add the same view again.
                container.removeView((View) object);
            }
        });
        // One dot per page, with the first selected to match the pager's start; onPageSelected
        // then keeps the dot of the shown page selected.
        for (int i = 0; i < pages.size(); i++) {
            ImageView point = new ImageView(getActivity());
            point.setImageResource(R.drawable.emotion_page_point);
            point.setSelected(i == 0);
            mEmotionPagePointListBg.addView(point);
        }
        mEmotionPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mEmotionPagePointListBg.getChildCount(); i++) {
                    mEmotionPagePointListBg.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    private View makePage(final List<String> names) {
        GridView grid = (GridView) View.inflate(getActivity(), R.layout.expression_gridview, null);
        // This reads the field kind, which initViews sets before making any page.
        final boolean emoji = kind == 1;
        if (emoji) {
            // Each emoji page ends with this cell; the click handler matches the name and deletes
            // instead of inserting.
            names.add("delete_expression");
        }
        grid.setNumColumns(emoji ? 7 : 4);
        grid.setAdapter(new ExpressionAdapter(getActivity(), 1, names, !emoji, kind == 3));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing until a listener has been given through newInstance.
                if (listener == null) {
                    return;
                }
                // position indexes names, the same list the adapter got, delete cell included.
                String name = names.get(position);
                if (kind == 1) {
                    if (name.equals("delete_expression")) {
                        listener.onDeleteClicked();
                    } else {
                        // The code, such as "[微笑]" for "ee_1", comes back from getSmiledText with
                        // an ImageSpan over it, so the editor shows the picture while the text
                        // keeps the code.
                        String code = codeOf(name);
                        listener.onSpannableInserted(SmileUtils.getSmiledText(getActivity(), code));
                    }
                } else if (kind == 2) {
                    // Big emotions go out as a selection and GIF emotions, or any other kind, as
                    // an insertion; both pass the drawable name.
                    listener.onEmotionSelected(name);
                } else {
                    listener.onEmotionInserted(name);
                }
            }
        });
        return grid;
    }

    /**
     * Searches EMOTICONS linearly from drawable name back to code; a name without a code gives "",
     * which getSmiledText turns into empty text.
     */
    private static String codeOf(String drawableName) {
        for (java.util.Map.Entry<String, String> entry : SmileUtils.EMOTICONS.entrySet()) {
            if (entry.getValue().equals(drawableName)) {
                return entry.getKey();
            }
        }
        return "";
    }
}
