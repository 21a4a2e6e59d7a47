/*
 * Hosts the notification sounds list and turns the adapter's play, pause, resume and options
 * callbacks into PlayerManager calls or a SelectionListener call. onCreateView binds the views,
 * registers on the main-thread bus and builds the adapter over
 * RingtoneUtils.getNotificationSounds(), with a two-column grid on tablets; onDestroyView undoes
 * the binding and the registration. A pager event with position 0 or 2 clears the adapter's
 * selection.
 */
package com.melsatec.iphoneringtonesremix.notifications;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a.a.a.k;
import com.squareup.otto.Subscribe;
import com.iphone.ringtone.remix.iphone_ringtones_remix.R;
import com.melsatec.iphoneringtonesremix.PagerPositionEvent;
import com.melsatec.iphoneringtonesremix.PlayerManager;
import com.melsatec.iphoneringtonesremix.util.MainThreadBus;
import com.melsatec.iphoneringtonesremix.util.RingtoneUtils;

import java.util.List;

public class NotificationsFragment extends Fragment implements NotificationsAdapter
        .ItemActionListener {

    Unbinder unbinder;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private NotificationsAdapter adapter;

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        unbinder = ButterKnife.bind(this, v);
        // This registration pairs with the unregister in onDestroyView, so each recreated view
        // registers once.
        MainThreadBus.getInstance().register(this);

        List<NotificationItem> sounds = RingtoneUtils.getNotificationSounds();
        adapter = new NotificationsAdapter(sounds, this);
        if (getResources().getBoolean(R.bool.is_tablet)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        MainThreadBus.getInstance().unregister(this);
    }

    @Override
    public void onPlay(final int position, final NotificationItem item) {
        // The completion listener captures position and item, so when the sound ends that same row
        // is reset to idle and rebound.
        PlayerManager.getInstance().play(getActivity(), item.getResourceId())
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        item.setPlaying(false);
                        item.setPaused(false);
                        adapter.notifyItemChanged(position);
                        com.a.a.a.a_2.c().a(new k().a(item.getName()).b("Notification"));
                    }
                });
    }

    @Override
    public void onPause(int position, NotificationItem item) {
        // The adapter keeps the bar's position itself, so only the player needs pausing here.
        PlayerManager.getInstance().getPlayer().pause();
    }

    @Override
    public void onResume(int position, NotificationItem item) {
        PlayerManager playerManager = PlayerManager.getInstance();
        // Seeks to the player's own current position and then starts, so playback goes on from
        // where the pause left it.
        playerManager.getPlayer().seekTo(playerManager.getPlayer().getCurrentPosition());
        playerManager.getPlayer().start();
    }

    @Override
    public void onMoreClick(int position, NotificationItem item) {
        // callback must be set through setCallback before the options button is tapped, because it
        // is used here without a null check.
        callback.onItemOptions(item);
    }

    @Subscribe
    public void onPagerChangePosition(PagerPositionEvent event) {
        // Position 1, which the adapter posts on its first tap, keeps the selection; 0 and 2 reset
        // the selected row to idle.
        if (event.getPosition() == 0
                || event.getPosition() == 2) {
            adapter.clearSelection();
        }
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    private SelectionListener callback;

    public interface SelectionListener { void onItemOptions(NotificationItem item); }

}
