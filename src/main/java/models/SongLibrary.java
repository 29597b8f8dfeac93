package models;

import z7.MusicResponse;

/**
 * The music screen's names for the song list types of MusicResponse.
 */
public class SongLibrary extends MusicResponse {

    public static class SongCategory extends MusicCategory {

        public static class SongEntry extends MusicItem {
        }
    }
}
