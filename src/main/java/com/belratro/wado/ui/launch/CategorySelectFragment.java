/*
 * Lets the user pick or type a topic category, then reports the choice and closes. initViews reads
 * the starting keyword and builds the list adapter. After a 300 ms delay it asks the presenter
 * either to search by keyword or to load a page. Results come back through onCategoriesLoaded,
 * which merges them with recent categories cached in CacheStore. Picking a row or confirming typed
 * text posts a CategorySelectEvent on the EventBus, moves that category to the front of the recent
 * list and pops the back stack.
 */
package com.belratro.wado.ui.launch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.presenter.category.CategoryPresenter;
import com.belratro.wado.presenter.category.CategoryPresenterImpl;
import com.belratro.wado.view.category.CategoryView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.CategorySelectEvent;
import com.belratro.wado.common.utils.MaxLengthInputFilter;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.CategorySearchBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.ListRefreshListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.XListView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectFragment extends BaseFragment implements View.OnClickListener, CategoryView,
    BaseView
{

    private static final String TAG = CategorySelectFragment.class.getSimpleName();
    @BindView(R.id.select_category_back)
    ImageButton mBack;
    @BindView(R.id.category_list)
    XListView mCategoryListView;
    @BindView(R.id.select_category_input_edit_text)
    EditText mInputEdit;
    @BindView(R.id.no_data_prompt)
    TextView mNoDataPrompt;
    @BindView(R.id.no_data_prompt_ly)
    LinearLayout mNoDataPromptLy;
    @BindView(R.id.select_category_input_clear_ripple)
    RippleView mClearInputRipple;
    @BindView(R.id.select_category_confirm_ripple)
    RippleView mConfirmRipple;
    CategoryListAdapter adapter;
    private CategoryPresenter presenter;
    /**
     * The same list object is handed to the adapter, so clearing or adding here changes what it
     * shows once notifyDataSetChanged runs.
     */
    private List< CategorySearchBean > displayedCategories;
    /**
     * Recently chosen categories from CacheStore. When there is no keyword, the adapter reads this
     * field directly and lists these ahead of loaded results.
     */
    List< CategorySearchBean > defaultCategories;
    /**
     * Non-empty by default, so without a category argument the first request is a keyword search
     * rather than a paged load.
     */
    String keyword = "测";
    /**
     * Page to ask for on load more: set to 1 after a first load and raised by one after each
     * load-more result.
     */
    int pageIndex = 0;

    Handler handler = new CategorySelectHandler(this);

    /**
     * The category is read back in initWindowParams as the starting keyword and input text.
     */
    public static CategorySelectFragment newInstance(String category)
    {
        Bundle args = new Bundle();
        args.putString("category", category);
        CategorySelectFragment fragment = new CategorySelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from initViews and uses mInputEdit and mCategoryListView directly, so the views must
     * already be bound.
     */
    private void initWindowParams()
    {
        presenter = new CategoryPresenterImpl(this);
        if (getArguments() != null && getArguments().containsKey("category"))
        {
            // A present but null or empty argument replaces the default keyword as it is, which
            // makes the first request a paged load. Only non-empty values are trimmed and shown in
            // the input.
            keyword = getArguments().getString("category");
            if (keyword != null && !keyword.equals(""))
            {
                keyword = keyword.trim();
                mInputEdit.setText(keyword);
            }
        }

        displayedCategories = new ArrayList<>();
        defaultCategories = CacheStore.getRecentCategories();
        if (defaultCategories == null)
            defaultCategories = new ArrayList<>();
        // The adapter keeps the keyword value it has now. Later changes to this field reach it
        // only through setKeyword.
        adapter = new CategoryListAdapter(this, getActivity(), displayedCategories, keyword, this);
        mCategoryListView.setAdapter(adapter);
        // Only pull-up loading is enabled; the onRefresh set in showWaitingView does nothing.
        mCategoryListView.setPullRefreshEnable(false);
        mCategoryListView.setPullLoadEnable(true);

        // The first request runs 300 ms later through a Handler created here, for page 0 and not
        // as a load more.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                requestCategories(0, false);
            }
        }, 300);
    }

    /**
     * A non-empty keyword always goes to searchCategories, which takes no page index. Otherwise
     * loadCategories gets the page and whether to append.
     */
    void requestCategories(int pagerIndex, boolean load_more)
    {
        if (keyword != null && !"".equals(keyword))
        {
            presenter.searchCategories(keyword);
        }
        else
        {
            presenter.loadCategories(pagerIndex, load_more);
        }
    }

    /**
     * With no keyword, this swaps each recent category for the loaded bean with the same title and
     * removes that bean from the loaded list, so it appears once, in the recent section. Example:
     * recents [A, B] and loaded [C, A, D] give recents [A from load, B] and loaded [C, D], shown
     * as A, B, C, D. Only the first match for each title is taken. With a keyword, nothing
     * changes.
     */
    private void mergeWithDefaults(List< CategorySearchBean > loadedCategories)
    {
        if (keyword == null || keyword.length() <= 0)
        {
            for (int i = 0; i < defaultCategories.size(); i++)
            {
                String category = defaultCategories.get(i).title;
                for (int j = 0; j < loadedCategories.size(); j++)
                {
                    if (category.equals(loadedCategories.get(j).title))
                    {
                        defaultCategories.set(i, loadedCategories.get(j));
                        // Breaking right after the removal keeps j from running past the shortened
                        // list.
                        loadedCategories.remove(j);
                        break;
                    }
                }

            }

        }

    }

    /**
     * Wires the back button, the confirm and clear ripples, load more on the list, the search text
     * watcher, and an input filter built from MaxLengthInputFilter(20). The ripple listeners call
     * onClick, so both paths share its id switch.
     */
    private void showWaitingView()
    {
        mBack.setOnClickListener(this);
        mConfirmRipple.setOnRippleCompleteListener(new RippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                CategorySelectFragment.this.onClick(mConfirmRipple);
            }
        });
        mClearInputRipple.setOnRippleCompleteListener(new RippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                CategorySelectFragment.this.onClick(mClearInputRipple);
            }
        });
        mCategoryListView.setXListViewListener(new ListRefreshListener()
        {
            @Override
            public void onRefresh()
            {
            }

            @Override
            public void onLoadMore()
            {
                requestCategories(pageIndex, true);
            }
        });
        mInputEdit.addTextChangedListener(new SearchTextWatcher(this));
        mInputEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(20)});
    }

    /**
     * Keeps, in order, up to four earlier recents whose titles differ from newCategory, then puts
     * newCategory in front, so at most five are saved. Example: recents [A, B, C, D, E] with new C
     * give [C, A, B, D, E]; with new F they give [F, A, B, C, D]. The saved beans carry only the
     * title.
     */
    private void saveRecentCategory(String newCategory)
    {
        List< CategorySearchBean > newCategories = new ArrayList<>();
        for (int i = 0; i < defaultCategories.size() && newCategories.size() < 4; i++)
        {
            String category = defaultCategories.get(i).title;
            if (!newCategory.equals(category))
            {
                CategorySearchBean bean = new CategorySearchBean();
                bean.title = category;
                newCategories.add(bean);
            }
        }
        CategorySearchBean newCategoryBean = new CategorySearchBean();
        newCategoryBean.title = newCategory;
        newCategories.add(0, newCategoryBean);
        CacheStore.saveRecentCategories(newCategories);
    }

    /**
     * Ends both the refresh and the load-more indicators, whichever kind of request finished.
     */
    private void hideWaitingView()
    {
        if (mCategoryListView != null)
        {
            mCategoryListView.stopRefresh();
            mCategoryListView.stopLoadMore();
        }
    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public boolean isActive()
    {
        return this.getActivity() != null && this.isVisible();
    }

    @Override
    public void onError(String error)
    {

    }

    @Override
    public void onRetry()
    {

    }

    /**
     * The adapter's row ripples call this with the row position. The title is looked up through
     * getCategory, so recent and loaded rows map the same way. Storing it in keyword also stops
     * onDestroy from posting an empty selection. An exception in these steps is caught, and the
     * fragment then stays open.
     */
    @Override
    public void onItemClick(View view, int position, Object object)
    {
        if (position >= 0)
            try
            {
                keyword = adapter.getCategory(position).title;
                EventBus.getInstance().post(new CategorySelectEvent(keyword));
                saveRecentCategory(keyword);
                getFragmentManager().popBackStack();
            }
            catch (Exception e)
            {

            }
    }

    @Override
    public void showToast(String msg)
    {
        MessageToast.makeText(WadoApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCategoriesLoaded(List< CategorySearchBean > categories, boolean load_more)
    {
        hideWaitingView();
        hideWaiting();
        // A null result only ends the indicators and leaves the list as it is.
        if (categories == null)
            return;
        if (categories.size() == 0)
        {
            // An empty first result clears the list and shows the no-data prompt with the keyword
            // filled in. An empty load-more result changes nothing, and pageIndex is not advanced.
            if (!load_more)
            {// 首次没有加载到数据
                try
                {
                    displayedCategories.clear();
                    adapter.notifyDataSetChanged();
                    mNoDataPrompt.setText(String.format(
                        WadoApplication.getInstance().getString(R.string.select_category_launch_no_data), keyword));
                    mNoDataPromptLy.setVisibility(View.VISIBLE);
                }
                catch (NullPointerException e)
                {}
            }
            return;
        }

        try
        {
            mNoDataPromptLy.setVisibility(View.INVISIBLE);
            // Example: the first load sets pageIndex to 1, so the next load more asks for page 1,
            // and its result moves pageIndex to 2.
            if (load_more)
            {// 加载更多分页
                pageIndex++;
            }
            else
            {// 首次加载数据
                displayedCategories.clear();
                pageIndex = 1;
            }

            // The merge must come before addAll, because it removes from categories the entries
            // already shown in the recent section.
            mergeWithDefaults(categories);
            displayedCategories.addAll(categories);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {

        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_category_select;
    }

    @Override
    protected void initViews()
    {
        initWindowParams();
        showWaitingView();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 返回
            case R.id.select_category_back:
                getFragmentManager().popBackStack();
                break;
            // 清空输入框
            case R.id.select_category_input_clear_ripple:
                // The change also reaches the SearchTextWatcher registered on this field.
                mInputEdit.setText("");
                break;
            // 确定
            case R.id.select_category_confirm_ripple:
                // Blank or spaces-only input is ignored and the fragment stays open. Otherwise the
                // typed text is posted, saved as a recent category, and the fragment closes.
                String newCategory = mInputEdit.getText().toString().trim();
                if (!"".equals(newCategory))
                {
                    EventBus.getInstance().post(new CategorySelectEvent(newCategory));
                    saveRecentCategory(newCategory);
                    getFragmentManager().popBackStack();
                }
            default:
                break;
        }
    }

    /**
     * When keyword is empty, for example after an empty category argument with no row picked, an
     * empty selection is posted; a null keyword posts nothing. The presenter is destroyed after
     * super.onDestroy.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (keyword != null && keyword.equals(""))
            EventBus.getInstance().post(new CategorySelectEvent(""));
        if (presenter != null)
            presenter.destroy();
    }

    /**
     * Drops the listeners set in showWaitingView and the adapter's callback to this fragment
     * before the views are released.
     */
    @Override
    public void onDestroyView() {
        mCategoryListView.setXListViewListener(null);
        mInputEdit.setFilters(new InputFilter[0]);

        mCategoryListView.setOnItemClickListener(null);

        mBack.setOnClickListener(null);
        mConfirmRipple.setOnRippleCompleteListener(null);
        mClearInputRipple.setOnRippleCompleteListener(null);
        adapter.setItemClickListener(null);
        super.onDestroyView();
    }

    /**
     * Shows either search results alone or, with no keyword, the fragment's recent list followed
     * by loaded results. The SimpleAdapter base gets no data, because count, item and view all
     * come from this class.
     */
    public static class CategoryListAdapter extends SimpleAdapter
    {
        final CategorySelectFragment fragment;
        private List< CategorySearchBean > categories;
        private ForegroundColorSpan highlightSpan;
        private String keyword;
        BaseView itemClickListener;

        public CategoryListAdapter(CategorySelectFragment outer,
                                   Context context,
                                   List categories,
                                   String keyword,
                                   BaseView itemClickListener)
        {
            super(context, null, 0, null, null);
            fragment = outer;
            this.categories = categories;
            highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_color));
            this.keyword = keyword;
            this.itemClickListener = itemClickListener;
        }

        private void highlightKeyword(TextView textView, int begin, int end)
        {
            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(textView.getText().toString());
            stylesBuilder.setSpan(highlightSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(stylesBuilder);
        }

        /**
         * Example with no keyword and two recents: positions 0 and 1 come from defaultCategories,
         * and position 3 is categories.get(1).
         */
        public CategorySearchBean getCategory(int position)
        {
            if (keyword != null && keyword.length() > 0)
            {
                return categories.get(position);
            }
            else
            {
                if (position < fragment.defaultCategories.size())
                {
                    return fragment.defaultCategories.get(position);
                }
                else
                {
                    return categories.get(position - fragment.defaultCategories.size());
                }
            }
        }

        public void setItemClickListener(BaseView itemClickListener)
        {
            this.itemClickListener = itemClickListener;
        }

        public void setKeyword(String keyword)
        {
            this.keyword = keyword;
        }

        @Override public int getCount()
        {
            if (keyword != null && keyword.length() > 0)
            {
                return categories.size();
            }
            else
            {
                return fragment.defaultCategories.size() + categories.size();
            }
        }

        @Override public Object getItem(int position)
        {
            return getCategory(position);
        }

        @Override public long getItemId(int position)
        {
            return position;
        }

        /**
         * Reuses the holder stored in the row's tag when a recycled view is passed in; only
         * otherwise does it inflate and bind a new row.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_select_item, parent, false);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            CategorySearchBean category = getCategory(position);

            holder.categoryName.setText(category.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.categoryName.getLayoutParams();
            // Titles containing the keyword are left-aligned, with the first occurrence
            // highlighted and the line and pound marks shown. Other rows are centred, with the
            // special label shown only when specialStatus is 1. Example: title "abcd" with keyword
            // "bc" highlights the span from 1 to 3.
            if (keyword != null && keyword.length() > 0 && category.title.contains(keyword))
            {
                holder.categoryName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                highlightKeyword(holder.categoryName, category.title.indexOf(keyword),
                    category.title.indexOf(keyword) + keyword.length());
                holder.line.setVisibility(View.VISIBLE);
                holder.pound.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
                // Passing 0 removes the centring rule, which the else branch adds back, so a
                // recycled row always gets the rule its branch needs.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            else
            {
                holder.categoryName.setGravity(Gravity.CENTER);
                holder.line.setVisibility(View.GONE);
                holder.pound.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (category.specialStatus == 1)
                {// 特殊话题
                    holder.label.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.label.setVisibility(View.GONE);
                }
            }

            // Set on every bind so that a recycled row reports its current position rather than
            // the one it was first built for.
            holder.mItemRipple.setOnRippleCompleteListener(new RippleCompleteListener()
            {
                @Override
                public void onComplete(RippleView rippleView)
                {
                    itemClickListener.onItemClick(rippleView, position, null);
                }
            });

            return convertView;
        }

        /**
         * Holds one row's views, filled by ButterKnife.bind from the inflated row.
         */
        public static class ViewHolder
        {
            final CategoryListAdapter adapter;
            @BindView(R.id.item_category_name)
            TextView categoryName;
            @BindView(R.id.item_category_line)
            View line;
            @BindView(R.id.item_category_text)
            View pound;
            @BindView(R.id.item_category_special_label)
            View label;
            @BindView(R.id.item_category_ripple)
            RippleView mItemRipple;

            public ViewHolder(CategoryListAdapter outer,
                              View view)
            {
                adapter = outer;
                ButterKnife.bind(this, view);
            }
        }
    }
}
