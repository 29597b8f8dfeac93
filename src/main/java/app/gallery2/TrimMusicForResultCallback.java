/*
 * After the interstitial ad finishes, starts the music trim activity for the stored song path and
 * name with request code 4444, so the trimmer's answer reaches MusicTabFragment.onActivityResult;
 * openMusic uses it when isFromGif is not set.
 */
package app.gallery2;

import android.content.Intent;

import com.garlevan.videomaker.Activity.EROMusicTrimActivity;
import com.garlevan.videomaker.Activity.MusicTabActivity;

import ui.ads.AdCallback;

public class TrimMusicForResultCallback implements AdCallback {
    public final MusicTabFragment.MusicAdapter adapter;
    public final String path;
    public final String name;


    @Override
    public void onAdFinished() {
        Intent intent2 = new Intent(new Intent(adapter.fragment().getActivity(), EROMusicTrimActivity.class));
        intent2.putExtra("VideoPath", MusicTabActivity.videoPath);
        intent2.putExtra("path", path);
        intent2.putExtra("name", name);
        adapter.fragment().startActivityForResult(intent2, 4444, null);
    }

    public TrimMusicForResultCallback(MusicTabFragment.MusicAdapter musicAdapter, String str, String str2) {
        this.adapter = musicAdapter;
        this.path = str;
        this.name = str2;
    }
}
