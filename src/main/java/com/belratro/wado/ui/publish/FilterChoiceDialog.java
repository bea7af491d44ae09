/*
 * Shows a full-screen popup for picking either a colour filter from a horizontal thumbnail strip
 * or a beauty level, and reports each choice to an OnFilterChoiceListener as a pair: a filter from
 * a working list plus a matching instance on which setAsStatic was called. The constructor
 * inflates the layout, binds views, then builds the thumbnail strip, the beauty filter pairs and
 * the two parallel colour-filter lists, so position n in the strip maps to position n in both
 * lists. Picking a thumbnail resets the beauty row to "original", and picking a beauty level moves
 * the strip back to position 0. show creates the popup on its first call, and release clears state
 * and must come last.
 */
package com.belratro.wado.ui.publish;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.model.models.FilterThumbnailBean;
import com.belratro.wado.ui.photo.filter.FilterSelectListener;
import com.belratro.wado.ui.photo.filter.FilterThumbnailAdapter;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.wadoufdg.rthtjhc.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import z0kai.filterlib.filters.BaseFilter;
import z0kai.filterlib.filters.BeautyFilter;
import z0kai.filterlib.filters.FilmFilter;
import z0kai.filterlib.filters.InkwellFilter;
import z0kai.filterlib.filters.SepiaFilter;
import z0kai.filterlib.filters.ToneCurveFilter;

public class FilterChoiceDialog {

    private static final String TAG = FilterChoiceDialog.class.getSimpleName();
    /**
     * Each file here becomes one ToneCurveFilter placed after the plain filter, so the file at
     * array index k lands at list position k+1 when every load succeeds.
     */
    private static final String[] ACV_FILE_NAMES = {
        "1_qingying.acv", "2_chuxia.acv", "3_weifeng.acv",
        "4_kongcui.acv", "5_meiying.acv", "6_taocha.acv",
        "7_zidi.acv", "8_fugu.acv", "9_liuli.acv", "10_xiangya.acv",
        "11_jiaoyan.acv", "12_songbai.acv"
    };

    /**
     * Sixteen ids, one per name in initFilterList and one per filter from loadFilters (1 plain +
     * 12 curves + 3 fixed = 16). initFilterList reads this array by name position, so a new name
     * needs an id added here at the same place.
     */
    private static final int[] FILTER_THUMBNAIL_RES_IDS = {
        R.drawable.filter_0_yuantu, R.drawable.filter_1_qingying, R.drawable.filter_2_chuxia,
        R.drawable.filter_3_weifeng, R.drawable.filter_4_kongcui, R.drawable.filter_5_meiying,
        R.drawable.filter_6_taocha, R.drawable.filter_7_zidi, R.drawable.filter_8_fugu,
        R.drawable.filter_9_liuli, R.drawable.filter_10_xiangya, R.drawable.filter_11_jiaoyan,
        R.drawable.filter_12_songbai, R.drawable.filter_13_jiaopian, R.drawable.filter_14_huiyi,
        R.drawable.filter_15_heibai
    };

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private View anchorView;

    private Unbinder unbinder;
    @BindView(R.id.word_edit_mask)
    View mFilterMask;
    @BindView(R.id.beauty_ly)
    RelativeLayout mBeautyFilterLy;
    @BindView(R.id.beauty_level_icon_0)
    ImageView mBeautyFilterOrignal;
    @BindView(R.id.beauty_level_icon_1)
    ImageView mBeautyFilterLevel1;
    @BindView(R.id.beauty_level_icon_2)
    ImageView mBeautyFilterLevel2;
    @BindView(R.id.beauty_level_icon_3)
    ImageView mBeautyFilterLevel3;
    @BindView(R.id.beauty_level_icon_0_layout)
    RelativeLayout mBeautyFilterOrignalLayout;
    @BindView(R.id.beauty_level_icon_1_layout)
    RelativeLayout mBeautyFilterLevel1Layout;
    @BindView(R.id.beauty_level_icon_2_layout)
    RelativeLayout mBeautyFilterLevel2Layout;
    @BindView(R.id.beauty_level_icon_3_layout)
    RelativeLayout mBeautyFilterLevel3Layout;
    @BindView(R.id.beauty_filter_orignal_ly)
    RelativeLayout mBeautyFilterOrignalLy;
    @BindView(R.id.beauty_filter_level_1_ly)
    RelativeLayout mBeautyFilterLevel1Ly;
    @BindView(R.id.beauty_filter_level_2_ly)
    RelativeLayout mBeautyFilterLevel2Ly;
    @BindView(R.id.beauty_filter_level_3_ly)
    RelativeLayout mBeautyFilterLevel3Ly;
    @BindView(R.id.beauty_filter_orignal)
    TextView mBeautyFilterOrignalTxt;
    @BindView(R.id.camera_beauty_filter_level_1)
    TextView mBeautyFilterLevel1Txt;
    @BindView(R.id.camera_beauty_filter_level_2)
    TextView mBeautyFilterLevel2Txt;
    @BindView(R.id.camera_beauty_filter_level_3)
    TextView mBeautyFilterLevel3Txt;

    @BindView(R.id.beauty_filter_orignal_selected)
    View mBeautyFilterOrignalSelected;
    @BindView(R.id.camera_beauty_filter_level_1_selected)
    View mBeautyFilterLevel1Selected;
    @BindView(R.id.camera_beauty_filter_level_2_selected)
    View mBeautyFilterLevel2Selected;
    @BindView(R.id.camera_beauty_filter_level_3_selected)
    View mBeautyFilterLevel3Selected;
    @BindView(R.id.photo_beauty_tag_txt)
    TextView mPhotoBeautyTag;
    @BindView(R.id.photo_filter_tag_txt)
    TextView mPhotoFilterTag;
    @BindView(R.id.photo_beauty_tag_btn_line)
    View mPhotoBeautyTagSelected;
    @BindView(R.id.photo_filter_tag_btn_line)
    View mPhotoFilterTagSelected;
    @BindView(R.id.photo_beauty_tag_icon)
    ImageView mBeautyTagIcon;
    @BindView(R.id.photo_filter_tag_icon)
    ImageView mFilterTagIcon;
    @BindView(R.id.photo_beauty_tag_btn)
    RelativeLayout mBeautyTagLy;
    @BindView(R.id.photo_filter_tag_btn)
    RelativeLayout mFilterTagLy;

    @BindView(R.id.filter_list_view)
    CustomRecyclerView mFilterListView;

    /**
     * Parallel lists, filled by two separate loadFilters calls in the same order; the listener
     * always receives the entries at the same index from both.
     */
    List<BaseFilter> filterList = new ArrayList<>();
    List<BaseFilter> filterSourceList = new ArrayList<>();
    List<FilterThumbnailBean> thumbnailBeans;
    private FilterThumbnailAdapter thumbnailAdapter;
    /**
     * Index 0, 1 and 2 hold filters built with 1, 3 and 5, used for beauty levels 1, 2 and 3. The
     * params list holds separate instances with setAsStatic applied.
     */
    private List<BaseFilter> beautyFilters = new ArrayList<>();
    private List<BaseFilter> beautyFilterParams = new ArrayList<>();

    public FilterChoiceDialog(Context context, View anchorView) {

        this.context = context;
        this.anchorView = anchorView;
        // The content view is inflated once here and reused by every later show call.
        contentView = View.inflate(this.context, R.layout.window_filter_choice, null);
        // Binding has to come before init, because init configures the list view and sets the
        // selected state of bound views.
        unbinder = ButterKnife.bind(this, contentView);
        init();
    }

    /**
     * A field initializer runs before the constructor body, so this listener already exists when
     * initFilterList hands it to the adapter.
     */
    FilterSelectListener thumbnailClickListener = new FilterSelectListener() {
        @Override
        public void onFilterSelected(int selected) {
            selectThumbnail(selected);
            // Passing false only resets the beauty row's look. Passing true would call
            // resetFilter, which reselects thumbnail 0 and reports the plain filter, overriding
            // this choice.
            setBeautyLevel(0, false);
            if (listener != null) {
                // Example: tapping position 1 sends filterList.get(1) and filterSourceList.get(1),
                // the curves loaded from the first acv file when that file loaded.
                listener.onFilterChosen(filterList.get(selected), filterSourceList.get(selected));
            }
        }
    };

    final void selectThumbnail(int selected) {

        // Clears the first selected bean it finds. Because only one bean is kept selected, this
        // leaves none selected before the new one is marked.
        for (int index = 0; index < thumbnailBeans.size(); index++) {
            if (thumbnailBeans.get(index).isSelect()) {
                thumbnailBeans.get(index).setIsSelect(false);
                break;
            }
        }
        thumbnailBeans.get(selected).setIsSelect(true);
        thumbnailAdapter.notifyDataSetChanged();
    }

    private void loadFilters(List<BaseFilter> filters) {
        // Position 0 is a plain BaseFilter with no curve, matching the first thumbnail.
        filters.add(new BaseFilter()); // 原图
        AssetManager assets = context.getAssets();
        for (String acvName : ACV_FILE_NAMES) {
            try {
                InputStream inputStream = assets.open(acvName);
                ToneCurveFilter filter = new ToneCurveFilter();
                filter.setFromCurveFileInputStream(inputStream);
                inputStream.close();
                filters.add(filter);
            } catch (Exception e) {
                Logger.error(TAG, "", e);
            }
        }
        // The three fixed filters come after the curves and take positions 13 to 15 when all
        // twelve curves load.
        filters.add(new FilmFilter());
        filters.add(new SepiaFilter());
        filters.add(new InkwellFilter(context));
    }

    private void init() {
        // Builds the strip first, then the beauty filters and their initial row state, then both
        // filter lists. No listener is set yet, so nothing is reported during setup.
        initFilterList();
        initBeautyFilters();
        loadFilters(filterList);
        // Filled a second time so filterSourceList holds its own instances. setAsStatic() is then called
        // only on that second set.
        loadFilters(filterSourceList);
        // setAsStatic is applied to each entry of filterSourceList only; the filterList instances
        // are left as created.
        for (BaseFilter filter : filterSourceList) {
            filter.setAsStatic();
        }

    }

    private void initFilterList() {
        thumbnailBeans = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add("原图");
        names.add("轻盈");
        names.add("初夏");
        names.add("微风");
        names.add("空翠");
        names.add("美樱");
        names.add("桃茶");
        names.add("紫帝");
        names.add("复古");
        names.add("琉璃");
        names.add("象牙");
        names.add("娇艳");
        names.add("松柏");
        names.add("胶片");
        names.add("回忆");
        names.add("黑白");

        int index = 0;
        // index and i advance together, so bean i gets thumbnail id i.
        for (int i = 0; i < names.size(); i++) {
            FilterThumbnailBean bean = new FilterThumbnailBean();
            bean.setThumbnailResourceId(FILTER_THUMBNAIL_RES_IDS[index++]);
            bean.setFilterName(names.get(i));
            bean.setIsSelect(false);
            thumbnailBeans.add(bean);
        }
        // The strip starts with position 0 selected, which matches the "original" beauty state set
        // in initBeautyFilters.
        thumbnailBeans.get(0).setIsSelect(true);

        thumbnailAdapter = new FilterThumbnailAdapter(thumbnailBeans, thumbnailClickListener);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        mFilterListView.setItemSpace(10, 10, DimenUtils.dpToPx(5.0F), DimenUtils.dpToPx(5.0F));
        mFilterListView.setLayoutManager(layoutManager);
        mFilterListView.setAdapter(thumbnailAdapter);
    }

    private void initBeautyFilters() {
        // Starting state: the original beauty option and the beauty tab are highlighted. This only
        // sets the look and calls no listener.
        mBeautyFilterOrignal.setSelected(true);
        mBeautyFilterOrignalTxt.setSelected(true);
        mPhotoBeautyTag.setSelected(true);
        beautyFilters.add(new BeautyFilter(context.getResources(), 1));
        beautyFilters.add(new BeautyFilter(context.getResources(), 3));
        beautyFilters.add(new BeautyFilter(context.getResources(), 5));
        // setAsStatic is chained, so its return value is what goes into the list.
        beautyFilterParams.add(new BeautyFilter(context.getResources(), 1).setAsStatic());
        beautyFilterParams.add(new BeautyFilter(context.getResources(), 3).setAsStatic());
        beautyFilterParams.add(new BeautyFilter(context.getResources(), 5).setAsStatic());
    }

    /**
     * Accepts levels 0 to 3; any other value changes nothing. selectFilter is true only for direct
     * taps on a level, so the row can be redrawn without reporting a filter.
     */
    final void setBeautyLevel(int level, boolean selectFilter) {
        switch (level) {
            case 0:
                mBeautyFilterOrignalTxt.setSelected(true);
                mBeautyFilterOrignal.setSelected(true);
                mBeautyFilterOrignalSelected.setVisibility(View.VISIBLE);

                mBeautyFilterLevel1.setSelected(false);
                mBeautyFilterLevel2.setSelected(false);
                mBeautyFilterLevel3.setSelected(false);

                mBeautyFilterLevel1Txt.setSelected(false);
                mBeautyFilterLevel2Txt.setSelected(false);
                mBeautyFilterLevel3Txt.setSelected(false);

                mBeautyFilterLevel1Selected.setVisibility(View.INVISIBLE);
                mBeautyFilterLevel2Selected.setVisibility(View.INVISIBLE);
                mBeautyFilterLevel3Selected.setVisibility(View.INVISIBLE);
                if (selectFilter) {
                    // Level 0 means no beauty filter, so the plain colour filter at position 0 is
                    // reported.
                    resetFilter();
                }

                break;
            case 1:
                mBeautyFilterOrignalTxt.setSelected(false);
                mBeautyFilterOrignal.setSelected(false);
                mBeautyFilterOrignalSelected.setVisibility(View.INVISIBLE);

                mBeautyFilterLevel1.setSelected(true);
                mBeautyFilterLevel2.setSelected(false);
                mBeautyFilterLevel3.setSelected(false);

                mBeautyFilterLevel1Txt.setSelected(true);
                mBeautyFilterLevel2Txt.setSelected(false);
                mBeautyFilterLevel3Txt.setSelected(false);

                mBeautyFilterLevel1Selected.setVisibility(View.VISIBLE);
                mBeautyFilterLevel2Selected.setVisibility(View.INVISIBLE);
                mBeautyFilterLevel3Selected.setVisibility(View.INVISIBLE);
                if (selectFilter) {
                    // Level n maps to beauty index n-1: level 1 uses index 0, built with 1.
                    selectFilter(0);
                }

                break;
            case 2:
                mBeautyFilterOrignalTxt.setSelected(false);
                mBeautyFilterOrignal.setSelected(false);
                mBeautyFilterOrignalSelected.setVisibility(View.INVISIBLE);

                mBeautyFilterLevel1.setSelected(false);
                mBeautyFilterLevel2.setSelected(true);
                mBeautyFilterLevel3.setSelected(false);

                mBeautyFilterLevel1Txt.setSelected(false);
                mBeautyFilterLevel2Txt.setSelected(true);
                mBeautyFilterLevel3Txt.setSelected(false);

                mBeautyFilterLevel1Selected.setVisibility(View.INVISIBLE);
                mBeautyFilterLevel2Selected.setVisibility(View.VISIBLE);
                mBeautyFilterLevel3Selected.setVisibility(View.INVISIBLE);
                if (selectFilter) {
                    // Level 2 uses index 1, the filter built with 3.
                    selectFilter(1);
                }

                break;
            case 3:
                mBeautyFilterOrignalTxt.setSelected(false);
                mBeautyFilterOrignal.setSelected(false);
                mBeautyFilterOrignalSelected.setVisibility(View.INVISIBLE);

                mBeautyFilterLevel1.setSelected(false);
                mBeautyFilterLevel2.setSelected(false);
                mBeautyFilterLevel3.setSelected(true);

                mBeautyFilterLevel1Txt.setSelected(false);
                mBeautyFilterLevel2Txt.setSelected(false);
                mBeautyFilterLevel3Txt.setSelected(true);

                mBeautyFilterLevel1Selected.setVisibility(View.INVISIBLE);
                mBeautyFilterLevel2Selected.setVisibility(View.INVISIBLE);
                mBeautyFilterLevel3Selected.setVisibility(View.VISIBLE);
                if (selectFilter) {
                    // Level 3 uses index 2, the filter built with 5.
                    selectFilter(2);
                }

                break;
        }
    }

    /**
     * Moves the selection back to position 0, scrolls the strip to the start, and reports position
     * 0 from both filter lists.
     */
    private void resetFilter() {
        // Position 0 is the plain BaseFilter added first by loadFilters.
        int selected = 0;
        for (int index = 0; index < thumbnailBeans.size(); index++) {
            if (thumbnailBeans.get(index).isSelect()) {
                thumbnailBeans.get(index).setIsSelect(false);
                break;
            }
        }
        selectThumbnail(selected);
        // Scrolls the strip back to the start so the newly selected first thumbnail is on screen.
        mFilterListView.scrollToPosition(0);
        if (listener != null) {
            listener.onFilterChosen(filterList.get(selected), filterSourceList.get(selected));
        }
    }

    /**
     * The parameter is an index into the two beauty lists (0 to 2), not the level the user tapped.
     */
    private void selectFilter(int level) {
        int selected = 0;
        // Moves the strip highlight to position 0, so no colour thumbnail looks active while a
        // beauty filter is in use.
        selectThumbnail(selected);
        mFilterListView.scrollToPosition(0);
        if (listener != null) {
            // Reports the beauty pair from the same index in both lists.
            listener.onFilterChosen(beautyFilters.get(level), beautyFilterParams.get(level));
        }
    }

    public void show() {
        // The popup is built on the first call and reused afterwards, so settings made here apply
        // once.
        if (popupWindow == null) {
            // Fills the screen, and the last argument makes it focusable.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Fully transparent background, set together with outside touch so taps outside the
            // panel can reach the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.popwin_anim_bottom_style);
        }
        // anchorView only supplies the window to attach to; the popup is placed at the bottom with
        // no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * May be null; every report checks for null first, so choices made before setListener are
     * simply not reported.
     */
    OnFilterChoiceListener listener;

    public void setListener(OnFilterChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * After this call, filterList and thumbnailBeans are null, so thumbnail or level taps must no
     * longer reach the handlers.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        listener = null;
        if (filterList != null) {
            filterList.clear();
            filterList = null;
        }
        if (thumbnailBeans != null) {
            thumbnailBeans.clear();
            thumbnailBeans = null;
        }
    }

    @OnClick(R.id.photo_beauty_tag_btn)
    public void clickBeautyTag() {
        mPhotoBeautyTag.setSelected(true);
        mPhotoBeautyTagSelected.setVisibility(View.VISIBLE);

        mPhotoFilterTag.setSelected(false);
        mPhotoFilterTagSelected.setVisibility(View.INVISIBLE);

        // Shows the beauty level row. The filter tab hides it with INVISIBLE, which keeps its
        // space in the layout.
        mBeautyFilterLy.setVisibility(View.VISIBLE);

        // Icons swap to match the active tab; clickFilterTag sets the opposite pair.
        mBeautyTagIcon.setImageResource(R.drawable.camera_beauty_selected);
        mFilterTagIcon.setImageResource(R.drawable.camera_filter);

        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_美颜tab点击");
    }

    @OnClick(R.id.photo_filter_tag_btn)
    public void clickFilterTag() {
        mPhotoBeautyTag.setSelected(false);
        mPhotoBeautyTagSelected.setVisibility(View.INVISIBLE);

        mPhotoFilterTag.setSelected(true);
        mPhotoFilterTagSelected.setVisibility(View.VISIBLE);

        mBeautyFilterLy.setVisibility(View.INVISIBLE);

        mBeautyTagIcon.setImageResource(R.drawable.camera_beauty);
        mFilterTagIcon.setImageResource(R.drawable.camera_filter_selected);

        AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发布话题_拍摄_滤镜tab点击");
    }

    /**
     * Both views for level 0 are routed here, so either one redraws the row and reports the plain
     * filter.
     */
    @OnClick({R.id.beauty_level_icon_0_layout, R.id.beauty_filter_orignal_ly})
    public void clickBeautyLevel0() {
        setBeautyLevel(0, true);

        AnalyticsUtils.onEvent("filterChooseCount", "filterChoose", "美颜原图");
    }

    @OnClick({R.id.beauty_level_icon_1_layout, R.id.beauty_filter_level_1_ly})
    public void clickBeautyLevel1() {
        setBeautyLevel(1, true);

        AnalyticsUtils.onEvent("filterChooseCount", "filterChoose", "美颜1级");
    }

    @OnClick({R.id.beauty_level_icon_2_layout, R.id.beauty_filter_level_2_ly})
    public void clickBeautyLevel2() {
        setBeautyLevel(2, true);

        AnalyticsUtils.onEvent("filterChooseCount", "filterChoose", "美颜2级");
    }

    @OnClick({R.id.beauty_level_icon_3_layout, R.id.beauty_filter_level_3_ly})
    public void clickBeautyLevel3() {
        setBeautyLevel(3, true);

        AnalyticsUtils.onEvent("filterChooseCount", "filterChoose", "美颜3级");
    }

    @OnClick(R.id.word_edit_mask)
    public void clickMask() {
        // Relies on show having created the popup before the mask can be tapped.
        popupWindow.dismiss();
    }
}
