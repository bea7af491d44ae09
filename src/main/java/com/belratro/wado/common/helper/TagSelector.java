/*
 * Builds rows of selectable tag chips inside a caller's LinearLayout and tracks which tags are
 * chosen. setTags filters the tag string, then keeps creating a row and letting layoutTags fill it
 * with chips from createTagView until no tags are left over. Each chip is recorded as a
 * ProfessionTagBean in tagBeans. Clicking a chip toggles it, edits the comma-terminated
 * selectedTags string and reports through the TagCallback. Clicking the "添加" chip opens a dialog
 * that appends a custom tag and calls setTags again; type 1 also disables that chip once the
 * selection limit is reached.
 */
package com.belratro.wado.common.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.UserSession;
import com.belratro.wado.model.models.ProfessionTagBean;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class TagSelector {

	private Context context;
	private LinearLayout container;
	private ChipStyle style;
	/**
	 * Comma-terminated list of chosen tags, such as "a,b,". Chips whose text exactly matches an
	 * entry start out checked, and clicks append or cut entries.
	 */
	public String selectedTags;
	/**
	 * Full tag list as last returned by filterTags, including the "添加" sentinel for type 1. It is
	 * null until setTags runs, and the dialog reads it for its duplicate and size checks.
	 */
	public String tagString;
	public List<ProfessionTagBean> tagBeans = new ArrayList<ProfessionTagBean>();
	/**
	 * 1 selects the larger style, the "添加" chip and the add-button updates. Any other value uses
	 * the compact style, and createRow tests for 2 specifically.
	 */
	int type;
	TagCallback callback;
	/**
	 * -1 means unset. In that case rows that are not type 1 are limited by screen width minus
	 * 120dp instead of this width minus 40dp.
	 */
	private int fixedWidth = -1;

	public TagSelector(String selectedTags, Context context,
			LinearLayout container, int type, TagCallback callback) {
		this.container = container;
		this.selectedTags = selectedTags;
		this.context = context;
		this.type = type;
		this.callback = callback;

		initStyle();
	}

	/**
	 * Creates one chip, appends a new bean for it to tagBeans and wires its clicks. The returned
	 * view is not yet in any row.
	 */
	private TextView createTagView(final String text, final Context context,
			final ChipStyle style, final int id) {
		final TextView view = new TextView(context);

		view.setText(text);
		view.setTextSize(style.textSize);
		view.setTextColor(style.textColor);
		view.setGravity(Gravity.CENTER);

		// Type 1 chips are 33dp tall with 16dp side padding. Others are 27dp tall with 10dp
		// padding and 6dp margins, which layoutTags replaces with its own params for every chip
		// after the first in a row.
		if (type == 1) {
			view.setHeight(DimenUtils.dpToPx(this.context, 33.0F));
			view.setPadding(DimenUtils.dpToPx(this.context, 16.0F), 0,
					DimenUtils.dpToPx(this.context, 16.0F), 0);
		} else {
			view.setHeight(DimenUtils.dpToPx(this.context, 27.0F));
			view.setPadding(DimenUtils.dpToPx(this.context, 10.0F), 0,
					DimenUtils.dpToPx(this.context, 10.0F), 0);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(
							WadoApplication.appContext, 27.0F));
			int margin = DimenUtils.dpToPx(
					WadoApplication.appContext, 6.0F);
			params.setMargins(margin, margin, margin, margin);
			params.gravity = Gravity.CENTER_VERTICAL;
			view.setLayoutParams(params);
		}

		view.setBackgroundResource(R.drawable.tag_normal_border);

		// For type 1 the "添加" chip shows no text, only the add drawable at 42 by 22dp.
		if (type == 1 && text.equals("添加")) {
			view.setHeight(DimenUtils.dpToPx(this.context, 22.0F));
			view.setWidth(DimenUtils.dpToPx(this.context, 42.0F));
			view.setText("");
			view.setBackgroundResource(R.drawable.personal_data_add_tag);

		}

		final ProfessionTagBean bean = new ProfessionTagBean();
		bean.setTagTextView(view);
		bean.setTagTextColor(style.textColor);
		bean.setCheck(false);
		bean.setTag(text);

		bean.getTagTextView()
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The sentinel chip never toggles; it only opens the custom tag dialog.
						if (bean.getTag().equals("添加")) {
							showCustomTagDialog(context);
						} else {
							// 标签数量校验
							if (bean.isCheck() || !isOverLimit()) {
								// Unchecking is always allowed. Checking is allowed only while
								// isOverLimit is false, that is while at most three beans are
								// checked, so clicks can bring the count to four but not five.
								bean.setCheck(!bean.isCheck());
								bean.getTagTextView().setBackgroundResource(
										bean.isCheck() ? R.drawable.tag_selected_border : R.drawable.tag_normal_border);
								bean.getTagTextView().setTextColor(
										bean.isCheck() ? context.getResources()
												.getColor(R.color.white)
												: context.getResources()
														.getColor(R.color.topic_info_txt));

								if (bean.isCheck()) {
									// A checked tag is appended with a trailing comma, so "a,"
									// becomes "a,b,".
									selectedTags = selectedTags + bean.getTag() + ",";
								}
								// A leading entry is cut as a prefix: unchecking b in "b,c," gives
								// "c,". A middle ",b," is replaced by ",": "a,b,c," gives "a,c,".
								if (!bean.isCheck()
										&& selectedTags.contains(bean.getTag())) {
									if (selectedTags.startsWith(bean.getTag()+",")) {
										selectedTags = selectedTags.substring(bean.getTag().length() + 1);
									} else {
										if (selectedTags.contains(","+bean.getTag()+",")) {
											selectedTags = selectedTags.replace(","+bean.getTag()+",", ",");
										}
									}	
								}

								// Type 1 callers receive every bean so they can read the whole
								// selection. Others receive a one-item list holding only the
								// toggled bean.
								if (type == 1) {
									callback.onTagsChanged(tagBeans);
								} else {
									List<ProfessionTagBean> changedBeans = new ArrayList<ProfessionTagBean>();
									changedBeans.add(bean);
									callback.onTagsChanged(changedBeans);
								}
							} else {
								callback.showMessage(context
										.getString(R.string.custom_tag_select_prompt));
							}

							// Runs after both accepted and refused clicks, so the add chip's state
							// follows the current count.
							if (type == 1) {
								updateAddButton();
							}
						}
					}
				});

		// Preselection uses exact matches against selectedTags entries; type 1 and other types use
		// different selected backgrounds.
		String[] itemSelectedtag = selectedTags.split(",");

		for (String t : itemSelectedtag) {
			if (t.equals(text)) {
				bean.setCheck(true);
				if (type == 1) {
					view.setBackgroundResource(R.drawable.tag_selected_border);
					view.setTextColor(this.context.getResources().getColor(
							R.color.white));
				} else {
					view.setBackgroundResource(R.drawable.btn_category_choose_shape);
					view.setTextColor(this.context.getResources().getColor(
							R.color.white));
				}

			}
		}

		// Type 1 reports the growing list after each chip, so the callback fires once per chip
		// during a layout.
		tagBeans.add(bean);
		if (type == 1) {
			callback.onTagsChanged(tagBeans);
		}

		return view;
	}

	/**
	 * Fills one row until the summed measured chip widths pass the row limit. It returns the
	 * unplaced tags as a string starting with a comma, or null when none remain. index counts the
	 * characters consumed, each placed tag's length plus one separator.
	 */
	private String layoutTags(final LinearLayout container, final String tags,
			final ChipStyle tagStyle) {
		StringBuilder st = new StringBuilder();
		for (String s : tags.split(",")) {
			if (!s.equals(""))
				st.append(s).append(" ");
		}
		String tagstring = st.toString();

		final String[] words = tags.split(",");
		int index = 0;
		int sumwidth = 0, id = 0;
		String exceed = null;
		for (final String text : words) {
			if (text.equals(""))
				continue;
			index = index + text.length() + 1;
			final LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				params.setMarginStart(tagStyle.spacing);
			else
				params.leftMargin = tagStyle.spacing;
			final TextView view = createTagView(text, container.getContext(),
					tagStyle, index);
			// UNSPECIFIED gives each chip its natural width; spacing margins are not added to
			// sumwidth.
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			sumwidth += view.getMeasuredWidth();
			if (id > 0)
				view.setLayoutParams(params);
			// Limit: type 1 uses screen width minus 80dp; others use fixedWidth minus 40dp when
			// set, else screen width minus 120dp. The overflowing chip is not added, and its bean,
			// already appended by createTagView, is removed. If the first chip overflows, index
			// falls back to 0 and null is returned, so no further rows are built.
			if (sumwidth > (type == 1 ? WadoApplication.screenWidth
					- DimenUtils.dpToPx(context, 80.0F) : fixedWidth != -1? fixedWidth - DimenUtils.dpToPx(context, 40.0F) : WadoApplication.screenWidth
					- DimenUtils.dpToPx(context, 120.0F))) {
				index = index - text.length() - 1;
				tagBeans.remove(tagBeans.size() - 1);
				break;
			}
			container.addView(view);
			id++;
		}

		// tags that did not fit into this row
		if (index != 0) {
			// Example: tags "ab,cd,ef" give t = "ab cd ef". If only ab fits, index is 3 and
			// t.substring(2) = " cd ef", which splits to "", "cd", "ef" and is returned as
			// ",cd,ef,"; the empty entry is skipped next round. If all three fit, index is 9, the
			// substring is empty and null is returned.
			String t = tagstring.trim();
			String[] limitedWords = t.substring(index - 1, t.length()).split(" ");
			StringBuilder sb = new StringBuilder();
			if (limitedWords.length > 1) {
				for (String word : limitedWords) {
					sb.append(word).append(",");
				}
			}
			exceed = limitedWords.length == 1 || limitedWords.length == 0 ? null
					: sb.toString();
		}

		return exceed;
	}

	/**
	 * Type 1 gets 16sp text in topic_info_txt; others get 12sp in category_title_choose. Spacing,
	 * lineHeight and font match for both.
	 */
	private void initStyle() {
		style = new ChipStyle();

		if (type == 1) {
			style.textSize = 16;
			style.spacing = DimenUtils.dpToPx(context, 7.0F);
			style.lineHeight = 18;
			style.textColor = context.getResources()
					.getColor(R.color.topic_info_txt);
			style.fontName = UserSession.defaultFont;
		} else {
			style.textSize = 12;
			style.spacing = DimenUtils.dpToPx(context, 7.0F);
			style.lineHeight = 18;
			style.textColor = context.getResources().getColor(
					R.color.category_title_choose);
			style.fontName = UserSession.defaultFont;
		}
	}

	/**
	 * On OK a non-empty input is added to tagString and the rows are rebuilt; Cancel goes to
	 * TagCancelListener.
	 */
	private void showCustomTagDialog(final Context context) {
		final CustomDialogBuilder dialog = new CustomDialogBuilder(context);

		dialog.setTitle(context.getString(R.string.custom_tag_prompt))
				.setInput("",
						context.getString(R.string.custom_tag_edit_hint),
						new PasswordTextWatcher(12, false))
				.setPositiveButton(
						R.string.dialog_custom_tag_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {

								final String inputText = dialog.messageInput.getText().toString();
								// Empty input only closes the dialog. Input equal to an existing
								// entry of tagString shows tag_is_exist.
								if (!inputText.equals("")) {
									String[] items = tagString.split(",");
									boolean isExist = false;
									for (String i : items) {
										if (i.equals(inputText)) {
											isExist = true;
										}
									}

									if (isExist) {
										callback.showMessage(context
												.getString(R.string.tag_is_exist));
									} else {
										// More than 50 entries in tagString, the sentinel
										// included, refuses the new tag.
										if (tagString.split(",").length > 50) {
											callback.showMessage(context
													.getString(R.string.tag_is_exceed_limit));
										} else {
											// The new tag is preselected only while the limit is
											// not reached; it is added to the list either way.
											if (!isOverLimit()) {
												selectedTags = selectedTags + inputText + ","; 
											}
											// Inserts the tag just before the sentinel: "a,b,添加"
											// becomes "a,b,c,添加".
											tagString = tagString.split("添加")[0] + inputText
													+ "," + "添加";
											setTags(tagString);
										}
									}
								}

								dialogInterface.dismiss();

							}
						})
				.setNegativeButton(
						R.string.dialog_custom_tag_cancel,
						new TagCancelListener(this))
				.create().show();
	}

	/**
	 * Type 2 rows are centered; other types get a 7dp bottom gap instead.
	 */
	private LinearLayout createRow() {

		final LinearLayout row = new LinearLayout(context);

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (type == 2) {
			params.gravity = Gravity.CENTER;
			row.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			params.bottomMargin = DimenUtils.dpToPx(context, 7.0F);
		}

		row.setLayoutParams(params);
		return row;
	}

	/**
	 * Keeps selected tags visible even when originalStr lacks them. For type 1 they go just before
	 * the sentinel, so "a,b,添加" with selectedTags "b,x," gives "a,b,x,添加". Other types drop
	 * everything from the sentinel on and add nothing.
	 */
	private String filterTags(String originalStr) {
		String selected = "";

		String[] addedTag = originalStr.split(",");
		String[] oldTags = selectedTags.split(",");
		for (String ta : oldTags) {
			boolean isExist = false;
			for (String tb : addedTag) {
				if (tb.equals(ta)) {
					isExist = true;
				}
			}
			
			if (!isExist) {
				selected = selected + ta + ",";
			}
		}
		
		
		if (type == 1) {
			originalStr = originalStr.split("添加")[0] + selected + "添加";
		} else {
			originalStr = originalStr.split("添加")[0];
		}

		return originalStr;
	}
	
	/**
	 * True once more than three beans are checked. The scan stops as soon as the count reaches
	 * four.
	 */
	final boolean isOverLimit() {
		int i = 0;
		boolean check = false;
		for (ProfessionTagBean bean : tagBeans) {
			if (bean.isCheck()) {
				i++;
			}
			if (i > 3) {
				check = true;
				break;
			}
		}
		
		return check;
	}
	
	/**
	 * Acts on the last bean, which is the "添加" chip when the string ends with the sentinel.
	 * tagBeans must not be empty.
	 */
	final void updateAddButton() {
		if (isOverLimit()) {
			tagBeans.get(tagBeans.size() -1).getTagTextView().setBackgroundResource(R.drawable.personal_data_add_tag_disable);
			tagBeans.get(tagBeans.size() -1).getTagTextView().setEnabled(false);
		} else {
			tagBeans.get(tagBeans.size() -1).getTagTextView().setBackgroundResource(R.drawable.personal_data_add_tag);
			tagBeans.get(tagBeans.size() -1).getTagTextView().setEnabled(true);
		}
	}
	
	/**
	 * Rebuilds from scratch: beans and child views are cleared, then rows are added until
	 * layoutTags reports no leftover tags.
	 */
	public void setTags(final String tags_) {
		tagBeans.clear();
		tagString = filterTags(tags_);
		String separateTags = tagString;
		container.removeAllViews();
		while (separateTags != null) {
			final LinearLayout row = createRow();
			container.addView(row);
			separateTags = layoutTags(row, separateTags, style);
		}
		
		if (type == 1) {
			updateAddButton();
		}
	}
}
