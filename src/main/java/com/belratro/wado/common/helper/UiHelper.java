/*
 * Static helpers for view animations, the vip badge, tag chip rows, span highlighting and loading
 * user avatars and names. Most animation and loading methods skip null views and swallow
 * exceptions, so their failures are silent. layoutTagRows fills a container row by row: each
 * layoutTagRow call places what fits and returns the rest as a comma string for the next row.
 * Avatar and user-info loading read CacheStore first. Only on a miss do they send a
 * GetUserDetailsService request, handing the views to a callback.
 */
package com.belratro.wado.common.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.AccountManager;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetUserDetailsService;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UiHelper {
	static final String TAG = UiHelper.class.getSimpleName();

	/**
	 * Rows fill the parent and are separated by a 5dp bottom margin.
	 */
	private static LinearLayout createRow(Context context) {

		final LinearLayout row = new LinearLayout(context);

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.bottomMargin = DimenUtils.dpToPx(5.0F);

		row.setLayoutParams(params);
		return row;
	}

	/**
	 * All styling comes from the ChipStyle, including alpha, background and padding.
	 */
	private static TextView createTagView(final String text,
			final Context context, final ChipStyle chipStyle, final int id) {
		final TextView view = new TextView(context);

		view.setText(text);
		view.setAlpha(chipStyle.alpha);
		view.setTextSize(chipStyle.textSize);
		view.setTextColor(chipStyle.textColor);
		view.setBackgroundResource(chipStyle.backgroundRes);
		view.setPadding(chipStyle.horizontalPadding, chipStyle.verticalPadding,
				chipStyle.horizontalPadding, chipStyle.verticalPadding);
		view.setGravity(Gravity.CENTER);

		return view;
	}
	
	/**
	 * Starts the view one screen height below its place and slides it back over 500ms. delay
	 * counts in steps of 100ms, so delay 3 waits 300ms.
	 */
	public static void animateSlideUp(final View view, final int delay) {
		

		if(view != null){
			
			try {

				view.setTranslationY(WadoApplication.screenHeight);
				view.animate()
						.translationY(0)
						.setStartDelay(delay * 100)
						.setInterpolator(new DecelerateInterpolator(3.f))
						.setDuration(500).start();
			} catch (Exception e) {
			}
		
			
		}
		
		
	}
	
	/**
	 * Starts translationY pixels above its place. Unlike animateSlideUp, delay is used directly in
	 * milliseconds.
	 */
	public static void animateSlideUpFrom(final View view, final int delay, final int translationY){
		
		if(view != null){
			
			try {
				
			    view.setTranslationY(-translationY);
			    view
						.animate()
						.translationY(0)
						.setStartDelay(delay)
						.setInterpolator(new DecelerateInterpolator(3.f))
						.setDuration(500).start();
			} catch (Exception e) {
			}
			
			
		}
		
	}

	/**
	 * The view grows from 0.1 to 1.2 while fading from 0.5 to 0 over 500ms. Meanwhile the
	 * indicator waits 400ms, scales in over 400ms past 1.08 back to 1, and fades out over 200ms
	 * after a further 700ms: about 1.7 seconds in all.
	 */
	public static void animatePop(View view, ImageView indicator) {

		if(view != null && indicator != null){
		
             
			try {

			indicator.setVisibility(View.VISIBLE);
			ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX",
					0.1f, 1.2f);
			ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY",
					0.1f, 1.2f);
			ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha",
					0.5f, 0f);

			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.setInterpolator(new LinearInterpolator());
			animatorSet.playTogether(alphaAnim, scaleAnimX, scaleAnimY);
			animatorSet.setDuration(500);
			animatorSet.start();

			AnimatorSet animatorSet2 = new AnimatorSet();
			AnimatorSet animatorSet3 = new AnimatorSet();
			ObjectAnimator scaleAnimX_Circle = ObjectAnimator.ofFloat(
					indicator, "scaleX", 0, 1.08f, 1.05f, 1.02f, 1f);
			ObjectAnimator scaleAnimY_Circle = ObjectAnimator.ofFloat(
					indicator, "scaleY", 0, 1.08f, 1.05f, 1.02f, 1f);
			ObjectAnimator alphaAnim_Circle = ObjectAnimator.ofFloat(indicator,
					"alpha", 0, 1f);
			ObjectAnimator alphaAnim_Circle_Hide = ObjectAnimator.ofFloat(
					indicator, "alpha", 1f, 0);

			scaleAnimX_Circle.setDuration(400);
			scaleAnimY_Circle.setDuration(400);
			// Zero duration makes the indicator opaque the moment its scale-in starts.
			alphaAnim_Circle.setDuration(0);
			alphaAnim_Circle_Hide.setDuration(200);
			alphaAnim_Circle_Hide.setStartDelay(700);

			animatorSet2.playTogether(scaleAnimY_Circle, scaleAnimX_Circle,
					alphaAnim_Circle);
			animatorSet2.setInterpolator(new AccelerateInterpolator());
			animatorSet2.setStartDelay(400);

			// Sequential play makes the 700ms hide delay count from the end of the scale-in.
			animatorSet3.playSequentially(animatorSet2, alphaAnim_Circle_Hide);
			animatorSet3.start();
			} catch (Exception e) {
			}
		}
		
		
	}

	/**
	 * The keyed setTag needs a key that is an id from the app's resources, so badge_view must have
	 * such an id or the call throws.
	 */
	public static void setVipBadge(ImageView badge_view, long userId,
			int showViprate, long userCurrentPos) {
		if(badge_view != null){
		// The layout's own image is kept, under the view's id, before a band image replaces it.
		if (badge_view.getTag(badge_view.getId()) == null) {
			badge_view.setTag(badge_view.getId(), new Drawable[] {badge_view.getDrawable()});
		}
		
		// The three listed ids always get official_icon and are shown regardless of showViprate.
		if (userId == 163 || userId == 44898 || userId == 44589) {
			badge_view.setVisibility(View.VISIBLE);
			badge_view.setImageResource(R.drawable.official_icon);
		} else {
			// Other users show the badge only when showViprate is 1; the image is still chosen
			// while it is hidden.
			badge_view.setVisibility(showViprate == 1 ? View.VISIBLE
					: View.GONE);

			// Bands are half-open: 1000 to 1499 is level 1, and 17000 and up is level 7. Below
			// 1000 the layout's own image is shown again.
			if (userCurrentPos >= 1000 && userCurrentPos < 1500) {
	
				badge_view.setImageResource(R.drawable.vip_level_1);
			} else if (userCurrentPos >= 1500 && userCurrentPos < 3000) {
 
				badge_view.setImageResource(R.drawable.vip_level_2);
			} else if (userCurrentPos >= 3000 && userCurrentPos < 5000) {
 
				badge_view.setImageResource(R.drawable.vip_level_3);
			} else if (userCurrentPos >= 5000 && userCurrentPos < 8000) {
 
				badge_view.setImageResource(R.drawable.vip_level_4);
			} else if (userCurrentPos >= 8000 && userCurrentPos < 12000) {
 
				badge_view.setImageResource(R.drawable.vip_level_5);
			} else if (userCurrentPos >= 12000 && userCurrentPos < 17000) {
 
				badge_view.setImageResource(R.drawable.vip_level_6);
			} else if (userCurrentPos >= 17000) {
 
				badge_view.setImageResource(R.drawable.vip_level_7);
			} else {
				badge_view.setImageDrawable(((Drawable[]) badge_view.getTag(badge_view.getId()))[0]);
			}
		}
		}
		
	}

	/**
	 * Displays one more than bean.getCollections() without changing the bean, so the bean must
	 * still hold the count from before approval. The icon pulses to twice its size and back over
	 * 500ms.
	 */
	public static void animateApprove(ImageView img, TextView button,
			BiuBean bean) {
		
		if(img != null && button != null && bean != null){
			

		try {

		img.setImageResource(R.drawable.approved);
		button.setText((bean.getCollections() + 1) + "");
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(img, "scaleY", 1, 2, 1),
				ObjectAnimator.ofFloat(img, "scaleX", 1, 2, 1));
		set.setDuration(500);
		set.start();
		} catch (Exception e) {
		}
		}
	}

	/**
	 * Displays one less than the stored count, or the topic_approve label when the count is 1 or
	 * less, so 1 shows the label rather than 0.
	 */
	public static void animateUnapprove(ImageView img, TextView button,
			BiuBean bean) {
		
		if(img != null && button != null && bean != null){
			
		try {

		img.setImageResource(R.drawable.approve);
		if (bean.getCollections() > 1) {
			button.setText((bean.getCollections() - 1) + "");
		} else {
			button.setText(R.string.topic_approve);
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(img, "scaleY", 1, 2, 1),
				ObjectAnimator.ofFloat(img, "scaleX", 1, 2, 1));
		set.setDuration(500);
		set.start();
		} catch (Exception e) {
		}
		}
	}
	
	/**
	 * iv is used without a null check.
	 */
	public static void setGenderIcon(ImageView iv, boolean isMale){
		if(isMale)
			iv.setImageResource(R.drawable.gender_male_icon);
		else
			iv.setImageResource(R.drawable.gender_female_icon);
	}

	/**
	 * width is room reserved beside the rows and is subtracted from the screen width in
	 * layoutTagRow; old rows are removed first.
	 */
	public static void layoutTagRows(final LinearLayout container,
			String tags, final ChipStyle chipStyle, int width) {
		container.removeAllViews();
		String separateTags = tags;
		while (separateTags != null) {
			final LinearLayout row = createRow(container.getContext());
			container.addView(row);
			separateTags = layoutTagRow(row, separateTags, chipStyle, width);
		}
	}

	/**
	 * Rebuilds the text from its plain string, so spans already on it are lost, then colors start
	 * to end. A range outside the text makes setSpan throw IndexOutOfBoundsException, which is
	 * caught and leaves the text unchanged.
	 */
	public static void highlightSpan(TextView view, int start, int end, ForegroundColorSpan color){
		if(view != null && view.getText().toString().length() != 0){
			SpannableStringBuilder builder = new SpannableStringBuilder(
					view.getText().toString());
			
			try {
				builder.setSpan(
						color,
						start,
						end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
				view.setText(builder);
			} catch(IndexOutOfBoundsException e) {
				
			}
		}
	}
	
	/**
	 * The signed-in user's chat id, matched ignoring case, uses the account avatar without a
	 * lookup. Others are mapped to a user id and loaded from CacheStore, or on a miss requested
	 * with the listed fields, with the view passed to AvatarCallback. A null ecAccount throws
	 * inside the try and nothing loads.
	 */
	public static void loadAvatarById(SimpleDraweeView avatar_view,
			Context context, String ecAccount,
			BaseFragment fragment) {

		try {
			
			if (ecAccount.equalsIgnoreCase(AccountManager.getCurrentChatId())) {
				loadAvatar(avatar_view, AccountManager.getInstance()
						.getAvatarUrl(), DimenUtils.dpToPx(50.6f), DimenUtils
						.dpToPx(50.6f), false);
			} else {
				long userId = ChatApi.getUserId(context, ecAccount, null);

				UserBean user = CacheStore.getUser(userId);

				if (user != null) {
					loadAvatar(avatar_view, user.getAvatarUrl(), DimenUtils
							.dpToPx(50.6f), DimenUtils.dpToPx(50.6f), false);

				} else {

					RestClient
							.create(GetUserDetailsService.class)
							.get(
									String.valueOf(userId),
									"userInfoId,avatarUrl,userName,gender,remarks,isFollowing,vip",
									new AvatarCallback(fragment, avatar_view,
											userId));
				}
			}

		} catch (Exception e) {
		}

	}

	
	/**
	 * On a cache hit, avatar, name and remarks are set at once; remarks appear in parentheses, or
	 * as empty text when missing. On a miss the name shows "--", is tagged with ecAccount, and all
	 * three views go to the request's callback.
	 */
	public static void loadUserInfo(SimpleDraweeView avatar_view, TextView user_name_view, TextView remarks_view,
			Context context, String ecAccount,
			EMConversation curConversation, BaseFragment fragment) {
		try	{
			long userId = ChatApi.getUserId(context, ecAccount, curConversation);   
			

			UserBean user = CacheStore.getUser(userId);

			if(user != null){
				loadAvatar(avatar_view, user.getAvatarUrl(), DimenUtils.dpToPx(50.6f), DimenUtils.dpToPx(50.6f), false);
				user_name_view.setText(user.getUserName());
				
				if (remarks_view != null) {
					if (user.getRemarks() != null
							&& !user.getRemarks().equals("")) {
						remarks_view.setText("(" + user.getRemarks() + ")");
					} else {
						remarks_view.setText("");
					}
				}

			} else {
				
				user_name_view.setText("--");
				user_name_view.setTag(ecAccount);
				
				RestClient
						.create(GetUserDetailsService.class)
						.get(
								String.valueOf(userId),
								"userInfoId,avatarUrl,userName,gender,remarks,isFollowing,vip",
								new UserInfoCallback(ecAccount, user_name_view, avatar_view, remarks_view, userId));
			}
		} catch (Exception e) {
		}
		
		
	}
	
	
	
	
	/**
	 * Always a non-progressive load; ImageLoader performs the resize and rounding.
	 */
	public static void loadAvatar(final SimpleDraweeView view, String url,
			int width, int height, boolean isRound) {
		loadAvatarImpl(view, url, width, height, isRound, false);
	}

	
	private static void loadAvatarImpl(SimpleDraweeView view, String url, int width, int height, boolean isRound, boolean isBiu){
		ImageLoader.load(view, url).progressive(isBiu).setRound(isRound).resize(width, height).show();
	}
	
	private static String layoutTagRow(final LinearLayout container,
			final String tags, final ChipStyle chipStyle, int width) {
		
		// 标签排序
		List<String> sortTagList = new ArrayList<String>();
		String[] divisionTags = null;
		final String[] words;
		// Text before the first "tagDivision" marker keeps its order and comes first; text after
		// it is sorted with TagComparator. The -1 limit keeps a trailing empty part, so index 1
		// exists even when the marker ends the string. Leftovers come back without the marker, so
		// on later rows all remaining tags are sorted together.
		if (tags.contains("tagDivision")) {
			divisionTags = tags.split("tagDivision", -1)[0].split(",");
			words = tags.split("tagDivision", -1)[1].split(",");
		}  else {
			words = tags.split(",");
		}
		
		Arrays.sort(words, new TagComparator());
		
	
		StringBuilder st = new StringBuilder();
		if (divisionTags != null) {
			for (String s : divisionTags) {
				if (!s.equals("")) {
					st.append(s).append(" ");
					sortTagList.add(s);
				}
			}
		}
		
		for (String s : words) {
			if (!s.equals("")) {
				st.append(s).append(" ");
				sortTagList.add(s);
			}
		}
		
		// tagstring joins the ordered tags with spaces; index, advanced by each placed tag's
		// length plus one, points into it.
		String tagstring = st.toString();
		int index = 0, sumwidth = 0, tagCount = 0, id = 0;
		String exceed = null;
		  
		for (final String text : sortTagList) {
			// Tags holding a space are not placed or counted.
			if (text.equals("") || text.contains(" ")) 
				continue;
			tagCount++;
			index = index + text.length() + 1;
			final LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				params.setMarginStart(chipStyle.spacing);
			else
				params.leftMargin = chipStyle.spacing;
			final TextView view = createTagView(text, container.getContext(),
					chipStyle, index);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			sumwidth += view.getMeasuredWidth();
			if (id > 0)
				view.setLayoutParams(params);
			// Margins are taken off the limit instead of being added to sumwidth. With screen
			// 1080, width 200 and margin 10, the third chip gets 1080 - 200 - 20 = 860.
			// The first chip of a row is always placed, even when wider than the limit.
			if (id > 0 && sumwidth > (WadoApplication.screenWidth - width - chipStyle.spacing
					* (tagCount - 1))) {
				// The overflowing chip is not added, and index is rolled back so that chip starts
				// the leftover string.
				index = index - text.length() - 1;
				break;
			}
			container.addView(view);
			id++;
		}

		// Example: ordered tags a, bb, c with only a and bb fitting give index 5 and t = "a bb c";
		// t.substring(4) = " c" splits to "", "c", so ",c," is returned. When all fit, the
		// substring is empty and null ends the rows.
		if (index != 0) {
			String t = tagstring.trim();
			String[] limitedWords = t.substring(index - 1, t.length()).split(
					" ");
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
	 * Pops the view in from zero scale with an overshoot over 300ms; delay counts in steps of
	 * 50ms. Unlike the slide helpers, view must not be null.
	 */
	public static void animateScaleIn(final View view, final int delay) {
		view.setScaleX(0f);
		view.setScaleY(0f);
		ViewPropertyAnimator animator = view.animate().scaleX(1f).scaleY(1f)
				.setStartDelay(delay * 50)
				.setInterpolator(new OvershootInterpolator()).setDuration(300);

		animator.start();
	}

}
