import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays MIDI per event name. Players are created on first use and kept, and only one sounds at a
 * time.
 */
public final class SoundManager {
    public static Hashtable cache;
    /**
     * True when audio is muted.
     */
    public static boolean muted;
    /**
     * Logical event names used by play() callers.
     */
    public static String[] eventNames = {"gamestart", "gameover", "clear", "tetris", "tetrisx2", "lock"};
    /**
     * MIDI file names for each event (parallel array to eventNames).
     */
    public static String[] fileNames = {"go.mid", "over.mid", "clr.mid", "t.mid", "tx2.mid", "lck.mid"};
    /**
     * MIDI Player instances per event (lazy-initialized by play()).
     */
    public static Player[] players = new Player[SoundManager.eventNames.length];

    /**
     * Returns whether the audio subsystem is available.
     */
    public static final boolean isEnabled() {
        // Always reports available.
        return true;
    }

    /**
     * Clears and drops the cache table.
     */
    public static final void clearCache() {
        // After this, cache is null until something assigns it again.
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    /**
     * Plays the MIDI sound mapped to {@code soundTag}.
     */
    public static final void play(String soundTag, int loopCount) {
        try {
            int index = -1;
            for (int i = 0; i < eventNames.length; i++) {
                if (soundTag.equals(eventNames[i])) {
                    index = i;
                    break;
                }
            }

            // An unknown tag leaves index -1; stopTrack then throws
            // ArrayIndexOutOfBoundsException, which the catch below prints, and nothing plays.
            stopTrack(index);
            String midiFile = fileNames[index];

            // Lazy-init: create Player from MIDI resource on first use
            if (players[index] == null) {
                // The leading "/" resolves the file from the resource root, whichever class loads
                // it.
                InputStream stream = " ".getClass().getResourceAsStream(
                        new StringBuffer().append("/").append(midiFile).toString());
                players[index] = Manager.createPlayer(stream, "audio/midi");
            }

            // Stops every player, this one included, so at most one sound plays.
            stopAll();
            // When muted, the Player is still created but not started.
            if (players[index] != null && !muted) {
                players[index].prefetch();
                players[index].start();
            }
        } catch (Exception ex) {
            // Every failure (missing resource, media errors, unknown tag) is only printed.
            System.out.println(new StringBuffer().append("Exp::").append(ex).append("").toString());
        }
    }

    /**
     * Stops the Player for the given event index.
     */
    public static final void stopTrack(int playerIndex) {
        if (players[playerIndex] != null) {
            try {
                players[playerIndex].stop();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Stops all currently playing Players.
     */
    public static final void stopAll() {
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                try {
                    players[i].stop();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Sets the muted flag and stops all players when muting.
     */
    public static final void setMuted(boolean mute) {
        muted = mute;
        if (muted) {
            // Unmuting resumes nothing; sound returns on the next play().
            stopAll();
        }
    }

    /**
     * Returns the current mute state.
     */
    public static final boolean isMuted() {
        return muted;
    }
}
