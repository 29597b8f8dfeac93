/*
 * Runs a full-screen crop dialog in which a ratio strip sets the crop frame's mode, buttons rotate
 * or flip the image, and save crops on a worker thread. The caller must set sourceBitmap before
 * the view is created, since onViewCreated loads it into the crop view, and host must be the
 * editing activity that receives the result. While cropping, a loading overlay shows and the
 * activity window ignores touches; afterwards the cropped image replaces the editor's image, the
 * current tool is reset and the dialog closes.
 */
package app.crop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ero.magicvideo.videomaker.R;
import com.garlevan.videomaker.Activity.EditImageActivity;
import com.garlevan.videomaker.PhotoEditor.simplecropview.CropImageView;

import ratio.Ratio;
import tools.EditingToolType;

public class CropFragment extends DialogFragment implements AspectRatioAdapter.OnRatioSelectedListener
{
    public CropImageView cropView;
    public Bitmap sourceBitmap;
    public RelativeLayout loadingView;
    /**
     * Cast to EditImageActivity when a crop finishes, so it has to be set to that activity before
     * save is tapped.
     */
    public CropHost host;



    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.crop_layout, container, false);
        // The no-argument adapter starts with the free-crop entry, which matches the FREE mode
        // given to the crop view below.
        AspectRatioAdapter adapter = new AspectRatioAdapter();
        adapter.listener = this;
        RecyclerView ratioList = (RecyclerView) view.findViewById(R.id.fixed_ratio_list);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(adapter);
        ratioList.setVisibility(View.VISIBLE);
        this.cropView = (CropImageView) view.findViewById(R.id.crop_view);
        this.cropView.setCropMode(CropImageView.CropMode.FREE);
        view.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropFragment.this.cropView.rotateImage(CropImageView.Rotation.ROTATE_90D);
            }
        });
        view.findViewById(R.id.h_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImageView crop = CropFragment.this.cropView;
                // Multiplying by -1 flips the factor's sign on each tap, so a second tap undoes
                // the first; the matrix is rebuilt before invalidate so the redraw uses the new
                // orientation.
                crop.horizontalFlip *= -1;
                crop.updateMatrix();
                crop.invalidate();
            }
        });
        view.findViewById(R.id.v_flip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropImageView crop = CropFragment.this.cropView;
                crop.verticalFlip *= -1;
                crop.updateMatrix();
                crop.invalidate();
            }
        });
        view.findViewById(R.id.imgSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made for each tap because an AsyncTask instance can be executed
                // only once.
                new CropAsyncTask().execute(new Void[0]);
            }
        });
        this.loadingView = (RelativeLayout) view.findViewById(R.id.loadingView);
        this.loadingView.setVisibility(View.GONE);
        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropFragment.this.dismiss();
            }
        });
        return view;
    }




    @Override
    public void onRatioSelected(Ratio ratio)
    {
        // After any pick the adapter stops drawing the blank free-crop row as selected by default.
        AspectRatioAdapter.ratioPicked = true;
        // a 10:10 entry stands for free cropping
        if (ratio.ratioX == 10 && ratio.ratioY == 10) {
            this.cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            this.cropView.setCustomRatio(ratio.ratioX, ratio.ratioY);
        }
    }

    public interface CropHost
    {
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog gives null when the fragment is not shown as a dialog, and the window is then
        // left alone.
        if (dialog != null) {
            // The dialog fills the screen on an opaque black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public void setLoading(boolean loading)
    {
        RelativeLayout loadingLayout;
        int visibility;
        if (loading) {
            // The window ignores touches while cropping, so save
            // cannot be tapped again, and the flag is cleared when loading ends.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout = this.loadingView;
            visibility = View.VISIBLE;
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout = this.loadingView;
            visibility = View.GONE;
        }
        loadingLayout.setVisibility(visibility);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.AppTheme);
        // Retaining the instance keeps fields such as sourceBitmap and host across configuration
        // changes.
        this.setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        this.cropView = (CropImageView) view.findViewById(R.id.crop_view);
        // Runs after onCreateView, so the crop view exists here; sourceBitmap must already hold
        // the image to crop.
        this.cropView.setImageBitmap(this.sourceBitmap);
    }

    @SuppressLint("StaticFieldLeak")
    public class CropAsyncTask extends AsyncTask<Void, Void, Bitmap>
    {
        @Override
        public void onPreExecute()
        {
            // Runs on the main thread before doInBackground, so touches are blocked before
            // cropping begins.
            CropFragment.this.setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... params)
        {
            // Crops off the main thread; the result reaches onPostExecute back on the main thread.
            return CropFragment.this.cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap)
        {
            // Touches are restored before the image swap and dismiss, so the activity can be used
            // again afterwards.
            CropFragment.this.setLoading(false);
            EditImageActivity activity = (EditImageActivity) CropFragment.this.host;
            // photoEditorView is static, so it is reached through the activity class rather than
            // through the host instance.
            EditImageActivity.photoEditorView.setImageSource(bitmap);
            activity.currentTool = EditingToolType.NONE;
            activity.refreshTools();
            CropFragment.this.dismiss();
        }
    }
}
