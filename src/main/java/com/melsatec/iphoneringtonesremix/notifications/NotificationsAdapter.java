/*
 * Shows the notification sounds as a list in which null entries become ad rows and the other
 * entries become playable rows with a play/pause button, a progress bar and an options button. A
 * tap on a row goes through onClickBtnPlayOrPause, which updates the item's flags, tells the
 * ItemActionListener to play, pause or resume, and drives the progress bar with an ObjectAnimator.
 * selectedPosition tracks the active row, so tapping another row resets the previous one.
 */
package com.melsatec.iphoneringtonesremix.notifications;

import android.animation.ObjectAnimator;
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

public class NotificationsAdapter extends RecyclerView.Adapter {

    /**
     * View type for sound rows; onCreateViewHolder inflates the ad layout for any other value,
     * such as the 2 returned for null entries.
     */
    private static final int VIEW_TYPE_TRACK = 1;

    /**
     * The list passed in is kept as is, and rows index into it by adapter position.
     */
    private List<NotificationItem> items;
    private ItemActionListener listener;

    /**
     * Index of the row last tapped to play or pause. NO_POSITION means no row is selected, and
     * only clearSelection resets it back to NO_POSITION.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public NotificationsAdapter(List<NotificationItem> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface ItemActionListener {

        void onPlay(int position, NotificationItem item);

        void onPause(int position, NotificationItem item);

        void onResume(int position, NotificationItem item);

        void onMoreClick(int position, NotificationItem item);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_TRACK) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ringtone, parent, false);
            holder = new NotificationsViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad, parent, false);
            holder = new AdViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Ad rows stay exactly as inflated; only sound rows get bound.
        NotificationItem item = items.get(position);
        if (item != null) {
            ((NotificationsViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // null entries in the list stand for ad rows
        NotificationItem item = items.get(position);
        return item != null ? VIEW_TYPE_TRACK : 2;
    }

    class NotificationsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.progress_bar) ProgressBar progressBar;
        @BindView(R.id.btn_play) ImageButton btnPlay;
        @BindView(R.id.btn_dots) ImageButton btnDots;

        private NotificationItem item;
        private ObjectAnimator animator;

        NotificationsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final NotificationItem newItem) {
            // Alternates backgrounds by position: even positions such as 0 and 2 get the normal
            // background, odd ones the odd background.
            if (getAdapterPosition() % 2 == 0) {
                this.itemView.setBackgroundResource(R.drawable.bg_normal_item);
            } else {
                this.itemView.setBackgroundResource(R.drawable.bg_odd_item);
            }
            item = newItem;
            txtName.setText(newItem.getName());
            // The bar's max equals the duration in milliseconds, which is also the animator's end
            // value, so progress reads as elapsed milliseconds.
            progressBar.setMax(newItem.getDuration());
            // Cancel the old animator first so it no longer drives this progress bar, whatever
            // state the row is bound in.
            if (animator != null) {
                animator.cancel();
            }
            if (newItem.isPlaying()) {
                btnPlay.setImageResource(R.drawable.ic_action_pause);
                progressBar.setVisibility(View.VISIBLE);
                btnDots.setVisibility(View.VISIBLE);
                startProgressAnimation(0, newItem.getDuration(), newItem.getDuration());
                // Jumps the new animation to the player's real position; for a 3000 ms sound at
                // 1200 ms, the bar shows 1200 and runs for the remaining 1800 ms.
                animator.setCurrentPlayTime(PlayerManager.getInstance().getPlayer().getCurrentPosition());
            } else if (newItem.isPaused()) {
                btnPlay.setImageResource(R.drawable.ic_play_outline);
                progressBar.setVisibility(View.VISIBLE);
                btnDots.setVisibility(View.VISIBLE);
                // A paused row shows the saved position without any animation until the next tap
                // resumes it.
                progressBar.setProgress((int) newItem.getPosition());
            } else {
                btnPlay.setImageResource(R.drawable.ic_play_outline);
                progressBar.setVisibility(View.INVISIBLE);
                btnDots.setVisibility(View.INVISIBLE);
            }

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickBtnPlayOrPause();
                }
            });
            this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MainThreadBus.getInstance().post(new ItemLongPressEvent(newItem));
                    // Returning true consumes the long press, so the click listener does not run
                    // when the finger lifts.
                    return true;
                }
            });
            btnDots.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field item, not newItem, so it reports whichever item this holder
                    // is bound to at tap time.
                    listener.onMoreClick(NotificationsViewHolder.this.getAdapterPosition(), item);
                }
            });
        }

        /**
         * Order matters: the old selection is reset before selectedPosition is overwritten, and
         * the item's flags are read only after that, so a tap on the same row toggles it while a
         * tap on a new row starts from that row's own state.
         */
        @OnClick(R.id.btn_play)
        void onClickBtnPlayOrPause() {
            progressBar.setVisibility(View.VISIBLE);
            btnDots.setVisibility(View.VISIBLE);

            // Only the first tap since the selection was last cleared posts pager position 1;
            // NotificationsFragment clears the selection only for positions 0 and 2, so this event
            // leaves it in place.
            if (selectedPosition == RecyclerView.NO_POSITION) {
                MainThreadBus.getInstance().post(new PagerPositionEvent(1));
            }

            // Skips the reset when the same row is tapped again or when nothing was selected.
            if (selectedPosition != getAdapterPosition() && selectedPosition >= 0) {
                // clear previously selected item
                NotificationItem selectedItem = items.get(selectedPosition);
                selectedItem.setPlaying(false);
                selectedItem.setPaused(false);
                NotificationsAdapter.this.notifyItemChanged(selectedPosition);
            }

            selectedPosition = getAdapterPosition();

            if (item.isPlaying()) {
                item.setPlaying(false);
                btnPlay.setImageResource(R.drawable.ic_play_outline);
                listener.onPause(getAdapterPosition(), item);
                // Saves the animation's elapsed time, which equals the bar's progress in
                // milliseconds, so resume and bind can restore it.
                item.setPosition(animator.getCurrentPlayTime());
                animator.cancel();
            } else if (item.isPaused()) {
                item.setPlaying(true);
                btnPlay.setImageResource(R.drawable.ic_action_pause);
                listener.onResume(getAdapterPosition(), item);
                startProgressAnimation(0, item.getDuration(), item.getDuration());
                // Restarts the full animation and jumps it to the saved time; a saved 1200 of 3000
                // ms resumes the bar at 1200.
                animator.setCurrentPlayTime(item.getPosition());
            } else {
                // Both flags are set: playing sends the next tap to the pause branch, and paused,
                // which the pause branch leaves set, sends the tap after that to the resume
                // branch.
                item.setPaused(true);
                item.setPlaying(true);
                btnPlay.setImageResource(R.drawable.ic_action_pause);
                listener.onPlay(getAdapterPosition(), item);
                startProgressAnimation(0, item.getDuration(), item.getDuration());
            }
        }

        /**
         * Callers pass 0, the duration and the duration, so with a linear interpolator the
         * progress value equals the elapsed milliseconds. Each call replaces the animator field
         * that the pause branch and bind use later.
         */
        private void startProgressAnimation(int startValue, int endValue, long duration) {
            animator = ObjectAnimator.ofInt(progressBar, "progress", startValue, endValue);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }

    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name) TextView txtName;

        AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Resets the selected row to idle and rebinds it through notifyItemChanged, which needs the
     * old index, before dropping the selection; does nothing when no row is selected.
     */
    public void clearSelection() {
        if (selectedPosition != RecyclerView.NO_POSITION) {
            NotificationItem item = items.get(selectedPosition);
            item.setPaused(false);
            item.setPlaying(false);
            notifyItemChanged(selectedPosition);
            selectedPosition = RecyclerView.NO_POSITION;
        }
    }

}
