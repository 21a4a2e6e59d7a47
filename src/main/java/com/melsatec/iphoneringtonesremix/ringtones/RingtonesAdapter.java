/*
 * Feeds a RecyclerView with ringtone rows, where a null list entry stands for an ad row, and
 * drives each row's play/pause button and progress bar. Each tap updates the Ringtone flags, swaps
 * the icon, starts or stops an ObjectAnimator on the bar and calls the ItemActionListener, which
 * does the actual playback. The adapter tracks one selected position, and tapping another row
 * resets the previous ringtone and asks for its rebind, so only one row shows as active. Row state
 * lives in the Ringtone objects rather than the holders, so recycled holders redraw from it in
 * bind().
 */
package com.melsatec.iphoneringtonesremix.ringtones;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iphone.ringtone.remix.iphone_ringtones_remix.R;
import com.melsatec.iphoneringtonesremix.PagerPositionEvent;
import com.melsatec.iphoneringtonesremix.PlayerManager;
import com.melsatec.iphoneringtonesremix.util.MainThreadBus;

import java.util.List;

public class RingtonesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Ringtone> ringtones;
    private RingtonesAdapter.ItemActionListener listener;

    /**
     * Index of the row last tapped; it is NO_POSITION until the first tap, and that first tap also
     * posts a PagerPositionEvent(0).
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public interface ItemActionListener {

        void onPlay(int position, Ringtone ringtone);

        void onPause(int position, Ringtone ringtone);

        void onResume(int position, Ringtone ringtone);

        void onDotsClick(int position, Ringtone ringtone);
    }

    public RingtonesAdapter(Context context, List<Ringtone> ringtones, RingtonesAdapter.ItemActionListener listener) {
        this.context = context;
        this.ringtones = ringtones;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Type 1 comes from getItemViewType() for a non-null ringtone; any other type inflates the
        // ad layout.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ringtone, parent, false);
            viewHolder = new RingtonesViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            viewHolder = new AdViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only non-null entries are bound, so ad rows keep what item_ad inflated.
        Ringtone ringtone = ringtones.get(position);
        if (ringtone != null) {
            ((RingtonesViewHolder) holder).bind(ringtone);
        }
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public int getItemViewType(int position) {
        Ringtone ringtone = ringtones.get(position);
        // A null entry marks an ad slot, so the list may hold nulls between ringtones.
        return ringtone != null ? 1 : 2;
    }

    class RingtonesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;

        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        @BindView(R.id.btn_play)
        ImageButton btnPlay;

        @BindView(R.id.btn_dots)
        ImageButton btnDots;

        /**
         * The animator currently driving this holder's progress bar; each start replaces it, and a
         * rebind cancels it.
         */
        private ObjectAnimator animator;

        /**
         * The ringtone last bound to this holder, read by the click handler.
         */
        private Ringtone ringtone;

        RingtonesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final Ringtone ringtone) {
            // Alternates the row background on whether getAdapterPosition() is even or odd.
            if (getAdapterPosition() % 2 == 0) {
                this.itemView.setBackgroundResource(R.drawable.bg_normal_item);
            } else {
                this.itemView.setBackgroundResource(R.drawable.bg_odd_item);
            }
            this.ringtone = ringtone;
            txtName.setText(ringtone.getName());
            progressBar.setMax(ringtone.getDuration());

            // Holders are recycled, so every branch sets the icon and the visibility of both
            // views. A branch that skipped one would keep the previous row's look, and an animator
            // left running would keep driving the bar.
            if (animator != null) animator.cancel();
            if (ringtone.getPlaying()) {
                btnPlay.setImageResource(R.drawable.ic_action_pause);
                progressBar.setVisibility(View.VISIBLE);
                btnDots.setVisibility(View.VISIBLE);
                //继续播放
                // The animator runs over the full duration and is then moved to the player's
                // position. With a 30000 ms ringtone and the player at 12000 ms, the bar starts at
                // 40%.
                animateProgress(0, ringtone.getDuration(), ringtone.getDuration());
                animator.setCurrentPlayTime(PlayerManager.getInstance().getPlayer().getCurrentPosition());
            } else if (ringtone.getPaused()) {
                btnPlay.setImageResource(R.drawable.ic_play_outline);
                progressBar.setVisibility(View.VISIBLE);
                btnDots.setVisibility(View.VISIBLE);
                progressBar.setProgress((int) ringtone.getPosition()); //停止播放
            } else {
                btnPlay.setImageResource(R.drawable.ic_play_outline);
                progressBar.setVisibility(View.INVISIBLE);
                btnDots.setVisibility(View.INVISIBLE);
            }

            // A tap anywhere on the row acts like the play button.
            this.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickBtnPlayOrPause();
                        }
                    }
            );

            btnDots.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.onDotsClick(getAdapterPosition(), ringtone);
                        }
                    }
            );

            //设置长按效果
            this.itemView.setOnLongClickListener(
                    new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    }
            );
        }

        /**
         * Runs from both the play button binding and the row click. Starting with both flags
         * false, the first tap sets playing and paused, then calls onPlay. The next tap clears
         * playing, calls onPause and saves the animator time. The tap after that sets playing
         * again, calls onResume and restarts the bar from the saved time. Completion in the
         * fragment clears both flags.
         */
        @OnClick(R.id.btn_play)
        void onClickBtnPlayOrPause() {
            progressBar.setVisibility(View.VISIBLE);
            btnDots.setVisibility(View.VISIBLE);

            if (selectedPosition == RecyclerView.NO_POSITION) {
                MainThreadBus.getInstance().post(new PagerPositionEvent(0));
            }
            // The selectedPosition >= 0 check skips this on the first tap; the rebind from
            // notifyItemChanged cancels the old row's animator in bind().
            if (selectedPosition != getAdapterPosition() && selectedPosition >= 0) {
                //重置正在播放的Ringtone
                Ringtone previouseRingtone = ringtones.get(selectedPosition);
                previouseRingtone.setPlaying(false);
                previouseRingtone.setPaused(false);
                //重新渲染界面
                RingtonesAdapter.this.notifyItemChanged(selectedPosition);
            }

            // Updated before the branch below, so that the next tap on another row knows which row
            // to reset.
            selectedPosition = getAdapterPosition();

            if (ringtone.getPlaying()) {
                ringtone.setPlaying(false);
                btnPlay.setImageResource(R.drawable.ic_play_outline);
                listener.onPause(getAdapterPosition(), ringtone);
                // The time is read before cancel() stops the animator.
                ringtone.setPosition(animator.getCurrentPlayTime());
                animator.cancel();
            } else if (ringtone.getPaused()) {
                ringtone.setPlaying(true);
                btnPlay.setImageResource(R.drawable.ic_action_pause);
                listener.onResume(getAdapterPosition(), ringtone);
                animateProgress(0, ringtone.getDuration(), ringtone.getDuration());
                animator.setCurrentPlayTime(ringtone.getPosition());
            } else {
                ringtone.setPaused(true);
                // Paused is set together with playing so that, once the next tap clears playing,
                // the row falls into the resume branch instead of starting over.
                ringtone.setPlaying(true);
                btnPlay.setImageResource(R.drawable.ic_action_pause);
                listener.onPlay(getAdapterPosition(), ringtone);
                animateProgress(0, ringtone.getDuration(), ringtone.getDuration());
            }
        }

        /**
         * Builds a fresh linear animator on the bar's progress property from start to end over
         * duration ms. Callers pass 0, the ringtone duration and the same duration again, so
         * progress advances one unit per millisecond.
         */
        private void animateProgress(int start, int end, long duration) {
            animator = ObjectAnimator.ofInt(progressBar, "progress", start, end);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;

        AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
