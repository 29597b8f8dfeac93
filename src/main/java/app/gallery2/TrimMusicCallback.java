/*
 * After the interstitial ad finishes, starts the music trim activity for the stored song path and
 * name together with the current video path, without asking for a result; openMusic uses it when
 * isFromGif is set.
 */
package app.gallery2;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;

import ui.ads.AdCallback;

public class TrimMusicCallback implements AdCallback {
    public final MusicTabFragment.MusicAdapter adapter;
    public final String path;
    public final String name;

    public TrimMusicCallback(MusicTabFragment.MusicAdapter musicAdapter, String str, String str2) {
        this.adapter = musicAdapter;
        this.path = str;
        this.name = str2;
    }

    @Override
    public void onAdFinished() {
        Intent intent = new Intent(new Intent(adapter.fragment().getActivity(), EROMusicTrimActivity.class));
        intent.putExtra("VideoPath", MusicTabActivity.videoPath);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        adapter.fragment().startActivity(intent);
    }
}
