/*
 * Wraps one MMAPI Player built from a resource stream. playMidi or playMp3 creates the player and
 * registers this object as its listener, and play or resume starts it and sets its volume.
 * playerUpdate restarts it at end of media while the loop counter allows. close releases it, after
 * which play, resume and stop do nothing until a new player is created.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer implements PlayerListener {
    private Player player;
    private int volume;
    private VolumeControl volumeControl;
    /**
     * Counts the restarts left at end of media: a negative value loops forever, 0 stops
     * restarting, and a positive value counts down.
     */
    private int loops = -1;

    public final void playMidi(String path, int volume) {
        // play() applies this level once the player has started.
        this.volume = 50;
        try {
            // On MediaException or IOException the field keeps whatever player it held before.
            this.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            this.player.addPlayerListener(this);
            System.out.println("打开声音");
        } catch (MediaException e) {
            System.out.println(e.toString());
        } catch (IOException e2) {
            System.out.println(e2.toString());
        }
    }

    public final void playMp3(String path, int volume) {
        this.volume = 60;
        try {
            this.player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/mpeg");
            this.player.addPlayerListener(this);
            System.out.println("创建MP3声音！");
        } catch (MediaException e) {
            System.out.println(e.toString());
        } catch (IOException e2) {
            System.out.println(e2.toString());
        }
    }

    public final void play() {
        try {
            if (this.player != null) {
                this.player.start();
                // The volume is set after start() because getControl needs a realized player, and
                // start() realizes it.
                applyVolume(this.player, this.volume);
            }
        } catch (MediaException e) {
            System.out.println(e.toString());
        }
    }

    public final void resume(int delayFrames, int timeout) {
        if (this.player != null) {
            try {
                if (this.player != null) {
                    this.player.start();
                    applyVolume(this.player, 60);
                }
            } catch (MediaException e) {
                System.out.println(e.toString());
            }
            // With loops at 0, playerUpdate will not restart this playback when it ends.
            this.loops = 0;
        }
    }

    public final void playerUpdate(Player player, String event, Object eventData) {
        System.out.println(new StringBuffer().append("listeing*** ").append(event).toString());
        // Only END_OF_MEDIA triggers a restart, and a failed restart is ignored.
        if (event == PlayerListener.END_OF_MEDIA && this.loops != 0) {
            // A negative count is never decremented, so playback repeats indefinitely.
            if (this.loops > 0) {
                this.loops--;
            }
            try {
                player.start();
                System.out.println("reStart");
            } catch (MediaException e) {
            }
        }
    }

    public final void stop() {
        try {
            if (this.player != null) {
                this.player.stop();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void close() {
        if (this.player != null) {
            this.player.close();
            // Nulling the field turns play, resume and stop into no-ops.
            this.player = null;
        }
    }

    private void applyVolume(Player newPlayer, int volume) {
        this.volumeControl = (VolumeControl) newPlayer.getControl("VolumeControl");
        // VolumeControl levels run from 0 to 100. A player without one (MicroEmulator's audio/mpeg
        // player) keeps its own level.
        if (this.volumeControl != null)
            this.volumeControl.setLevel(volume);
    }
}
