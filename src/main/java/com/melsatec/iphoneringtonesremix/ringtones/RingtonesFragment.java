/*
 * Shows the ringtone list and turns the adapter's row callbacks into calls on the shared
 * PlayerManager player. onCreateView binds the views, registers on MainThreadBus and builds the
 * adapter from RingtoneUtils.getRingtones(), using a two-column grid when R.bool.is_tablet is
 * true; onDestroyView unregisters and unbinds. A ringtone chosen through a row's dots button is
 * handed to the RingtoneSelectListener, which setListener() must supply before any dots button is
 * tapped.
 */
package com.melsatec.iphoneringtonesremix.ringtones;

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

public class RingtonesFragment extends Fragment implements RingtonesAdapter.ItemActionListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private RingtonesAdapter adapter;

    private RingtoneSelectListener listener;

    /**
     * Returned by ButterKnife.bind() in onCreateView() and released in onDestroyView().
     */
    Unbinder unbinder;

    public interface RingtoneSelectListener {
        void onRingtoneChosen(Ringtone ringtone);
    }

    /**
     * The arguments are set to an empty Bundle, so getArguments() is non-null for this fragment.
     */
    public static RingtonesFragment newInstance() {
        RingtonesFragment fragment = new RingtonesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ringtones, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with the unregister in onDestroyView().
        MainThreadBus.getInstance().register(this);

        // The same list instance is shared with the adapter, which changes the Ringtone objects'
        // flags in place.
        List<Ringtone> ringtones = RingtoneUtils.getRingtones();
        adapter = new RingtonesAdapter(getContext(), ringtones, this);

        if (getResources().getBoolean(R.bool.is_tablet)) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainThreadBus.getInstance().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPlay(final int position, final Ringtone ringtone) {
        // On completion both flags are reset so the row binds as idle. The row at the position
        // captured when play started is then passed to notifyItemChanged().
        PlayerManager.getInstance().play(getActivity(), ringtone.getResourceId())
                .setOnCompletionListener(
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                ringtone.setPlaying(false);
                                ringtone.setPaused(false);
                                adapter.notifyItemChanged(position);

                                com.a.a.a.a_2.c().a(
                                        new k().a(ringtone.getName())
                                                .b("Ringtone")
                                );
                            }
                        }
                );
    }

    @Override
    public void onPause(int position, Ringtone ringtone) {
        // Only pauses the player; the adapter has already cleared playing and saved the bar's
        // time.
        PlayerManager.getInstance().getPlayer().pause();
    }

    @Override
    public void onResume(int position, Ringtone ringtone) {
        PlayerManager manager = PlayerManager.getInstance();
        // Seeks to the player's own current position and then starts it, so playback continues
        // where pause() left it.
        manager.getPlayer().seekTo(manager.getPlayer().getCurrentPosition());
        manager.getPlayer().start();
    }

    @Override
    public void onDotsClick(int position, Ringtone ringtone) {
        // listener is set only through setListener(); the dots button stays hidden until a row has
        // been played or paused.
        listener.onRingtoneChosen(ringtone);
    }

    public void setListener(RingtoneSelectListener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onPagerChangePosition(PagerPositionEvent event) {
        if (event.getPosition() == 1) {
        } else if (event.getPosition() == 2) {

        }
    }
}
