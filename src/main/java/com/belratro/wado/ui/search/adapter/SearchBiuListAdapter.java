/*
 * Adapts a list of BiuBean search hits to rows showing a topic image and highlighted text. getView
 * binds a recycled row, gets a length limit from ClickUtils.getFittingLength, then highlightText
 * cuts the highlight string (whose matches are wrapped in em tags) to a window around the matches,
 * picks where the TextView ellipsizes, and renders the tags as colored text through Html.fromHtml.
 * Row taps go through the ripple to the BaseView listener. When showAll is false, at most four
 * rows are shown.
 */
package com.belratro.wado.ui.search.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchBiuListAdapter extends BaseAdapter {

    private final static String TAG = SearchBiuListAdapter.class.getSimpleName();

    private LayoutInflater inflater;
    /**
     * Held as the same list object the caller passed in, so appends made by the caller show up
     * after notifyDataSetChanged.
     */
    private List<BiuBean> biuList;
    private boolean showAll;


    BaseView listener;

    public BiuBean getBiu(int position) {
        return biuList.get(position);
    }

    public SearchBiuListAdapter(LayoutInflater inflater, List<BiuBean> biuList, boolean showAll,
                                BaseView listener) {
        this.inflater = inflater;
        this.biuList = biuList;
        this.showAll = showAll;

        this.listener = listener;
    }

    /**
     * After this, getView cannot inflate new rows, and taps on existing rows are dropped by the
     * listener null check.
     */
    public void release() {
        inflater = null;
        listener = null;
    }

    /**
     * For example, with 7 items showAll false gives 4 rows and true gives 7.
     */
    @Override
    public int getCount() {
        int count;
        if (showAll) {
            count = biuList.size();
        }
        else {
            if (biuList.size() > 4) {
                count = 4;
            }
            else {
                count = biuList.size();
            }
        }
        return count;
    }

    /**
     * Returns each em span with its tags, in order; the reluctant .+? stops at the first closing
     * tag so neighbouring matches stay separate, DOTALL lets a match cross line breaks, and an
     * empty pair is not matched because .+ needs at least one character.
     */
    private List<String> findHighlights(String origin) {
        Pattern pattern = Pattern.compile("<em>.+?</em>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(origin);

        List<String> highlights = new ArrayList<>();

        while (matcher.find()) {
            String tb = matcher.group();
            highlights.add(tb);
        }

        return highlights;
    }

    // 根据长度最多截取一段内容，并高亮显示
    private void highlightText(TextView textView, String origin, int maxWidth) {
        String render;

        List<String> hs= findHighlights(origin);

        // Visible length, with all tags removed, compared against maxWidth.
        int length = origin.replaceAll("<em>", "").replaceAll("</em>", "").length();
        try {
            // Text that fits, or has no matches, goes straight to the uncut render in the else
            // branch.
            if (length > maxWidth && hs.size() != 0) {
                // Characters of context that fit on each side of the first match: with maxWidth 20
                // and a 6-character match, toAdd is (20 - 6) / 2 = 7.
                int toAdd = (maxWidth - hs.get(0).replace("<em>", "")
                        .replace("</em>", "").length()) / 2;

                String theText;

                if (hs.size() == 1) {
                    // left counts the characters before the match, and right those after it, with
                    // 5 taken off for the length of the closing tag.
                    int left = origin.indexOf("<em>");
                    int right = origin.length() - origin.indexOf("</em>") - 5;

                    // A match near the start keeps the whole text and ellipsizes the end; a match
                    // near the end keeps the whole text and ellipsizes the start.
                    if (left <= toAdd) {
                        theText = origin;
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    else if (right <= toAdd) {
                        theText = origin;
                        textView.setEllipsize(TextUtils.TruncateAt.START);
                    }
                    else {
                        // Otherwise keep only toAdd characters before the match and mark the cut
                        // with two dots: with 12 characters before the match and toAdd 7, the text
                        // starts 7 characters before the opening tag.
                        String left2 = origin.split("<em>")[0];
                        theText = origin.substring(left2.length() - toAdd, origin.length());
                        theText = "..".concat(theText);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                    }

                    render = theText.replaceAll("<em>", "<font color=\"#00d78c\">")
                            .replaceAll("</em>", "</font>");
                }
                else {
                    // With several matches, lastLeft is where the last match starts and l is its
                    // tagged length, so lastLeft + l is where the last match ends in the tagged
                    // string.
                    int lastLeft = origin.lastIndexOf(hs.get(hs.size() - 1));
                    int l = hs.get(hs.size() - 1).length();

                    // Each match carries 9 tag characters (4 for the opening tag, 5 for the
                    // closing one): a last match ending at 40 with 3 matches ends at visible
                    // position 13, and if that is within maxWidth the text is kept with the end
                    // ellipsized.
                    if (lastLeft + l - hs.size() * 9 < maxWidth) {
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        theText = origin;
                    }
                    else if (origin.length() - origin.indexOf(hs.get(0)) - hs.size() * 9
                            < maxWidth) {
                        // The same test from the first match to the end of the text: if that tail
                        // fits, the start is ellipsized instead.
                        textView.setEllipsize(TextUtils.TruncateAt.START);
                        theText = origin;
                    }
                    else {
                        // Visible width from the first match to the end of the last one: the
                        // tagged distance to the last closing tag, plus its 5 characters, less 9
                        // per match.
                        int span = origin.lastIndexOf("</em>") - origin.indexOf(hs.get(0))
                                - hs.size()*9 + 5;
                        if (span < maxWidth) {
                            // Spare room, split evenly as context on both sides of the matches.
                            int toSub = maxWidth - span;

                            // When both sides have more than toSub/2 characters, the text starts
                            // toSub/2 characters before the first match behind two dots; otherwise
                            // it starts right at the first match.
                            if (origin.indexOf(hs.get(0)) > toSub/2 && origin.length()
                                    - origin.lastIndexOf("</em>") -5 > toSub/2) {
                                theText = origin.substring(origin.indexOf(hs.get(0)) - toSub/2,
                                        origin.length());
                                theText = "..".concat(theText);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                            }
                            else {
                                theText = origin.substring(origin.indexOf(hs.get(0)), origin.length());
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                        else {
                            // The matches alone are too wide: keep only the first through last
                            // match, add two dots on each side that was cut, and ellipsize the
                            // middle.
                            theText = origin.substring(origin.indexOf(hs.get(0)), origin.lastIndexOf("</em>") + 5);
                            if (origin.indexOf(hs.get(0)) > 0) {
                                theText = "..".concat(theText);
                            }
                            if (origin.lastIndexOf("</em>") + 5 < origin.length()) {
                                theText = theText.concat("..");
                            }
                            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                        }
                    }

                    render = theText.replaceAll("<em>", "<font color=\"#00d78c\">")
                            .replaceAll("</em>", "</font>");
                }
            }
            else {
                render = origin.replaceAll("<em>", "<font color=\"#00d78c\">")
                        .replaceAll("</em>", "</font>");
            }
        } catch (Exception ex) {
            // Any exception while cutting falls back to rendering the whole text.
            render = origin.replaceAll("<em>", "<font color=\"#00d78c\">")
                    .replaceAll("</em>", "</font>");
        }

        // The em tags have become font color tags by now, which Html.fromHtml turns into colored
        // spans.
        textView.setText(Html.fromHtml(render));
    }

    @Override
    public Object getItem(int position) {
        return getBiu(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row stores its ViewHolder as the view tag; a recycled row reads it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_square_filter_topic_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The topic image is resized to 43 dp square.
        ImageLoader.load(holder.topicImage, biuList.get(position).getTopic().getImageUrl())
                .resize(DimenUtils.dpToPx(43.0F), DimenUtils.dpToPx(43.0F)).show();

        // highlightText replaces this plain text with the highlighted version.
        holder.topicText.setText(biuList.get(position).getTopic().getText());
        // maxLength comes from ClickUtils.getFittingLength over the screen width less 98 dp and
        // becomes maxWidth, which highlightText compares with character counts.
        int maxLength = ClickUtils.getFittingLength(holder.topicText, biuList.get(position).getTopic().getText(), WadoApplication.screenWidth - DimenUtils.dpToPx(98.0F));
        highlightText(holder.topicText, biuList.get(position).getHighlight(), maxLength);

        // The listener is replaced on every bind so that a recycled row reports its current
        // position; the fragment routes by its own dataType and does not read the 3 passed as
        // data.
        holder.mItemRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()  {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!ClickUtils.isFastClick()) {
                    if (listener != null) {
                        listener.onItemClick(rippleView, position, 3);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Holds one row's views, bound by ButterKnife from the inflated row.
     */
    class ViewHolder {
        @BindView(R.id.square_filter_topic_image) SimpleDraweeView topicImage;
        @BindView(R.id.square_filter_topic_text) TextView topicText;
        @BindView(R.id.square_filter_container_ripple) RippleView mItemRipple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
