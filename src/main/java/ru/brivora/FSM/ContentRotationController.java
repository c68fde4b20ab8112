package ru.brivora.FSM;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.brivora.db.dao.PlayorderDao;
import ru.brivora.domain.Content;
import ru.brivora.utils.datetime.DateUtils;
import ru.brivora.views.RotationLayer;

/**
 * The rotation's content: the filed videos in the play order (PlayorderDao), regular ones as the
 * scheduled rotation and special ones as the interactive content, each taken only within its play
 * period. Plays them on the video layer's VideoView.
 */
public class ContentRotationController implements ContentRotationDelegate {
    private static final String TAG = "ContentRotation";

    /** How long the price tag shows before the start-video timer brings the next video. */
    public static final long START_VIDEO_DELAY_MS = 60 * 1000;

    private final Context context;
    private final PlayorderDao playorderDao;
    private final VideoView player;
    private final View progressBar;
    private final TimersDelegate timers;

    private int scheduledPosition = -1;
    private int interactivePosition = 0;

    public ContentRotationController(Context context, PlayorderDao playorderDao, VideoView player,
                                     View progressBar, TimersDelegate timers) {
        this.context = context;
        this.playorderDao = playorderDao;
        this.player = player;
        this.progressBar = progressBar;
        this.timers = timers;
    }

    private List<Content> playlist(boolean special) {
        List<Content> all;
        try {
            all = playorderDao.playlist();
        } catch (SQLException e) {
            Log.e(TAG, "Can't read the play order", e);
            return Collections.emptyList();
        }
        long now = DateUtils.adjustedNow(context).getMillis() / 1000;
        List<Content> list = new ArrayList<>();
        for (Content c : all) {
            if (c.isSpecial() == special && (c.getStart() == 0 || c.getStart() <= now)
                    && (c.getEnd() == 0 || now <= c.getEnd())) {
                list.add(c);
            }
        }
        return list;
    }

    @Override
    public boolean hasContent() {
        return !playlist(false).isEmpty();
    }

    @Override
    public boolean hasInteractiveContent() {
        return !playlist(true).isEmpty();
    }

    /** The next regular video of the play order, going round. */
    @Override
    public Content scheduledContent() {
        List<Content> list = playlist(false);
        if (list.isEmpty()) {
            return null;
        }
        scheduledPosition = (scheduledPosition + 1) % list.size();
        return list.get(scheduledPosition);
    }

    /** The special video due now; the next one is due once it has started. */
    @Override
    public Content interactiveContent() {
        List<Content> list = playlist(true);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(interactivePosition % list.size());
    }

    @Override
    public void notifyInteractiveContentStarted() {
        interactivePosition++;
    }

    @Override
    public void openVideo(Content content) {
        if (content == null || content.getFilePath() == null) {
            return;
        }
        Log.d(TAG, "open " + content.getId() + " " + content.getFilePath());
        progressBar.setVisibility(View.VISIBLE);
        player.setVideoPath(content.getFilePath());
    }

    /** Hides the opening progress once the player is prepared. */
    public void onPrepared() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void startPlayback() {
        player.start();
    }

    @Override
    public void stopPlayback() {
        player.stopPlayback();
    }

    /** Arms the start-video timer; its trigger takes the video only when there is content then. */
    @Override
    public void requestContent() {
        timers.scheduleTimer(RotationLayer.Timer.StartVideo.id(), START_VIDEO_DELAY_MS);
    }
}
