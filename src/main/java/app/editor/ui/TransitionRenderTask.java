/*
 * Renders, for each pair of adjacent photos in the activity's image list, up to 22 JPEG frames in
 * which the earlier photo is cut away by a mask that grows each frame, uncovering the later photo.
 * Frames go to IMG_NNN folders under StoragePaths.effectImageDir, and each saved file is added to
 * the activity's frameList. The task keeps no state of its own and works through the activity's
 * fields: selectedEffect, isRandomEffect and randomEffects pick the mask shape, isCancelled is
 * checked between steps, and isRenderDone and isRenderSuccess report the outcome. When
 * shouldExportList is set and the run ends without a cancel, a text list with one line per
 * transition folder is written and passed to the UI thread. Progress, errors and the final show or
 * hide step are all posted through runOnUiThread.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.Toast;

import video.editor.StoragePaths;
import com.garlevan.videomaker.Activity.EROMagicActivity;
import util.StringUtils;
import x7.RenderConfig;
import model.FrameItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Locale;
import java.util.Random;

// Renders transition frames between adjacent images into effectImageDir (IMG_NNN folders)
public final class TransitionRenderTask implements Runnable {
    /**
     * The activity whose fields serve as this task's input, cancel flag and output lists, all read
     * and written directly.
     */
    public final EROMagicActivity activity;

    public TransitionRenderTask(EROMagicActivity activity) {
        this.activity = activity;
    }

    /**
     * The outer loop visits each pair (i, i+1). The inner loop writes the frames of one pair. The
     * tail sets the result flags, writes the optional export list and posts one finishing
     * runnable.
     */
    @Override
    public void run() {
        Runnable finishRunnable;
        EROMagicActivity eroActivity = this.activity;
        // effectType is set from selectedEffect once here. Only random mode replaces it per pair,
        // so otherwise every pair uses the same mask.
        int effectType = eroActivity.selectedEffect;
        // imageCount is read once. The outer loop condition reads imageList.size() again on each
        // pass, but the progress total and the export list length use this value.
        int imageCount = eroActivity.imageList.size();
        // Clearing the flag here means only a cancel raised after this point can stop this run.
        if (eroActivity.isCancelled) {
            eroActivity.isCancelled = false;
        }
        long startMillis = System.currentTimeMillis();
        // isRenderDone stays false unless the loops finish without a cancel.
        eroActivity.isRenderDone = false;
        // modifiedImage holds the composed bitmap of the pair's second photo. On the next pass it
        // becomes the first photo of the new pair, so each photo is normally loaded and composed
        // only once.
        Bitmap modifiedImage = null;
        int i = 0;
        // Runs once per transition. With N images it handles pairs (0,1) through (N-2,N-1). With
        // fewer than two images the body never runs and the method goes straight to the success
        // path.
        while (i < eroActivity.imageList.size() - 1) {
            File mainFolder = StoragePaths.effectImageDir;
            if (!mainFolder.exists()) {
                mainFolder.mkdirs();
            }
            // The folder is named after the index of the pair's first image, zero-padded to three
            // digits; for example, pair (4,5) writes to IMG_004. Locale.US keeps the digits ASCII.
            File imageFolder = new File(mainFolder, String.format(Locale.US, "IMG_%03d", Integer.valueOf(i)));
            if (!imageFolder.exists()) {
                imageFolder.mkdirs();
            }
            // The pair's folder already exists when this check fires, so a cancel can leave an
            // empty IMG folder behind.
            if (eroActivity.isCancelled) {
                break;
            }
            // In random mode a new entry of randomEffects is drawn for every pair, because
            // selectedEffect itself never changes inside the loop.
            if (eroActivity.isRandomEffect && eroActivity.selectedEffect == 0) {
                effectType = eroActivity.randomEffects[new Random().nextInt(eroActivity.randomEffects.length)];
            }
            // Only the first pair loads its left image here. Both input bitmaps are recycled right
            // after composing, since only the composed result is kept.
            if (i == 0) {
                Bitmap originalImage = eroActivity.loadBitmap(eroActivity.imageList.get(i).path);
                Bitmap resizedOriginalImage = eroActivity.resizeBitmap(originalImage, 1000, 1000);
                modifiedImage = eroActivity.composeFrame(originalImage, resizedOriginalImage, 1000, 1000, 1.0f, 0.0f);
                resizedOriginalImage.recycle();
                originalImage.recycle();
                System.gc();
            } else if (modifiedImage == null || modifiedImage.isRecycled()) {
                Bitmap originalImage2 = eroActivity.loadBitmap(eroActivity.imageList.get(i).path);
                Bitmap resizedOriginalImage2 = eroActivity.resizeBitmap(originalImage2, 1000, 1000);
                modifiedImage = eroActivity.composeFrame(originalImage2, resizedOriginalImage2, 1000, 1000, 1.0f, 0.0f);
                resizedOriginalImage2.recycle();
                originalImage2.recycle();
            }
            // i is advanced before loading, so from here on it indexes the pair's second image.
            // The progress update at the end of the pass uses this advanced value.
            i++;
            Bitmap nextImage = eroActivity.loadBitmap(eroActivity.imageList.get(i).path);
            Bitmap nextResized = eroActivity.resizeBitmap(nextImage, 1000, 1000);
            // The previous image is masked out over the next one
            Bitmap previousImage = modifiedImage;
            // modifiedImage now refers to the newly composed second image, while previousImage
            // keeps the old bitmap. The frame loop draws previousImage, so it must stay unrecycled
            // until the loop ends.
            modifiedImage = eroActivity.composeFrame(nextImage, nextResized, 1000, 1000, 1.0f, 0.0f);
            nextResized.recycle();
            nextImage.recycle();
            System.gc();
            Class<?> componentType = int.class;
            int[] dimensions = new int[2];
            dimensions[0] = 22;
            dimensions[1] = 22;
            // RenderConfig.grid is static, so this replaces it with a fresh 22 by 22 int grid for
            // every pair. Any code that reads the grid therefore starts each transition with all
            // cells at zero.
            RenderConfig.grid = (int[][]) Array.newInstance(componentType, dimensions);
            for (int row = 0; row < RenderConfig.grid.length; row++) {
                for (int col = 0; col < RenderConfig.grid[row].length; col++) {
                    RenderConfig.grid[row][col] = 0;
                }
            }
            // frameIndex both counts the frames saved for this pair and names the output file. It
            // advances only after a file has been written and recorded.
            int frameIndex = 0;
            while (true) {
                float step = frameIndex;
                // Stops after frame indices 0 to 21 or on a cancel. step is a float copy of
                // frameIndex, and most mask sizes scale with it.
                if (step >= 22.0f || eroActivity.isCancelled) {
                    break;
                }
                // Each frame starts as a fresh copy of the previous image. The mask drawn next
                // erases it wherever the mask is opaque, and those are the areas where the next
                // image will show.
                Bitmap transitionFrame = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_OUT scales the destination by one minus the mask's alpha. An opaque black
                // mask pixel removes the previous image at that point, while a transparent mask
                // pixel leaves it untouched.
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Canvas canvas = new Canvas(transitionFrame);
                canvas.drawBitmap(previousImage, 0.0f, 0.0f, null);
                // effectType selects one of 27 mask builders. Any value outside 0 to 26 draws no
                // mask, so every frame of that pair shows the previous image unchanged.
                if (effectType == 0) {
                    // Types 0 and 6 both take their mask from createPatternMask, driven by the
                    // integer frame index.
                    canvas.drawBitmap(eroActivity.createPatternMask(1000, 1000, frameIndex), 0.0f, 0.0f, maskPaint);
                } else if (effectType == 1) {
                    Paint clipPaint = StringUtils.createPaint(Color.BLACK, true);
                    clipPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap clipBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas clipCanvas = new Canvas(clipBitmap);
                    float size = 1000;
                    // sqSize is the half-width of a vertical bar and a horizontal bar through the
                    // centre. The path runs along their edges out to all four frame sides, so the
                    // covered cross thickens as sqSize grows.
                    float sqSize = StringUtils.stepSize(RenderConfig.frameCount, 2.0f, size, step);
                    Path clipPath = new Path();
                    float center = size / 2.0f;
                    clipPath.moveTo(center + sqSize, 0.0f);
                    clipPath.lineTo(center + sqSize, center - sqSize);
                    clipPath.lineTo(size, center - sqSize);
                    clipPath.lineTo(size, center + sqSize);
                    clipPath.lineTo(center + sqSize, center + sqSize);
                    clipPath.lineTo(center + sqSize, size);
                    clipPath.lineTo(center - sqSize, size);
                    clipPath.lineTo(center - sqSize, center - sqSize);
                    clipPath.lineTo(0.0f, center - sqSize);
                    clipPath.lineTo(0.0f, center + sqSize);
                    StringUtils.addLines(clipPath, center - sqSize, center + sqSize, center - sqSize, 0.0f);
                    clipCanvas.drawPath(clipPath, clipPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(clipBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 2) {
                    Paint circlePaint = new Paint();
                    circlePaint.setColor(Color.BLACK);
                    circlePaint.setStrokeCap(Paint.Cap.BUTT);
                    circlePaint.setAntiAlias(true);
                    circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap circleBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    // roundWidth grows with frameIndex and pushes the two cubic control points
                    // apart along the diagonal. The lens between the bottom-left and top-right
                    // corners therefore widens each frame; at frameIndex 0 both curves pass
                    // through the same centre point.
                    float roundWidth = 1000 / RenderConfig.frameCount * frameIndex;
                    Canvas circleCanvas = new Canvas(circleBitmap);
                    Path circlePath = new Path();
                    float size = 1000;
                    circlePath.moveTo(0.0f, size);
                    float centerPoint = size / 2.0f;
                    circlePath.cubicTo(0.0f, size, centerPoint - roundWidth, centerPoint - roundWidth, size, 0.0f);
                    circlePath.cubicTo(size, 0.0f, centerPoint + roundWidth, centerPoint + roundWidth, 0.0f, size);
                    circlePath.close();
                    circleCanvas.drawPath(circlePath, circlePaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(circleBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 3) {
                    Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
                    eraser.setColor(Color.BLACK);
                    Bitmap eraserBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas eraserCanvas = new Canvas(eraserBitmap);
                    // This type works the other way round. The bitmap is filled black, then a
                    // circle of radius startRadius - radius is cleared in it. The previous image
                    // therefore survives only inside a circle around the centre that shrinks as
                    // step rises.
                    float startRadius = RenderConfig.maxRadius(2000, 2000);
                    float radius = startRadius / RenderConfig.frameCount * step;
                    eraser.setColor(Color.BLACK);
                    eraserCanvas.drawColor(Color.BLACK);
                    eraser.setColor(Color.TRANSPARENT);
                    // SRC_OUT with a transparent colour writes zero alpha over the circle,
                    // punching a hole in the black fill instead of painting on it.
                    eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    float centerPoint2 = 1000 / 2.0f;
                    eraserCanvas.drawCircle(centerPoint2, centerPoint2, startRadius - radius, eraser);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(eraserBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 4) {
                    Paint circlePaint2 = StringUtils.createPaint(Color.BLACK, true);
                    circlePaint2.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap circleBitmap2 = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    // sqrt(2000000) is about 1414.2, the diagonal of the 1000 by 1000 frame, and
                    // 21 is the last frame index. The circle around the bottom-left corner starts
                    // at radius 0 and reaches the far corner exactly at step 21; at step 7 its
                    // radius is about 471.4.
                    new Canvas(circleBitmap2).drawCircle(0.0f, 1000, (float) Math.sqrt(2000000) / 21.0f * step, circlePaint2);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(circleBitmap2, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 5) {
                    Paint circlePaint3 = StringUtils.createPaint(Color.BLACK, true);
                    circlePaint3.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap circleBitmap3 = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas circleCanvas3 = new Canvas(circleBitmap3);
                    float centerPoint3 = 1000 / 2.0f;
                    // A disc around the centre whose radius is maxRadius(2000, 2000) scaled by
                    // step over frameCount, so it grows linearly from zero.
                    circleCanvas3.drawCircle(centerPoint3, centerPoint3, RenderConfig.maxRadius(2000, 2000) / RenderConfig.frameCount * step, circlePaint3);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(circleBitmap3, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 6) {
                    Bitmap patternBitmap = eroActivity.createPatternMask(1000, 1000, frameIndex);
                    canvas.drawBitmap(patternBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 7) {
                    Paint crossPaint = StringUtils.createPaint(Color.BLACK, true);
                    crossPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap crossBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas crossCanvas = new Canvas(crossBitmap);
                    Path crossPath = new Path();
                    float size = 1000;
                    // crossSize is the half-diagonal of a diamond around the centre. The top,
                    // right and bottom vertices are added directly, and addLines receives the left
                    // vertex followed by the top vertex again.
                    float crossSize = size / RenderConfig.frameCount * step;
                    float center = size / 2.0f;
                    crossPath.moveTo(center, center - crossSize);
                    crossPath.lineTo(crossSize + center, center);
                    crossPath.lineTo(center, crossSize + center);
                    StringUtils.addLines(crossPath, center - crossSize, center, center, center - crossSize);
                    crossCanvas.drawPath(crossPath, crossPaint);
                    canvas.drawBitmap(crossBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 8) {
                    Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    starPaint.setColor(Color.BLACK);
                    starPaint.setColor(Color.TRANSPARENT);
                    starPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    Bitmap starBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas starCanvas = new Canvas(starBitmap);
                    // Like type 3, the mask is black everywhere except a cleared diamond. radius2
                    // starts at 1000 and shrinks with step, so the previous image stays visible
                    // only inside a narrowing diamond.
                    starCanvas.drawColor(Color.BLACK);
                    Path threePointStar = new Path();
                    float size = 1000;
                    float radius2 = size - size / RenderConfig.frameCount * step;
                    float centerPoint4 = size / 2.0f;
                    threePointStar.moveTo(centerPoint4, centerPoint4 - radius2);
                    threePointStar.lineTo(radius2 + centerPoint4, centerPoint4);
                    threePointStar.lineTo(centerPoint4, radius2 + centerPoint4);
                    StringUtils.addLines(threePointStar, centerPoint4 - radius2, centerPoint4, centerPoint4, centerPoint4 - radius2);
                    starPaint.setColor(Color.TRANSPARENT);
                    starPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                    starCanvas.drawPath(threePointStar, starPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(starBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 9) {
                    Bitmap fourCircleBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas fourCircleCanvas = new Canvas(fourCircleBitmap);
                    float size = 1000;
                    // Each oval is centred on one frame edge. For example, the first spans x from
                    // -radius3 to radius3 over the full height, so every oval reaches radius3 into
                    // the frame from its side.
                    float radius3 = StringUtils.stepSize(RenderConfig.frameCount, 2.0f, size, step);
                    RectF fourCircle1 = new RectF(-radius3, 0.0f, radius3, size);
                    RectF fourCircle2 = new RectF(0.0f, -radius3, size, radius3);
                    RectF fourCircle3 = new RectF(size - radius3, 0.0f, radius3 + size, size);
                    RectF fourCircle4 = new RectF(0.0f, size - radius3, size, radius3 + size);
                    Paint eraserPaint = RenderConfig.eraserPaint;
                    fourCircleCanvas.drawOval(fourCircle1, eraserPaint);
                    fourCircleCanvas.drawOval(fourCircle2, eraserPaint);
                    fourCircleCanvas.drawOval(fourCircle3, eraserPaint);
                    fourCircleCanvas.drawOval(fourCircle4, eraserPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(fourCircleBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 10) {
                    Paint lineSweepPaint = StringUtils.createPaint(Color.BLACK, true);
                    lineSweepPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap lineSweepBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas lineSweepCanvas = new Canvas(lineSweepBitmap);
                    float size = 1000;
                    float lineSize = StringUtils.stepSize(RenderConfig.frameCount, 2.0f, size, step);
                    // The first subpath outlines a band along the top-left to bottom-right
                    // diagonal, lineSize wide at its corners. The subpath begun after moveTo
                    // outlines the matching band along the other diagonal, so the two together
                    // form a growing X.
                    Path linePath = StringUtils.createLinePath(0.0f, lineSize, 0.0f, 0.0f);
                    linePath.lineTo(lineSize, 0.0f);
                    float far = size - lineSize;
                    linePath.lineTo(size, far);
                    linePath.lineTo(size, size);
                    StringUtils.addLines(linePath, far, size, 0.0f, lineSize);
                    linePath.moveTo(far, 0.0f);
                    linePath.lineTo(size, 0.0f);
                    linePath.lineTo(size, lineSize);
                    linePath.lineTo(lineSize, size);
                    linePath.lineTo(0.0f, size);
                    StringUtils.addLines(linePath, 0.0f, far, far, 0.0f);
                    lineSweepCanvas.drawPath(linePath, lineSweepPaint);
                    canvas.drawBitmap(lineSweepBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 11) {
                    Paint lineSplitPaint = new Paint();
                    lineSplitPaint.setColor(Color.BLACK);
                    lineSplitPaint.setStrokeCap(Paint.Cap.BUTT);
                    lineSplitPaint.setAntiAlias(true);
                    lineSplitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap lineSplitBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    // splitSize follows frameIndex. The shape is twice as wide at the top and
                    // bottom as in its waist between y 166 and 834. For example, a splitSize of
                    // 200 spans x 300 to 700 at the edges and 400 to 600 in the waist.
                    float splitSize = 1000 / RenderConfig.frameCount * frameIndex;
                    Canvas lineSplitCanvas = new Canvas(lineSplitBitmap);
                    Path splitPath = new Path();
                    float half = 500;
                    splitPath.moveTo(half, 0.0f);
                    float outerLeft = half - splitSize;
                    splitPath.lineTo(outerLeft, 0.0f);
                    float halfSplit = splitSize / 2.0f;
                    float innerLeft = half - halfSplit;
                    float upperY = 166;
                    splitPath.lineTo(innerLeft, upperY);
                    float lowerY = 834;
                    splitPath.lineTo(innerLeft, lowerY);
                    float bottom = 1000;
                    splitPath.lineTo(outerLeft, bottom);
                    float outerRight = splitSize + half;
                    splitPath.lineTo(outerRight, bottom);
                    float innerRight = half + halfSplit;
                    splitPath.lineTo(innerRight, lowerY);
                    splitPath.lineTo(innerRight, upperY);
                    splitPath.lineTo(outerRight, 0.0f);
                    splitPath.lineTo(outerLeft, 0.0f);
                    splitPath.close();
                    lineSplitCanvas.drawPath(splitPath, lineSplitPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(lineSplitBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 12) {
                    // distance sets the half-size of the square that bounds all four wedges around
                    // the centre.
                    float distance = RenderConfig.maxRadius(1000, 1000);
                    Paint fanPaint = StringUtils.createPaint(Color.BLACK, true);
                    fanPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap fanBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas fanCanvas = new Canvas(fanBitmap);
                    RectF fanRect = new RectF();
                    float center = 1000 / 2.0f;
                    float low = center - distance;
                    float high = center + distance;
                    fanRect.set(low, low, high, high);
                    // Each of the four wedges starts at a quarter mark (90, 180, 270, 360 degrees)
                    // and sweeps clockwise by sweepProgress, the direction Android uses for
                    // positive sweeps. When step reaches frameCount each wedge spans 90 degrees
                    // and together they close into a full disc.
                    float sweepProgress = 90.0f / RenderConfig.frameCount * step;
                    fanCanvas.drawArc(fanRect, 90.0f, sweepProgress, true, fanPaint);
                    fanCanvas.drawArc(fanRect, 180.0f, sweepProgress, true, fanPaint);
                    fanCanvas.drawArc(fanRect, 270.0f, sweepProgress, true, fanPaint);
                    fanCanvas.drawArc(fanRect, 360.0f, sweepProgress, true, fanPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(fanBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 13) {
                    // createFullMask takes no frame argument, so this mask is the same on every
                    // frame of the pair.
                    canvas.drawBitmap(eroActivity.createFullMask(1000, 1000), 0.0f, 0.0f, maskPaint);
                } else if (effectType == 14) {
                    Paint diagonalPaint = StringUtils.createPaint(Color.BLACK, true);
                    diagonalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap diagonalBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas diagonalCanvas = new Canvas(diagonalBitmap);
                    float size = 1000;
                    // A single band along the top-right to bottom-left diagonal, diagonalProgress
                    // wide at the corners. It matches the second band of type 10 but is sized by
                    // size over frameCount.
                    float diagonalProgress = size / RenderConfig.frameCount * step;
                    Path diagonalPath = new Path();
                    float far = size - diagonalProgress;
                    diagonalPath.moveTo(far, 0.0f);
                    diagonalPath.lineTo(size, 0.0f);
                    diagonalPath.lineTo(size, diagonalProgress);
                    diagonalPath.lineTo(diagonalProgress, size);
                    diagonalPath.lineTo(0.0f, size);
                    StringUtils.addLines(diagonalPath, 0.0f, far, far, 0.0f);
                    diagonalCanvas.drawPath(diagonalPath, diagonalPaint);
                    canvas.drawBitmap(diagonalBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 15) {
                    Paint trianglePaint = StringUtils.createPaint(Color.BLACK, true);
                    trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap triangleBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas triangleCanvas = new Canvas(triangleBitmap);
                    float size = 1000;
                    // The band along the top-left to bottom-right diagonal, with the same points
                    // as the first band of type 10 but sized by size over frameCount.
                    float triangleProgress = size / RenderConfig.frameCount * step;
                    Path trianglePath = StringUtils.createLinePath(0.0f, triangleProgress, 0.0f, 0.0f);
                    trianglePath.lineTo(triangleProgress, 0.0f);
                    float far = size - triangleProgress;
                    trianglePath.lineTo(size, far);
                    trianglePath.lineTo(size, size);
                    StringUtils.addLines(trianglePath, far, size, 0.0f, triangleProgress);
                    triangleCanvas.drawPath(trianglePath, trianglePaint);
                    canvas.drawBitmap(triangleBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 16) {
                    Paint squarePaint = StringUtils.createPaint(Color.BLACK, true);
                    squarePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap squareBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    // A square centred at 500 with half-side squareProgress. For example, a value
                    // of 250 covers x and y from 250 to 750.
                    float squareProgress = StringUtils.stepSize(RenderConfig.frameCount, 2.0f, 1000, step);
                    float center = 500;
                    float low = center - squareProgress;
                    float high = squareProgress + center;
                    new Canvas(squareBitmap).drawRect(new RectF(low, low, high, high), squarePaint);
                    canvas.drawBitmap(squareBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 17) {
                    Paint doubleCornerPaint = StringUtils.createPaint(Color.BLACK, true);
                    doubleCornerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap doubleCornerBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas doubleCornerCanvas = new Canvas(doubleCornerBitmap);
                    float size = 1000;
                    // Builds four strips that grow inward from every edge. The left and right
                    // strips are cornerProgress wide over the full height, and the top and bottom
                    // strips fill the span between them. Only a central rectangle is left
                    // uncovered, and it shrinks each frame.
                    float cornerProgress = StringUtils.stepSize(RenderConfig.frameCount, 2.0f, size, step);
                    Path doubleCornerPath = StringUtils.createLinePath(0.0f, 0.0f, 0.0f, size);
                    doubleCornerPath.lineTo(cornerProgress, size);
                    doubleCornerPath.lineTo(cornerProgress, 0.0f);
                    doubleCornerPath.moveTo(size, size);
                    doubleCornerPath.lineTo(size, 0.0f);
                    float far = size - cornerProgress;
                    doubleCornerPath.lineTo(far, 0.0f);
                    doubleCornerPath.lineTo(far, size);
                    doubleCornerPath.moveTo(cornerProgress, cornerProgress);
                    doubleCornerPath.lineTo(cornerProgress, 0.0f);
                    doubleCornerPath.lineTo(far, 0.0f);
                    doubleCornerPath.lineTo(far, cornerProgress);
                    doubleCornerPath.moveTo(cornerProgress, far);
                    doubleCornerPath.lineTo(cornerProgress, size);
                    doubleCornerPath.lineTo(far, size);
                    doubleCornerPath.lineTo(far, far);
                    doubleCornerCanvas.drawPath(doubleCornerPath, doubleCornerPaint);
                    canvas.drawBitmap(doubleCornerBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 18) {
                    Bitmap rowBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas rowCanvas = new Canvas(rowBitmap);
                    Paint rowPaint = StringUtils.createPaint(Color.BLACK, true);
                    rowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // Splits the frame into ten bands 100 pixels tall and fills each from its top
                    // by rowProgress. For example, with rowProgress 50 the mask covers y 0 to 50,
                    // 100 to 150 and so on. The int casts truncate fractional edges.
                    float rowHeight = 1000 / 10.0f;
                    float rowProgress = step * rowHeight / RenderConfig.frameCount;
                    for (int row = 0; row < 10; row++) {
                        float rowY = row * rowHeight;
                        rowCanvas.drawRect(new Rect(0, (int) rowY, 1000, (int) (rowY + rowProgress)), rowPaint);
                    }
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(rowBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 19) {
                    Bitmap columnBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas columnCanvas = new Canvas(columnBitmap);
                    Paint columnPaint = StringUtils.createPaint(Color.BLACK, true);
                    columnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The vertical counterpart of type 18: ten 100-pixel columns, each filled from
                    // its left edge by columnWidth.
                    float columnWidthTotal = 1000 / 10.0f;
                    float columnWidth = columnWidthTotal / RenderConfig.frameCount * step;
                    for (int col = 0; col < 10; col++) {
                        float colX = col * columnWidthTotal;
                        columnCanvas.drawRect(new Rect((int) colX, 0, (int) (colX + columnWidth), 1000), columnPaint);
                    }
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(columnBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 20) {
                    Paint ovalPaint = StringUtils.createPaint(Color.BLACK, true);
                    ovalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap ovalBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    // A circle around the top-left corner. Its radius reaches the frame diagonal,
                    // about 1414.2, when step equals frameCount.
                    new Canvas(ovalBitmap).drawCircle(0.0f, 0.0f, (float) Math.sqrt(2000000) / RenderConfig.frameCount * step, ovalPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(ovalBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 21) {
                    Paint halfWipePaint = StringUtils.createPaint(Color.BLACK, true);
                    halfWipePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap halfWipeBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas halfWipeCanvas = new Canvas(halfWipeBitmap);
                    // halfSteps is the midpoint of the transition. The top rectangle's width, size
                    // / (frameCount / 2) * step, reaches the full 1000 when step equals halfSteps.
                    float halfSteps = RenderConfig.frameCount / 2.0f;
                    float size = 1000;
                    float half = size / 2.0f;
                    // Top half wipes in first, bottom half follows after the midpoint
                    halfWipeCanvas.drawRoundRect(new RectF(0.0f, 0.0f, size / (RenderConfig.frameCount / 2.0f) * step, half), 0.0f, 0.0f, halfWipePaint);
                    // The bottom rectangle's left edge starts at 1000 and moves left by size /
                    // ((frameCount - 1) / 2) for each whole step past halfSteps. Because (int)
                    // drops the fraction, a first qualifying step with step - halfSteps of 0.5
                    // gives a zero-width rectangle.
                    if (step >= 0.5f + halfSteps) {
                        halfWipeCanvas.drawRoundRect(new RectF(size - size / ((RenderConfig.frameCount - 1) / 2.0f) * (int) (step - halfSteps), half, size, size), 0.0f, 0.0f, halfWipePaint);
                    }
                    canvas.drawBitmap(halfWipeBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 22) {
                    Paint sideOvalPaint = StringUtils.createPaint(Color.BLACK, true);
                    sideOvalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap sideOvalBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    // A circle around the top-right corner (1000, 0), growing with step like the
                    // type 20 circle.
                    new Canvas(sideOvalBitmap).drawCircle(1000, 0.0f, (float) Math.sqrt(2000000) / RenderConfig.frameCount * step, sideOvalPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(sideOvalBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 23) {
                    Paint cornerMaskPaint = StringUtils.createPaint(Color.BLACK, true);
                    cornerMaskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap cornerMaskBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas cornerMaskCanvas = new Canvas(cornerMaskBitmap);
                    float size = 1000;
                    // Four squares of side cornerSize, one anchored in each frame corner, built as
                    // four closed subpaths.
                    float cornerSize = StringUtils.stepSize(RenderConfig.frameCount, 2.0f, size, step);
                    Path cornerPath = StringUtils.createLinePath(0.0f, 0.0f, cornerSize, 0.0f);
                    cornerPath.lineTo(cornerSize, cornerSize);
                    StringUtils.addLines(cornerPath, 0.0f, cornerSize, 0.0f, 0.0f);
                    cornerPath.moveTo(size, 0.0f);
                    float far = size - cornerSize;
                    cornerPath.lineTo(far, 0.0f);
                    cornerPath.lineTo(far, cornerSize);
                    StringUtils.addLines(cornerPath, size, cornerSize, size, 0.0f);
                    cornerPath.moveTo(size, size);
                    cornerPath.lineTo(far, size);
                    cornerPath.lineTo(far, far);
                    StringUtils.addLines(cornerPath, size, far, size, size);
                    cornerPath.moveTo(0.0f, size);
                    cornerPath.lineTo(cornerSize, size);
                    cornerPath.lineTo(cornerSize, far);
                    StringUtils.addLines(cornerPath, 0.0f, far, 0.0f, size);
                    cornerMaskCanvas.drawPath(cornerPath, cornerMaskPaint);
                    eroActivity.onMaskDrawn();
                    canvas.drawBitmap(cornerMaskBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 24) {
                    Paint triangleFanPaint = StringUtils.createPaint(Color.BLACK, true);
                    triangleFanPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Bitmap triangleFanBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                    Canvas triangleFanCanvas = new Canvas(triangleFanBitmap);
                    float size = 1000;
                    // Four triangles meet at the centre, each with one edge sliding along a frame
                    // side by fanSize. They grow rightward from the bottom-left corner, upward
                    // from the bottom-right, leftward from the top-right and downward from the
                    // top-left.
                    float fanSize = size / RenderConfig.frameCount * step;
                    Path triangleFanPath = new Path();
                    float center = size / 2.0f;
                    triangleFanPath.moveTo(center, center);
                    triangleFanPath.lineTo(0.0f, size);
                    triangleFanPath.lineTo(fanSize, size);
                    triangleFanPath.close();
                    triangleFanPath.moveTo(center, center);
                    triangleFanPath.lineTo(size, size);
                    float far = size - fanSize;
                    triangleFanPath.lineTo(size, far);
                    triangleFanPath.close();
                    triangleFanPath.moveTo(center, center);
                    StringUtils.addLines(triangleFanPath, size, 0.0f, far, 0.0f);
                    triangleFanPath.moveTo(center, center);
                    StringUtils.addLines(triangleFanPath, 0.0f, 0.0f, 0.0f, fanSize);
                    triangleFanCanvas.drawPath(triangleFanPath, triangleFanPaint);
                    canvas.drawBitmap(triangleFanBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 25) {
                    // Types 25 and 26 take their masks from the activity, driven by the integer
                    // frame index.
                    Bitmap aniBitmap = eroActivity.createOverlayMask(1000, 1000, frameIndex);
                    canvas.drawBitmap(aniBitmap, 0.0f, 0.0f, maskPaint);
                } else if (effectType == 26) {
                    Bitmap aniBitmap = eroActivity.createRevealMask(1000, 1000, frameIndex);
                    canvas.drawBitmap(aniBitmap, 0.0f, 0.0f, maskPaint);
                }
                // The next image is drawn in full, then the partly erased previous image goes on
                // top with the default paint. Wherever the mask erased the previous image, the
                // next one shows through.
                Bitmap combinedBitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                Canvas combinedCanvas = new Canvas(combinedBitmap);
                combinedCanvas.drawBitmap(modifiedImage, 0.0f, 0.0f, null);
                combinedCanvas.drawBitmap(transitionFrame, 0.0f, 0.0f, new Paint());
                // Cancel is checked before deleting, before writing and before recording the
                // frame. A frame that was written but then cancelled stays on disk without being
                // added to frameList.
                if (eroActivity.isCancelled) {
                    break;
                }
                // Files are named img00 through img21, which matches the img%02d.jpg pattern
                // written into the export list.
                File frameFile = new File(imageFolder, String.format(Locale.US, "img%02d.jpg", Integer.valueOf(frameIndex)));
                try {
                    // A file left by an earlier run under the same name is removed so that this
                    // frame replaces it.
                    if (frameFile.exists()) {
                        frameFile.delete();
                    }
                    if (eroActivity.isCancelled) {
                        break;
                    }
                    FileOutputStream outputStream = new FileOutputStream(frameFile);
                    // Written as JPEG at quality 100. The stream is closed before the frame is
                    // recorded.
                    combinedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    if (eroActivity.isCancelled) {
                        break;
                    }
                    // frameList gains one entry per saved frame, in render order across all pairs.
                    FrameItem newFrameItem = new FrameItem();
                    newFrameItem.path = frameFile.getAbsolutePath();
                    eroActivity.frameList.add(newFrameItem);
                    frameIndex++;
                } catch (IOException e) {
                    // A frame that cannot be written ends this transition instead of being retried
                    // forever.
                    e.printStackTrace();
                    break;
                }
            }
            // This is posted after each pair with i already advanced, so the value passed runs
            // from 1 to imageCount - 1, the number of transitions.
            eroActivity.runOnUiThread(new RenderProgressUpdater(eroActivity, i, imageCount - 1));
        }
        // On cancel, isRenderDone stays false, isRenderSuccess is set false, and the progress view
        // is shown again instead of being hidden.
        if (eroActivity.isCancelled) {
            eroActivity.isRenderSuccess = false;
            finishRunnable = new ShowProgressRunnable(eroActivity);
        } else {
            eroActivity.isRenderSuccess = true;
            eroActivity.isRenderDone = true;
            // The export list is written only when the run finished without a cancel and the
            // activity requested it.
            if (eroActivity.shouldExportList) {
                // Only the folders written by this run, in order, so folders left by an earlier
                // run with more photos are not exported.
                File[] sortedListImage = new File[Math.max(0, imageCount - 1)];
                // With imageCount 0 or 1 the array is empty, so the list file is still created but
                // holds no lines.
                for (int folder = 0; folder < sortedListImage.length; folder++) {
                    sortedListImage[folder] = new File(StoragePaths.effectImageDir, String.format(Locale.US, "IMG_%03d", folder));
                }
                try {
                    File tempFolder = StoragePaths.tempTextDir;
                    if (!tempFolder.exists()) {
                        tempFolder.mkdirs();
                    }
                    // Concat list with one frame pattern entry per transition folder
                    File effectList = new File(tempFolder, "cn1.txt");
                    if (effectList.exists()) {
                        effectList.delete();
                    }
                    FileWriter effectListWriter = new FileWriter(effectList);
                    try {
                        for (File folderFile : sortedListImage) {
                            // Each line quotes the folder's absolute path followed by the literal
                            // img%02d.jpg pattern, matching the frame file names written above.
                            effectListWriter.append("file '" + folderFile.getAbsolutePath() + "/img%02d.jpg'\n");
                        }
                        effectListWriter.flush();
                    } finally {
                        // The finally block closes the writer even if append or flush throws. The
                        // exception then falls through to the catch below.
                        effectListWriter.close();
                    }
                    // This is posted before finishRunnable, so the UI thread receives the list
                    // path before the hide step runs.
                    eroActivity.runOnUiThread(new ExportPathRunnable(eroActivity, effectList));
                } catch (IOException e2) {
                    e2.printStackTrace();
                    // Without the list there is no export: the render is no success, and the
                    // waiting export dialog closes with an error.
                    eroActivity.isRenderSuccess = false;
                    eroActivity.runOnUiThread(() -> {
                        eroActivity.exportDialog.dismiss();
                        Toast.makeText(eroActivity.getApplicationContext(), "Something went wrong, Please try again!", Toast.LENGTH_LONG).show();
                    });
                }
            }
            // HideViewRunnable is chosen for every run that was not cancelled, including one where
            // writing the list failed.
            finishRunnable = new HideViewRunnable(eroActivity);
        }
        // Exactly one finishing runnable is posted per run, after all frames and the optional list
        // have been handled.
        eroActivity.runOnUiThread(finishRunnable);
    }
}
