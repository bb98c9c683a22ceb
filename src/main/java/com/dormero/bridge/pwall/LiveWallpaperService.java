package com.dormero.bridge.pwall;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ServiceLifecycleDispatcher;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.noah.flownotify.NewFlowNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AppHandler;
import unnamed.WallpaperCache;
import unnamed.WidgetPrefs;
import unnamed.RefreshStore;
import unnamed.Dimens;
import unnamed.Dp;
import unnamed.Analytics;
import unnamed.Scheduler;
import unnamed.FeatureFlags;
import unnamed.BuildFlags;
import unnamed.Navigator;
import unnamed.AppSession;
import unnamed.StringTable;

public class LiveWallpaperService extends WallpaperService implements LifecycleOwner {

    public static final String logTag = StringTable.get("");

    // extra slack around the icon bounds that still counts as a touch on it
    public static final int touchMargin = Dp.toPx(8);
    public static boolean running = false;
    public static final int[] carIcons = {R.drawable.pwall_car_minutes, R.drawable.pwall_car_coming};

    public final ServiceLifecycleDispatcher lifecycleDispatcher = new ServiceLifecycleDispatcher(this);

    public Bitmap wallpaperBitmap;
    public boolean ready = false;
    public Random random = new Random();

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleDispatcher.getLifecycle();
    }

    @Override
    public void onCreate() {
        lifecycleDispatcher.onServicePreSuperOnCreate();
        super.onCreate();

        wallpaperBitmap = WallpaperCache.getInstance().loadBitmap(Utils.getApp());

        running = true;
        RefreshStore.resetTime(0);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveEngine(this);
    }

    @Override
    public void onDestroy() {
        lifecycleDispatcher.onServicePreSuperOnDestroy();
        super.onDestroy();
        running = false;
        WidgetPrefs.putBoolean(StringTable.get(""), false);
    }

    @CallSuper
    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        lifecycleDispatcher.onServicePreSuperOnStart();
        super.onStart(intent, startId);
    }

    @CallSuper
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void launchTarget(String key) {
        long lastLaunch = AppSession.instance.getLastLaunchTime();
        long now = System.currentTimeMillis();
        if (now - lastLaunch > 3000) {
            try {
                Intent community = new Intent(StringTable.get(""));
                community.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                community.addCategory(StringTable.get(""));
                Postcard postcard = ARouter.getInstance().build(StringTable.get(""));
                LogisticsCenter.completion(postcard);
                Class<?> clazz = postcard.getDestination();
                if (BuildFlags.isDebug()) {
                    ToastUtils.showLong(StringTable.get("")+clazz.getSimpleName());
                }
                community.setComponent(new ComponentName(getApplicationContext().getPackageName(), clazz.getCanonicalName()));
                community.putExtra(StringTable.get(""), key);
                Navigator.start(community, true);
            } catch (Exception e) {

            }
        }
    }

    public class LiveEngine extends Engine {
        public final Context context;
        public Rect bounds = new Rect();
        public MediaPlayer mediaPlayer;
        public boolean visible;
        public SurfaceViewTemplate template;
        public boolean destroyed = false;
        public boolean canvasLocked = false;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public long lastLaunchTime = 0;
        public int badgeNumber = 0;
        public long refreshInterval = 24 * 60 * 60 * 1000;
        public String currentKey = "";
        public SimpleDateFormat dateFormat = new SimpleDateFormat(StringTable.get(""));
        public String dateText = dateFormat.format(new Date());
        public float touchStartY = 0;
        public boolean touchStarted = false;
        public boolean dragging = false;
        public boolean pending = false;

        public LiveEngine(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            createTemplate();
            bounds.left = ScreenUtils.getScreenWidth() - Dp.toPx(62) - Dp.toPx(17);
            bounds.top = ScreenUtils.getScreenHeight() - Dp.toPx(200);
            bounds.right = bounds.left + Dp.toPx(30);
            bounds.bottom = bounds.top + Dp.toPx(54);
            if (!isPreview()) {
                WallpaperCache.getInstance().register(LiveWallpaperService.this);
                refresh();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            this.destroyed = true;
            releasePlayer();
            NewFlowNotification.setPreviewMode(false);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            if (!isPreview()) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.getY();
                    touchStarted = isInTouchZone(event);
                }
                if (action == MotionEvent.ACTION_MOVE && touchStarted) {
                    float offset = event.getY() - touchStartY;
                    int interval = bounds.height();
                    int y = (int) event.getY();
                    dragging = true;
                    if (Math.abs(offset) < Dp.toPx(5)) {
                        dragging = false;
                        return;
                    }
                    if (y < ScreenUtils.getScreenHeight() / 4) {
                        y = ScreenUtils.getScreenHeight() / 4;
                    }
                    if (y > ScreenUtils.getScreenHeight() - Dp.toPx(200)) {
                        y = ScreenUtils.getScreenHeight() - Dp.toPx(200);
                    }
                    bounds.top = y;
                    bounds.bottom = bounds.top + interval;
                    SurfaceHolder holder = getSurfaceHolder();
                    if (holder != null) {
                        Canvas canvas = holder.lockCanvas();
                        if (canvas != null) {
                            try {
                                drawWallpaper(canvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    if (isInTouchZone(event) && !dragging) {
                        if (ready) {
                            if (!isIntervalElapsed()) {
                                return;
                            }
                            if (FeatureFlags.instance.isEnabled()) {
                                Scheduler.instance.schedule(new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        if (WidgetPrefs.getBoolean(StringTable.get(""))) {
                                            startAction();
                                        }
                                        return null;
                                    }
                                }, refreshInterval);
                            } else {
                                startAction();
                            }
                        }
                    }
                    touchStarted = false;
                    dragging = false;
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            super.onVisibilityChanged(visible);
            dateText = dateFormat.format(new Date());
            refresh();
            NewFlowNotification.setPreviewMode(isPreview());
        }

        public final boolean isInTouchZone(MotionEvent event) {
            return event.getX() >= bounds.left - touchMargin && event.getX() <= bounds.right + touchMargin
                && event.getY() >= bounds.top - touchMargin && event.getY() <= bounds.bottom + touchMargin;
        }

        public final void startAction() {
            RefreshStore.saveTime(System.currentTimeMillis());
            lastLaunchTime = System.currentTimeMillis();
            badgeNumber = 0;
            ready = false;
            postLaunch(currentKey);
            Analytics.track(
                StringTable.get(""),
                StringTable.get(""),
                StringTable.get(""),
                StringTable.get(""),
                StringTable.get(""),
                StringTable.get(""),
                currentKey
            );
        }

        public final void createTemplate() {
            if (template != null) {
                template.detachWindow();
                template = null;
            }
            template = new SurfaceViewTemplate(context);
        }

        public final void refresh() {
            AppHandler.post(new Runnable() {
                @Override
                public void run() {
                    ensureTemplateDrawn();
                }
            });
        }

        public final Bitmap loadHourlyBitmap(Resources resources) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            Bitmap icon;
            if (hour < 12) {
                icon = BitmapFactory.decodeResource(resources, R.drawable.pwall_map);
                icon = scaleBitmap(icon, Dp.toPx(62), Dp.toPx(62));
                bounds.left = ScreenUtils.getScreenWidth() - Dp.toPx(62) - Dp.toPx(17);
                bounds.right = bounds.left + Dp.toPx(62);
                bounds.bottom = bounds.top + Dp.toPx(62);
                currentKey = StringTable.get("");
            } else if (hour < 18) {
                icon = BitmapFactory.decodeResource(resources, R.drawable.pwall_compass);
                icon = scaleBitmap(icon, Dp.toPx(62), Dp.toPx(62));
                bounds.left = ScreenUtils.getScreenWidth() - Dp.toPx(62) - Dp.toPx(17);
                bounds.right = bounds.left + Dp.toPx(62);
                bounds.bottom = bounds.top + Dp.toPx(62);
                currentKey = StringTable.get("");
            } else {
                icon = BitmapFactory.decodeResource(resources, R.drawable.pwall_arrow);
                icon = scaleBitmap(icon, Dp.toPx(62), Dp.toPx(62));
                bounds.left = ScreenUtils.getScreenWidth() - Dp.toPx(62) - Dp.toPx(17);
                bounds.right = bounds.left + Dp.toPx(62);
                bounds.bottom = bounds.top + Dp.toPx(62);
                currentKey = StringTable.get("");
            }
            return icon;
        }

        public final void drawBadge(Canvas canvas) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour >= 18) {
                if (badgeNumber == 0) {
                    badgeNumber = 1 + random.nextInt(5);
                }
                paint.setAntiAlias(true);
                paint.setColor(Color.RED);
                canvas.drawCircle(bounds.right - Dp.toPx(2), bounds.top + Dp.toPx(2), Dp.toPx(6), paint);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Dp.toPx(9));
                canvas.drawText(""+ badgeNumber, bounds.right - Dp.toPx(2), bounds.top + Dp.toPx(5), paint);
            }
        }

        public void drawWallpaper(Canvas canvas) {
            canvas.save();
            paint.reset();
            WallpaperCache.getInstance().prepare(context);
            wallpaperBitmap = WallpaperCache.getInstance().getBitmap();
            if (wallpaperBitmap == null) {
                Drawable wallpaperDrawable = WallpaperManager.getInstance(getApplicationContext()).getDrawable();
                wallpaperBitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();
            }
            canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            if (FeatureFlags.instance.isEnabled()) {
                Scheduler.instance.schedule(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (WidgetPrefs.getBoolean(StringTable.get(""))) {
                            SurfaceHolder holder = getSurfaceHolder();
                            Canvas frame = holder.lockCanvas();
                            if (frame != null) {
                                try {
                                    frame.drawBitmap(wallpaperBitmap, 0, 0, null);
                                    drawWallpaperImage(frame);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    holder.unlockCanvasAndPost(frame);
                                }
                            }
                        }
                        return null;
                    }
                }, refreshInterval);
            } else {
                drawWallpaperImage(canvas);
            }
        }

        public final boolean isIntervalElapsed() {
            long now = System.currentTimeMillis();
            return now - lastLaunchTime > 2000;
        }

        public final void releasePlayer() {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
        }

        public final void drawWallpaperImage(Canvas canvas) {
            canvas.save();
            long value = RefreshStore.loadTime();
            long now = System.currentTimeMillis();
            if (now - value > 15 * 60 * 1000) {
                Bitmap bitmap = loadHourlyBitmap(LiveWallpaperService.this.getResources());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
                    drawBadge(canvas);
                    bitmap.recycle();
                    ready = true;
                } else {
                    ready = false;
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.restore();
                Analytics.trackView(
                    StringTable.get(""),
                    dateText,
                    StringTable.get(""),
                    StringTable.get(""),
                    StringTable.get(""),
                    StringTable.get(""),
                    StringTable.get(""),
                    currentKey
                );
            }
        }

        private void ensureTemplateDrawn() {
            if (template != null && visible && !destroyed) {
                template.attachSurface();
            }
        }

        public class SurfaceViewTemplate extends SurfaceView implements SurfaceHolder.Callback {

            public SurfaceHolder surfaceHolder;
            public Canvas canvas;
            public LottieDrawable animation;
            public LottieDrawable sayHiAnimation;

            public SurfaceViewTemplate(Context context) {
                this(context, null);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs) {
                this(context, attrs, 0);
            }

            public SurfaceViewTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            @Override
            public SurfaceHolder getHolder() {
                return LiveEngine.this.getSurfaceHolder();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (animation != null) {
                    animation.cancelAnimation();
                    animation.clearComposition();
                    animation = null;
                }
                if (sayHiAnimation != null) {
                    sayHiAnimation.cancelAnimation();
                    sayHiAnimation.clearComposition();
                    sayHiAnimation = null;
                }

            }

            public void detachWindow() {
                super.onDetachedFromWindow();
            }

            public void attachSurface() {
                try {
                    surfaceHolder = getHolder();
                    if (surfaceHolder == null) {
                        return;
                    }
                    surfaceHolder.addCallback(this);
                    if (!canvasLocked) {
                        canvas = surfaceHolder.lockCanvas();
                        canvasLocked = canvas != null;
                    }
                    if (canvas != null) {
                        if (isPreview()) {
                            WidgetPrefs.putBoolean(StringTable.get(""), true);
                            drawBackground();
                            startAnimation(canvas);
                        }
                        if (!isPreview()) {
                            WidgetPrefs.putBoolean(StringTable.get(""), false);
                            drawWallpaper(canvas);
                            AppHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LiveEngine.this.refresh();
                                }
                            }, 60000);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (canvasLocked && canvas != null && surfaceHolder != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                            canvasLocked = false;
                        }
                    } catch (Exception e) {
                    }
                }
            }

            public final void drawBackground() {
                wallpaperBitmap = WallpaperCache.getInstance().loadBitmap(Utils.getApp());
                canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
            }

            public final void startAnimation(Canvas canvas) {
                canvas.save();
                if (animation != null) {
                    animation.cancelAnimation();
                    animation.clearComposition();
                    animation = null;
                }
                animation = new LottieDrawable();
                animation.enableMergePathsForKitKatAndAbove(true);
                animation.setCallback(this);
                animation.setSpeed(0.5f);
                LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(getContext(), StringTable.get(""));
                animation.setComposition(result.getValue());
                animation.setRepeatCount(-1);
                this.canvas.translate(ScreenUtils.getScreenWidth() - animation.getIntrinsicWidth(), ScreenUtils.getScreenHeight() - animation.getIntrinsicHeight());
                animation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        onAnimationTick(animation);
                    }
                });
                animation.draw(canvas);
                canvas.restore();
                animation.start();

            }

            private void onAnimationTick(ValueAnimator animation) {
                if (LiveEngine.this.isPreview() && LiveEngine.this.isVisible() && !destroyed) {
                    drawFrame();
                }
            }

            public final void drawFrame() {
                Canvas canvas = null;
                try {
                    if (surfaceHolder == null) {
                        return;
                    }
                    canvas = surfaceHolder.lockCanvas();
                    if (canvas == null) {
                        return;
                    }
                    wallpaperBitmap = WallpaperCache.getInstance().loadBitmap(LiveEngine.this.context);
                    canvas.drawBitmap(wallpaperBitmap, 0, 0, null);
                    if (animation != null) {
                        canvas.save();
                        canvas.translate(ScreenUtils.getScreenWidth() - animation.getIntrinsicWidth() - Dimens.toPx(140), ScreenUtils.getScreenHeight() - animation.getIntrinsicHeight() - Dimens.toPx(60));
                        this.animation.draw(canvas);
                        canvas.restore();
                    }
                    if (sayHiAnimation != null) {
                        canvas.save();
                        canvas.translate(ScreenUtils.getScreenWidth() / 2f - sayHiAnimation.getIntrinsicWidth() / 2f, 40);
                        this.sayHiAnimation.draw(canvas);
                        canvas.restore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }

        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) width / w, (float) height / h);
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        return null;
    }

    public final void postLaunch(String key) {
        AppHandler.post(new Runnable() {
            @Override
            public void run() {
                openLaunchIntent(key);
            }
        });
    }

    private void openLaunchIntent(String key) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(StringTable.get(""));
        intent.putExtra(StringTable.get(""), key);
        intent.setData(Uri.parse(StringTable.get("")+AppUtils.getAppPackageName()+ StringTable.get("")+key));
        startActivity(intent);

        AppHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchTarget(key);
            }
        }, 1000);
    }
}
