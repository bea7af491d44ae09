/*
 * Shows one row per pending launch topic job and keeps each row in step with that job's progress.
 * The constructor loads cached jobs in the background and adds a row for each one. While attached,
 * the layout listens on the EventBus for JobProgressEvent: it adds a row for a newly queued job,
 * moves the progress bar, shows cancel and retry on failure, and removes the row at 100.
 * viewHolders mirrors the rows, and the layout hides itself once it is empty.
 */
package com.belratro.wado.ui.launch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.JobProgressEvent;
import com.belratro.wado.common.job.launch.LaunchTopicJob;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.LaunchTopicJobBean;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

public class LaunchTopicJobsLayout extends LinearLayout {

    /**
     * List read by loadJobs; it is not updated when jobs are added or removed later.
     */
    List<LaunchTopicJobBean> jobs;

    /**
     * Pairs an inflated row with the job it shows; progress events find their row by job.id.
     */
    class ViewHolder {

        @BindView (R.id.square_follow_launch_topic_progressbar)
        ProgressBar progressBar;
        @BindView (R.id.square_follow_launch_topic_image)
        SimpleDraweeView image;
        @BindView (R.id.square_follow_launch_topic_tip)
        TextView tip;
        @BindView (R.id.square_follow_launch_topic_cancel)
        View cancel;
        @BindView (R.id.square_follow_launch_topic_retry)
        View retry;


        View itemView;

        LaunchTopicJobBean job;

        public ViewHolder(View itemView, LaunchTopicJobBean job) {
            this.itemView = itemView;
            this.job = job;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holders in the order their rows were added; removeJob drops an entry here at once, while its
     * view is removed on a later looper pass.
     */
    private List<ViewHolder> viewHolders = new ArrayList<>();

    public LaunchTopicJobsLayout(Context context) {
        this(context, null);
    }

    public LaunchTopicJobsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors lead here, so every instance starts loading cached jobs as soon as
     * it is built.
     */
    public LaunchTopicJobsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadJobs();
    }

    private ViewHolder createViewHolder(final LaunchTopicJobBean bean) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_launch_topic_job, null);

        final ViewHolder holder = new ViewHolder(itemView, bean);
        ImageLoader.load(holder.image, "file://" + bean.uploadFilePath).show();

        holder.cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                removeJob(holder);
            }
        });

        holder.retry.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the row to its sending state, then runs a new LaunchTopicJob for the same
                // bean.
                showSending(holder);
                new LaunchTopicJob(bean).execute();
            }
        });

        return holder;
    }

    /**
     * Reads the cache in doInBackground and builds rows in onPostExecute, which runs on the main
     * thread. A null result adds no rows and leaves visibility unchanged.
     */
    private void loadJobs() {
        new AsyncTask<Void, Void, List<LaunchTopicJobBean>>() {

            @Override
            protected List<LaunchTopicJobBean> doInBackground(Void... params) {
                return CacheStore.getLaunchTopicJobs();
            }

            @Override
            protected void onPostExecute(List<LaunchTopicJobBean> result) {
                jobs = result;

                if (jobs != null) {
                    for (LaunchTopicJobBean bean : jobs) {
                        ViewHolder holder = createViewHolder(bean);
                        addJobView(holder);
                    }
                }
            }
        }.execute();
    }

    private void addJobView(ViewHolder holder) {
        addView(holder.itemView);
        viewHolders.add(holder);
        requestLayout();
        setVisibility(VISIBLE);
    }

    /**
     * Progress restarts at 0 with the base drawable, and cancel and retry stay hidden unless the
     * job fails.
     */
    final void showSending(ViewHolder holder) {
        holder.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_h_base_color));
        holder.progressBar.setProgress(0);
        holder.tip.setText(R.string.launch_topic_sending);
        holder.cancel.setVisibility(GONE);
        holder.retry.setVisibility(GONE);
    }

    private void showFailed(ViewHolder holder) {
        // Swaps in the failure colour but keeps the bar's current progress, then brings back
        // cancel and retry.
        holder.progressBar.setProgressDrawable(getResources().getDrawable(R.color.launch_topic_sending_progress_fail_color));
        holder.tip.setText(R.string.launch_topic_sent_fail);
        holder.cancel.setVisibility(VISIBLE);
        holder.retry.setVisibility(VISIBLE);
    }

    final void removeJob(final ViewHolder holder) {
        // The view removal is posted to a Handler, so it runs on a later pass of this thread's
        // looper after the current click or event handling returns; the job and holder are dropped
        // right away.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                LaunchTopicJobsLayout.this.removeView(holder.itemView);
            }
        });

        LaunchTopicJob.remove(holder.job);
        viewHolders.remove(holder);

        // Once the last holder is gone the whole layout is hidden, even while its view removal is
        // still pending.
        if (viewHolders.size() == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Events are received only while attached; rows are not rebuilt on reattach, because
        // loadJobs runs only from the constructor.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onJobProgress(JobProgressEvent event) {

        // A null job signals that a job was queued, and the newest job is taken to be the last
        // cached entry. With three cached jobs addJobIndex is 2; with a null or empty list it
        // stays -1 and nothing is added.
        if (event.job == null) {

            int addJobIndex = -1;
            List<LaunchTopicJobBean> allJob = CacheStore.getLaunchTopicJobs();
            if (allJob != null) {
                addJobIndex = allJob.size() - 1;
            }

            // A retried job is queued again but already has its row.
            for (ViewHolder holder : viewHolders) {
                if (addJobIndex >= 0 && holder.job.id == allJob.get(addJobIndex).id) {
                    return;
                }
            }
            if (addJobIndex >= 0) {
                ViewHolder added = createViewHolder(allJob.get(addJobIndex));
                addJobView(added);
                showSending(added);
            }
        } else if (event.progress == -2) {
            return;
        } else {
            for (int i = 0; i < viewHolders.size(); i++) {
                ViewHolder holder = viewHolders.get(i);

                if (holder.job.id == event.job.id) {
                    // Only the first holder with a matching id is updated: 100 removes the row, -1
                    // shows the failed state, and any other positive value moves the bar. 0 and
                    // other negatives change nothing.
                    if (event.progress == 100) {
                        removeJob(holder);
                    } else if (event.progress == -1) {
                        showFailed(holder);
                    } else if (event.progress > 0) {
                        holder.progressBar.setProgress(event.progress);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Measures the height with a very large AT_MOST size so that all job views get their full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536,870,911, which fits in MeasureSpec's 30 size bits and
        // leaves the top two bits for the AT_MOST mode; the height spec passed in is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
