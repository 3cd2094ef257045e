/*
 * Plays the content whose URL arrives as the intent's data: onCreate builds a surface under a
 * status text, then asks the factory for a player with a new storage. When the factory calls back
 * with the player, it gets its listeners and the surface, if one exists yet, and is prepared; once
 * prepared it starts. Surface and player can arrive in either order, so both the factory callback
 * and the surface callback attach the display. Errors from the factory or the player replace the
 * status text with their message.
 */
package kr.co.rennevia.player.android.stdapp.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.sdk.media.BratetixStorage;
import com.bratetix.sdk.media.MediaPlayerBase;
import com.bratetix.sdk.media.MediaPlayerFactory;
import com.bratetix.sdk.media.VideoWindowImpl;
import com.bratetix.sdk.media.VideoWindowListener;
import com.bratetix.sdk.media.util.ErrorCodes;

import kr.co.rennevia.player.android.stdapp.config.BratetixConstant;

/**
 * 동영상 재생 화면: plays the content URL given as the intent's data through the SDK and shows what
 * happens, or the error message.
 */
public class VideoPlayerActivity extends Activity implements MediaPlayerFactory.OnCreateListener, VideoWindowListener,
        MediaPlayerBase.OnPreparedListener, MediaPlayerBase.OnErrorListener {

    private TextView mStatusView;
    private VideoWindowImpl mVideoWindow;
    private MediaPlayerFactory mFactory;
    private MediaPlayerBase mPlayer;
    private SurfaceHolder mSurfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SurfaceView surfaceView = new SurfaceView(this);
        mStatusView = new TextView(this);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(surfaceView);
        layout.addView(mStatusView);
        setContentView(layout);

        mVideoWindow = new VideoWindowImpl(surfaceView);
        mVideoWindow.init();
        mVideoWindow.setListener(this);

        mStatusView.setText("Loading");
        mFactory = new MediaPlayerFactory(BratetixConstant.PORT, this);
        mFactory.createMediaPlayer(this, mVideoWindow, MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false,
                new BratetixStorage(this), getIntent().getData());
    }

    @Override
    protected void onDestroy() {
        // Cancels any creation still under way before releasing the player and then the window.
        mFactory.cancel();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mVideoWindow.release();
        super.onDestroy();
    }

    private void showError(int code) {
        mStatusView.setText(ErrorCodes.getInstance(this).getErrorString(code));
    }

    /**
     * The factory's callback, not the Activity one; it may run before or after the surface exists.
     */
    @Override
    public void onCreate(MediaPlayerBase mp) {
        mPlayer = mp;
        mp.setOnPreparedListener(this);
        mp.setOnErrorListener(this);
        // The surface may already exist; otherwise onVideoSurfaceCreated attaches it later.
        if (mSurfaceHolder != null) {
            mp.setDisplay(mSurfaceHolder);
        }
        mStatusView.setText("Preparing");
        mp.prepareAsync();
    }

    @Override
    public void onError(int nError) {
        showError(nError);
    }

    @Override
    public void onPrepared(MediaPlayerBase mp) {
        mp.start();
        mStatusView.setText("Playing");
    }

    @Override
    public boolean onError(MediaPlayerBase mp, int what, int extra) {
        // Shows the message for the extra code; what is not used.
        showError(extra);
        return true;
    }

    @Override
    public void onVideoSurfaceCreated(SurfaceHolder holder) {
        // Kept so a player created later can be given this surface in onCreate(MediaPlayerBase).
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void onVideoSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void onVideoSurfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a player created after this point does not get a destroyed surface.
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.destroyDisplay();
        }
    }
}
