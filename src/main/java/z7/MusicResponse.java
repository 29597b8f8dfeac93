/*
 * Holds the parsed song list as plain mutable beans: each category keeps a name and its own list
 * of songs. setSongResponse builds them through the setters, except each item's name, which it
 * sets on the field directly.
 */
package z7;

import java.util.ArrayList;
import java.util.List;

/**
 * The song list of the music screen: categories of songs (see EditorHelper.setSongResponse).
 */
public class MusicResponse {

    public static class MusicCategory {
        public String name;
        public List<MusicItem> musicList = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MusicItem> getMusicList() {
            return musicList;
        }

        /**
         * Copies the given songs into a new list, so later changes to the caller's list do not
         * reach the category; the wildcard takes lists of any MusicItem subtype.
         */
        public void setSongs(List<? extends MusicItem> songs) {
            musicList = new ArrayList<>(songs);
        }

        /** One song; type "ad" marks an ad row in the list instead. */
        public static class MusicItem {
            /**
             * Parsed items keep this default, so they count as songs unless type is set to "ad".
             */
            public String type = "music";
            public String name;
            public String path;
            /** In bytes. */
            public int size;
            public String duration;

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }
}
