/*
 * Fills a grid of emoji cells from a list of drawable names, looking each name up as a drawable
 * resource in the app package at bind time. The constructor flags choose one of two modes. With
 * names shown, cells are 50dp square and carry a label from SmileUtils, and gif entries use the
 * drawable named with an "_s" suffix. Otherwise cells are 35dp square with a 30dp icon and no
 * label. The three-argument constructor leaves both flags false.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class ExpressionAdapter extends ArrayAdapter<String> {

    private boolean isShowEmotionName = false;
    private boolean isGifEmotion = false;

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    public ExpressionAdapter(Context context, int textViewResourceId,
                             List<String> objects,
                             boolean isShowEmotionName,
                             boolean isGifEmotion) {
        super(context, textViewResourceId, objects);
        this.isShowEmotionName = isShowEmotionName;
        this.isGifEmotion = isGifEmotion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
            // Set once: the grid marks the params of the cell it measured so that it adds that
            // cell to the window; new params on each bind would lose the mark.
            int side = DimenUtils.dpToPx(getContext(), isShowEmotionName ? 50.0F : 35.0F);
            convertView.setLayoutParams(new AbsListView.LayoutParams(side, side));
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        TextView textView = (TextView) convertView.findViewById(R.id.expression_name);
        String filename = getItem(position);

        if (isShowEmotionName) {
            // getIdentifier returns 0 for a name with no matching drawable. In gif mode the lookup
            // is the name plus "_s", not the plain name.
            imageView.setImageResource(isGifEmotion ?
                    getContext().getResources().getIdentifier(filename + "_s", "drawable", getContext().getPackageName())
                    : getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName()));
            textView.setText(SmileUtils.getGifEmotionChineseName(filename));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setImageResource(getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName()));
            // The cast requires the ImageView's parent in row_expression to be a LinearLayout. The
            // params object is changed in place and then set back so that the view is laid out
            // again.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = DimenUtils.dpToPx(WadoApplication.appContext, 30.0F);
            params.height = DimenUtils.dpToPx(WadoApplication.appContext, 30.0F);
            imageView.setLayoutParams(params);
            // The mode is fixed per adapter, so a recycled row in this mode never needs its label
            // made visible again.
            textView.setVisibility(View.GONE);
        }

        return convertView;
    }
}
