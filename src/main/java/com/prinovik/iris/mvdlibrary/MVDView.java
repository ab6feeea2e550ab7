/*
 * Inserts extra transparent surface views into the current activity's view tree and later removes
 * them, using a single process-wide instance. The main surface view is always created. A second
 * video surface view and a home-key listener are added when bMVDCover is set. getInstance builds
 * the instance and runs the native init. hostEmbeddedActivity posts addEmbeddedMVDView to the UI
 * thread, which calls createMVDView and then one of three install variants chosen by mode; each
 * variant finds the game view by a class-name substring search. The update methods later resize
 * and reposition the surfaces, and removeMVDView or reset detaches them. Static flags shared by
 * all these methods select z-order, placement and whether toasts are shown.
 */
package com.prinovik.iris.mvdlibrary;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Holds all view state in instance fields of the singleton, while feature flags are static and so
 * apply to every instance created after a reset.
 */
public class MVDView {
    //////////////////////////////////////////////////
    // MVDView class for MVD framework functions
    //////////////////////////////////////////////////
    private static final String TAG = "MVDView";

    //////////////////////////////////////////////////
    // Java MVDView class section
    //////////////////////////////////////////////////
    // static singleton instance of MVDView
    private static volatile MVDView instance = null;
    private Activity mUnityActivity = null;
    /**
     * Both sizes start at 1. updateMVDViewLayout treats a width of exactly 1 as "not sized" and
     * skips view work, and createMVDView passes whatever these hold to setViewSize, so creating
     * before any layout update gives 1x1.
     */
    private int mMVDViewWidth = 1;
    private int mMVDViewHeight = 1;
    /**
     * Rotation in degrees; only 0, 90, 180 and 270 move the main view, and the home-key callbacks
     * pass the latest value to draw.
     */
    private int   mLastRotation = 0;

    // constructor of MVDView
    private MVDView() {
        mUnityActivity = null;
    }

    // embedded MVD surface view
    private MVDSurfaceView mMVDSurfaceView = null;

    // holder of the MVD surface
    private SurfaceHolder      mMVDSurfaceHolder = null;

    // video surface view and its holder
    private MVDSurfaceView mVideoSurfaceView;
    private SurfaceHolder mVideoSurfaceHolder;

    /**
     * Created by createMVDView only when bMVDCover is set, and read by the home-key callbacks when
     * a key event arrives.
     */
    private GameVideoSurfaceCallback mGVSurfaceCallback = null; // surface view callback for home listen
    /**
     * Assigned inside a UI-thread runnable posted by initHomeListen, so it stays null until that
     * runnable has run; removeEmbeddedMVDView stops and clears it.
     */
    private HomeListen mHomeListen = null;

    // Unity Player Class name, get from APK bundle id
    public static String mUnityPlayerClassName = "com.unity3d.player.UnityPlayer";
    /**
     * Matched as a substring of each view's fully qualified class name, so the default also
     * matches any subclass name containing it, MVDSurfaceView included.
     */
    public static String mGameViewName = "SurfaceView";
    /**
     * Overwritten with the window's root view by every install variant and then used only to log
     * the view tree.
     */
    public static ViewGroup gameViewGroup;

    // static flag for embedded mode and static flag for unity
    private static boolean   mIsUnityHostMode = false;
    /**
     * Set after a successful embedded add and cleared by removeMVDView.
     */
    private static boolean   mIsEmbeddedMode = false;
    
    private int    mIrisState    = 0;
    public  int    mExited    = 0;    //1: out of Home key, 2: out of recentapps key
    /**
     * Gates both toast helpers; off by default, so their messages are dropped until
     * showToast(true).
     */
    protected static boolean mbEnableShowToast = false;
    /**
     * Chooses the placement branch in the install variants, and when false makes both update
     * methods put their surface on top in z-order.
     */
    protected static boolean mbEnableUnderView = true;
    private static boolean   mbEnableUnderViewTranslucent = true;
    public static int       mCoverLayerId = 1;
    /**
     * Read when views are created, installed and removed, so changing it between those calls makes
     * them disagree about whether the video surface exists.
     */
    public static boolean   bMVDCover = true;

    // Get APK bundle id in the UnityActivity
    public static MVDView getInstance(String bundleid) 
    {
        // Double-checked locking: the unlocked test skips the lock once the instance exists, and
        // the second test under the lock stops two threads from each building one.
        if (instance == null)
        {
            synchronized (MVDView.class) 
            {
                // The class name is only replaced while no instance exists; once one is built,
                // later calls with a different bundleid leave it unchanged until reset clears the
                // instance.
                mUnityPlayerClassName = (bundleid == null)? "com.unity3d.player.UnityPlayer": bundleid;
                if (instance == null) 
                {
                    // The instance is published before the native init runs, so if init throws,
                    // later calls return this instance without retrying init.
                    instance = new MVDView();
                    try
                    {
                        // Only NoSuchMethodError is caught here; any other error from the native
                        // call leaves getInstance.
                        initJNILib();
                    } 
                    catch (java.lang.NoSuchMethodError err) 
                    {
                        Log.i(TAG, err.getMessage());
                    }                    
                }
            }
        }
        // Logging the identity hash lets repeated calls be checked for returning the same object.
        Log.d(TAG, "getInstance : " + System.identityHashCode(instance));
        return instance;
    }
    
    /**
     * Order: native teardown, then view removal on the calling thread (removeMVDView instead posts
     * it to the UI thread), then clearing the singleton so the next getInstance builds a new one
     * and calls initJNILib again.
     */
    public void reset()
    {        
        // Remove the created view
        MVDView.uninitJNILib();
        this.removeEmbeddedMVDView();
        instance = null;
    }
    
    // returns the current activity
    protected static Activity getActivity() {
        // Each caller treats a null result as "no activity" and does nothing.
        return PxlwSDKLib.getActivity();
    }

    /**
     * Set by every install variant and checked by removeEmbeddedMVDView, which returns without
     * removing anything while it is null.
     */
    private LinearLayout  mvdSurfaceLayout = null;
    private LinearLayout  videoSurfaceLayout = null;
    private void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Resizes only the video surface; rotation is logged and not otherwise used. Work is posted to
     * the UI thread, so the decor size is read there at run time.
     */
    public void updateUIViewLayout(int rotation, int width, int height)
    {
        Log.d(TAG, "updateUIViewLayout "
          + " rotation=" + rotation
          + ", width=" + width
          + ", height=" + height);
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Activity unityactivity = MVDView.getActivity();
                View decorView = MVDView.getActivity().getWindow().getDecorView();
                int scWidth = decorView.getWidth();
                int scHeight = decorView.getHeight();

                Log.d(TAG, "screen scWidth = " + scWidth + ", scHeight = " + scHeight);

                if (unityactivity != null) {
                    // A negative argument means "use the decor size", for example width -1 on a
                    // 1080x2340 decor gives vW 1080.
                    int vW = (width < 0) ? scWidth : width;
                    int vH = (height < 0) ? scHeight : height;

                    if (mVideoSurfaceView != null) {
                        Log.d(TAG, "cover vW = " + vW + ", vH = " + vH);
                        mVideoSurfaceView.getHolder().setFixedSize(vW, vH);
                        mVideoSurfaceView.setScaleX(1.0f);
                        mVideoSurfaceView.setScaleY(1.0f);
                        // Only turns on-top ordering on; nothing here turns it back off when the
                        // flag is later true.
                        if (mbEnableUnderView == false)
                            mVideoSurfaceView.setZOrderOnTop(true);

                        // The same params object is edited again below, so the margin branch's
                        // width and height are the values that finally apply.
                        ViewGroup.LayoutParams layoutParams = mVideoSurfaceView.getLayoutParams();
                        layoutParams.width = vW;
                        layoutParams.height = vH;
                        mVideoSurfaceView.setLayoutParams(layoutParams);
                        if (mVideoSurfaceView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mVideoSurfaceView.getLayoutParams();
                            p.setMargins(0, 0, 0, 0);

                            // If either argument is below 10, the arguments are written crossed
                            // (height from width, width from height); with both -1 that is -1
                            // each, which Android reads as MATCH_PARENT. Otherwise the decor size
                            // replaces vW and vH.
                            if ((width < 10) || (height < 10)) {
                                p.height = width;
                                p.width = height;
                            } else {
                                p.height = scHeight;
                                p.width = scWidth;
                            }

                            mVideoSurfaceView.requestLayout();
                        }
                    }
                }
            }
        });
    }

    /**
     * Zero or negative sizes fall back to the decor size, which is read on the calling thread
     * here, not on the UI thread.
     */
    public void updateMVDViewLayout(int rotation, int width, int height)
    {
        Log.d(TAG, "updateMVDViewLayout  rotation=" + rotation);

        if ((width <= 0) || (height <= 0)) {
            View    decorView = getActivity().getWindow().getDecorView();
            // Get the size of decor view
            int     decorwidth = decorView.getWidth();
            int     decorheight = decorView.getHeight();
            width = decorwidth;
            height = decorheight;
        }
        // Fields are written before posting, so the runnable uses whatever values are current when
        // it runs, including those from a later call.
        mMVDViewWidth = width;
        mMVDViewHeight = height;
        mLastRotation = rotation;
        // A width of exactly 1 stores the values but skips the view update; a later call with a
        // real size applies them.
        if (mMVDViewWidth == 1)
                return;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Activity unityactivity = MVDView.getActivity();
                View decorView = MVDView.getActivity().getWindow().getDecorView();
                int scWidth = decorView.getWidth();
                int scHeight = decorView.getHeight();

                Log.d(TAG, "screen scWidth = " + scWidth + ", scHeight = " + scHeight);

                if (unityactivity != null) {
                    if (mMVDSurfaceView != null) {
                        mMVDSurfaceView.getHolder().setFixedSize(mMVDViewWidth, mMVDViewHeight);
                        mMVDSurfaceView.setScaleX(1.0f);
                        mMVDSurfaceView.setScaleY(1.0f);
                        if (mbEnableUnderView == false)
                            mMVDSurfaceView.setZOrderOnTop(true);
                
                        ViewGroup.LayoutParams layoutParams = mMVDSurfaceView.getLayoutParams();
                        layoutParams.width = mMVDViewWidth;
                        layoutParams.height = mMVDViewHeight;
                        mMVDSurfaceView.setLayoutParams(layoutParams);
                
                        // place the view in the corner matching the rotation
                        int leftgrav = 0;
                        int topgrav = 0;
                        // Margins push the view toward a corner. For example, rotation 90 on a
                        // 1080x2340 screen with a 1080x1200 view gives left 0 and top 1140. Any
                        // other rotation value keeps 0,0.
                        switch(mLastRotation)
                        {
                            case 0:
                                leftgrav = 0;
                                topgrav = 0;
                                break;
                            case 90:
                                leftgrav = 0;
                                topgrav = scHeight - mMVDViewHeight;
                                break;
                            case 180:
                                leftgrav = scWidth - mMVDViewWidth;
                                topgrav = scHeight - mMVDViewHeight;
                                break;
                            case 270:
                                leftgrav = scWidth - mMVDViewWidth;
                                topgrav = 0;
                                break;
                        }
                        // Margins apply only when the parent gave MarginLayoutParams; otherwise
                        // the size is set but the position is left alone.
                        if (mMVDSurfaceView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)mMVDSurfaceView.getLayoutParams();
                            p.setMargins(leftgrav, topgrav, 0, 0);
                            mMVDSurfaceView.requestLayout();
                        }
                    }
                }
            }
        });
    }
    
    /**
     * A true result means the view already exists or the add was posted; whether the add succeeded
     * is known only later on the UI thread.
     */
    public boolean hostEmbeddedActivity(int viewmode) 
    {
        Activity activity = getActivity();

        // If mvd surface is already created (or embedded mode already entered),
        // send back "true".
        if (mMVDSurfaceView != null) 
        {
            return true;
        }

        if (getActivity() != null) 
        {
            activity.runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    // If we are already in embedded mode as indicated by the existence
                    // of the MVD surface view, don't do anything else.
                    if (getActivity() == null || mMVDSurfaceView != null) 
                    {
                        return;
                    }

                    // Add the MVD surface view for displaying the rendering result
                    if (addEmbeddedMVDView(viewmode)) 
                    {
                        // Set only when the add succeeded, so a failed add leaves the flag
                        // unchanged.
                        mIsEmbeddedMode = true;
                        uiToastMessage("Embedded UI, Embedded Mode Activated");
                    }
                }
            });
            return true;
        }
        
        // No activity available, return a value indicating failure
        return false;
    }

    /**
     * The main surface is built once and reused. When bMVDCover is set, the video surface, its
     * callback and a home listener are built anew on every call.
     */
    protected boolean createMVDView(Activity activity) 
    {
        if (activity == null) 
        {
            return false;
        }
        Log.d(TAG, "createMVDView : " + mMVDViewWidth + "," + mMVDViewHeight);
        if (mMVDSurfaceView == null) {
            mMVDSurfaceView = new MVDSurfaceView(activity);
            mMVDSurfaceView.setFocusable(false);
            mMVDSurfaceView.setFocusableInTouchMode(false);
            mMVDSurfaceView.setViewSize(mMVDViewWidth, mMVDViewHeight);

            mMVDSurfaceHolder = mMVDSurfaceView.getHolder();
            // A transparent format lets whatever is beneath this surface show through where
            // nothing is drawn.
            mMVDSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);// MVD surface format
            mMVDSurfaceHolder.addCallback(new MVDSurfaceCallback());
        }
        Log.d(TAG, "createMVDView : " + mMVDSurfaceView + "," + mMVDViewWidth + "," + mMVDViewHeight);
        
        if (bMVDCover)
        {
            // create a transparent surfaceview for decoder rendering
            mVideoSurfaceView = new MVDSurfaceView(activity);
            mVideoSurfaceView.setFocusable(false);
            mVideoSurfaceView.setFocusableInTouchMode(false);
            mVideoSurfaceView.setViewSize(mMVDViewWidth, mMVDViewHeight);
            mVideoSurfaceHolder = mVideoSurfaceView.getHolder();
            // Set the surface to be TRANSPARENT so the Unity OpenGL surface shows
            // through
            mVideoSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
    
            mGVSurfaceCallback = new GameVideoSurfaceCallback(this);
            mVideoSurfaceHolder.addCallback(mGVSurfaceCallback);
    
            // Runs in a posted runnable, so the listener does not exist yet when this method
            // returns.
            initHomeListen();
        }
        return true;
    }

    /**
     * Depth-first, pre-order search returning the first descendant whose class name contains the
     * given text, or null when there is none.
     */
    public static View searchSubView(ViewGroup viewgroup, final String gameviewname) {
        int childCount = viewgroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewgroup.getChildAt(i);
            
            if (view.getClass().getName().indexOf(gameviewname)>=0 ) {
                // found it
                return view;
            }

            if (view instanceof ViewGroup) {
                View found = searchSubView((ViewGroup) view, gameviewname);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends every descendant whose class name contains "MVDSurfaceView" to the caller's list and
     * returns that same list. The prefix grows by four spaces per level only for logging.
     */
    public static ArrayList<View>
    getSubView(ViewGroup viewgroup, final String prefix, ArrayList<View> arrView) {
        int childCount = viewgroup.getChildCount();
        
        for (int i = 0; i< childCount; i++) {
            View view = viewgroup.getChildAt(i);
            Log.d(TAG, prefix+"idx:"+i+ "; view:"+view);
            if (view.getClass().getName().indexOf("MVDSurfaceView")>=0 ) {
                // found mvd view, add it to arr view
                arrView.add(view);
            }

            if (view instanceof ViewGroup) {
                getSubView((ViewGroup) view, prefix + "    ", arrView);
            }
        }
        return arrView ;
    }

    /**
     * Removes every MVDSurfaceView found anywhere in the window, not only the ones this instance
     * tracks, together with each one's parent layout.
     */
    public void removeEmbeddedMVDView() 
    {
        if (mMVDSurfaceView == null) 
        {
            return;
        }
        Log.d(TAG, "removeEmbeddedMVDView: " + mMVDSurfaceView);
        Activity activity = getActivity();
        // Without the layout created by an install variant, nothing is removed and the fields stay
        // set.
        if (activity == null || mvdSurfaceLayout == null) 
        {
            return;
        }
        
        ViewGroup rootView = (ViewGroup)activity.getWindow().getDecorView().getRootView();
        final String prefix = "    ";
        ArrayList<View> arrView = new ArrayList<View>();
        arrView = getSubView(rootView, prefix, arrView);
        
        Log.d(TAG, "arrView.size = " + arrView.size());
        if (arrView.isEmpty() == false ) {
            View scv = arrView.get(0);
            Log.d(TAG, scv.getClass().getName()+"idx:"+0+ "; view:"+arrView.get(0));
        }
        Log.d(TAG, "arrView.size = " + arrView.size());
        
        for( int i = 0; i< arrView.size(); i++ ) 
        {
            SurfaceView scv = (SurfaceView)arrView.get(i);
            Log.d(TAG, "gmvd0 : " +   scv);
            // The parent is read before the view is detached from it; removeView on the root does
            // nothing unless the view is a direct child of the root.
            ViewGroup surfaceLayout = (ViewGroup)scv.getParent();
            rootView.removeView(scv);
            surfaceLayout.removeAllViews();
            if (surfaceLayout != null) {
                Log.d(TAG, "gmvd0 : " +   scv);
                Log.d(TAG, "gmvd0 parent: " +   surfaceLayout);
                ViewGroup layoutParent = (ViewGroup)surfaceLayout.getParent();
                // The parent layout is detached from its own parent, so both LinearLayout wrappers
                // inserted by the install variants leave the tree.
                layoutParent.removeView((LinearLayout)surfaceLayout);
            }               
        }
        
       // Clearing these fields lets a later hostEmbeddedActivity build and insert fresh views.
       rootView.removeView(mvdSurfaceLayout);
       mvdSurfaceLayout.removeAllViews();
       mMVDSurfaceView = null;
       mMVDSurfaceHolder = null;
       mvdSurfaceLayout = null;

        // Remove second channel
        if(bMVDCover)
        {
            mHomeListen.stop();
            mHomeListen = null;
            if (videoSurfaceLayout != null)
                videoSurfaceLayout.removeAllViews();
            
            mVideoSurfaceView = null;
            mVideoSurfaceHolder = null;
            videoSurfaceLayout = null;   
        }
    }

    /**
     * Everything runs on the UI thread; a missing view at run time makes it a no-op.
     */
    public void removeMVDView() 
    {
        Activity activity = getActivity();
        // This routine is used to remove the MVD views from the activity
        if (getActivity() != null) 
        {
            activity.runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    // If there is no MVD view, there is no need to proceed
                    if (getActivity() == null || mMVDSurfaceView == null) 
                    {
                        return;
                    }

                    removeEmbeddedMVDView();
                    mIsEmbeddedMode = false;
                    uiToastMessage("Removed MVDView.");
                }
            });
        }
    }

 
    /**
     * Same depth-first first-match search as searchSubView; the install variants call this one
     * with mGameViewName.
     */
    public static View searchView(ViewGroup viewgroup, final String gameviewname) {
        int childCount = viewgroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewgroup.getChildAt(i);
            
            if (view.getClass().getName().indexOf(gameviewname)>=0 ) {
                // found it
                return view;
            }

            if (view instanceof ViewGroup) {
                View found = searchView((ViewGroup) view, gameviewname);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    /**
     * Logs the whole view tree with indentation per depth; always returns null.
     */
    public static View showSubView(ViewGroup viewgroup, final String prefix) {
        int childCount = viewgroup.getChildCount();
        for (int i = 0; i< childCount; i++) {
            View view = viewgroup.getChildAt(i);
            Log.d(TAG, prefix+"idx:"+i+ "; view:"+view);
            if (view instanceof ViewGroup) {
                showSubView((ViewGroup) view, prefix + "    ");
            }
        }
        return null;
    }
    
    /**
     * Walks up from v and returns the nearest ancestor whose class name contains "FrameLayout"; a
     * null v returns null.
     */
    private static ViewGroup findParentLayout(View v) 
    {  
        if (v == null)
            return null;
        
        ViewGroup parent = (ViewGroup)v.getParent();
        if ( parent.getClass().getName().indexOf("FrameLayout")>=0) {
            return parent;
        } else {  
            return findParentLayout(parent);  
        }  
    }  
   
    
    
    /**
     * Default layout mode. It wraps the surfaces in full-size LinearLayouts and puts them into the
     * FrameLayout that holds the game view, choosing order and z-order from mbEnableUnderView and
     * the game view's type.
     */
    protected void installMVDView()
    {
        if( mMVDSurfaceView == null )
            return;
        Activity activity = getActivity();
        if( activity != null ) 
        {
            // The root view is used both for the search and for the wrapper sizes.
            ViewGroup mGameRoot = gameViewGroup = (ViewGroup)activity.getWindow().getDecorView().getRootView();
            // Applied before sizes are read, so the window may extend into a display cutout.
            setLayoutInDisplayCutoutMode(activity);

            // search the game view
            View surfaceView = null;
            final String prefix = "    ";
            showSubView(gameViewGroup, prefix); // for test
            surfaceView = searchView(mGameRoot, mGameViewName);

            // create layout for mvd surfaceview
            mvdSurfaceLayout = new LinearLayout(activity);
            // Wrappers take the root's current size; a root that has not been laid out yet gives
            // 0x0.
            ViewGroup.LayoutParams mvdLayoutParams =
                    new ViewGroup.LayoutParams(mGameRoot.getWidth(), mGameRoot.getHeight());
            mvdSurfaceLayout.setLayoutParams(mvdLayoutParams);
            mvdSurfaceLayout.addView(mMVDSurfaceView);
            
            // create layout for streaming surfaceview
            ViewGroup.LayoutParams videoLayoutParams = null;
            if(bMVDCover)
            {
                videoSurfaceLayout = new LinearLayout(activity);
                videoLayoutParams =  new ViewGroup.LayoutParams(mGameRoot.getWidth(), mGameRoot.getHeight());
                videoSurfaceLayout.setLayoutParams(videoLayoutParams);
                videoSurfaceLayout.addView(mVideoSurfaceView);
            }
            
            ViewGroup parent;
            
            // The wrappers are added to the game view's nearest FrameLayout ancestor, or to its
            // direct parent when none is found. With no game view found, they go to the window
            // root.
            if (surfaceView != null) 
            {
                parent = findParentLayout(surfaceView);  
                if (parent == null) {
                    parent = (ViewGroup) surfaceView.getParent();
                }
                mGameRoot = parent;
            }
            
            // The branches below add wrappers only when a game view was found; with no match, the
            // wrappers are created but never attached.
            if( surfaceView != null && surfaceView instanceof SurfaceView ) 
            {
                SurfaceView scv = (SurfaceView)surfaceView;
                if(mbEnableUnderView) 
                {
                    // Null video params mean bMVDCover was off, so only the main wrapper is added.
                    if( videoLayoutParams == null )
                    {
                        mGameRoot.addView(mvdSurfaceLayout, 
                          new ViewGroup.LayoutParams(mvdLayoutParams.width, mvdLayoutParams.height));
                        scv.setZOrderOnTop(true);
                        scv.setZOrderMediaOverlay(true);
                        mMVDSurfaceView.setFocusable(false);
                        mvdSurfaceLayout.setFocusable(false);
                    }
                    else {
                        mGameRoot.addView(mvdSurfaceLayout, 
                                            new ViewGroup.LayoutParams(mvdLayoutParams.width, mvdLayoutParams.height));
                        mGameRoot.addView(videoSurfaceLayout, 
                          new ViewGroup.LayoutParams(videoLayoutParams.width, videoLayoutParams.height));
                        mMVDSurfaceView.setFocusable(false);
                        mvdSurfaceLayout.setFocusable(false);
                        mVideoSurfaceView.setFocusable(false);
                        videoSurfaceLayout.setFocusable(false);
                    }
                    
                    // The game surface is raised above the added surfaces and given a translucent
                    // format, so the surfaces underneath show where the game draws transparent
                    // pixels.
                    scv.setZOrderOnTop(true);
                    scv.setZOrderMediaOverlay(true);
                        
                    SurfaceHolder holder = scv.getHolder();
                    holder.setFormat(PixelFormat.TRANSLUCENT);
                }
                else
                {
                    // Index -1 appends, so the main wrapper becomes the last child of the parent.
                    mGameRoot.addView(mvdSurfaceLayout, -1, 
                                    new ViewGroup.LayoutParams(mvdLayoutParams.width, mvdLayoutParams.height));
                    if(videoLayoutParams != null)
                    {
                        mGameRoot.addView(videoSurfaceLayout, 
                              new ViewGroup.LayoutParams(videoLayoutParams.width, videoLayoutParams.height));
                        mVideoSurfaceView.setFocusable(false);
                        videoSurfaceLayout.setFocusable(false);
                    } 
                    mMVDSurfaceView.setFocusable(false);
                    mvdSurfaceLayout.setFocusable(false);
                }
                // Only the game view stays focusable, so input focus goes to it rather than to the
                // inserted layers.
                surfaceView.setFocusable(true);
                surfaceView.setFocusableInTouchMode(true);
                showSubView(gameViewGroup, prefix); // for test
            } 
            else if (surfaceView != null && surfaceView instanceof View) 
            {
                Log.d(TAG, "View gameview:"+ surfaceView);
                // Inserting at the game view's index pushes it one slot later. For example, [A, G]
                // becomes [A, M, G], then the video wrapper at G's new index gives [A, M, V, G].
                int index = mGameRoot.indexOfChild(surfaceView);
                mGameRoot.addView(mvdSurfaceLayout, index,
                                    new ViewGroup.LayoutParams(mvdLayoutParams.width, mvdLayoutParams.height));
                if(videoLayoutParams != null) {
                    index = mGameRoot.indexOfChild(surfaceView);
                    mGameRoot.addView(videoSurfaceLayout, index,
                          new ViewGroup.LayoutParams(videoLayoutParams.width, videoLayoutParams.height));
                }   
            }
        }
    }
 
    private void setActivityAlphaLevel(Activity mavtivity) {
        if (mavtivity != null) {
           Window window = mavtivity.getWindow();
           WindowManager.LayoutParams layoutParams = window.getAttributes();
           layoutParams.alpha = 0.5f;       //透明程度
           window.setAttributes(layoutParams);
        }
    }
    
    /**
     * On API 28 and above, sets short-edges cutout mode so the window may lay out into cutout
     * areas on short edges; older versions are left untouched.
     */
    private void setLayoutInDisplayCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) { // default LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT, 0
        // Android 9.0
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

            if (lp.layoutInDisplayCutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            activity.getWindow().setAttributes(lp);
        }
    }
     
    // setup all UnityView
   public boolean addEmbeddedMVDView(int mode) {
    	// Runs on the caller's thread (hostEmbeddedActivity calls it on the UI thread). Returns
    	// false when there is no activity, creation fails, or a RuntimeException escapes. Mode 1
    	// or 2 picks a variant, and any other value uses the default.
    	Activity activity = getActivity(); 
        
        if (activity != null)
        {
            try 
            {
                if( createMVDView(activity) == false )
                {
                    uiToastMessage("Embedded UI, Fail to create MVD view");
                    return false;
                }
                
                // Install the views in the selected layout mode
                switch(mode){
                // Mode 1 moves the game surface itself within its parent.
                case 1:
                    installMVDView_1();
                    break;
                // Mode 2 attaches only the video wrapper, above the game view.
                case 2:
                    installMVDView_2();
                    break;
                default:
                    installMVDView();
                    break;
                }
            } 
            catch (java.lang.RuntimeException e) 
            {
                // Views already created by createMVDView are not cleared here when installation
                // throws.
                uiToastMessage("Embedded UI, Fail with Runtime Exception:" + e);
                return false;
            }

            return true;
        }
    
        return false;
    }  

    // Show alert Toast message toward UI thread
    public static boolean uiToastMessage(final String message) 
    {
        // Always returns true, whether or not a toast is shown; the activity is fetched again when
        // the runnable runs.
        if (mbEnableShowToast) 
        {
            // Post a UI runnable to set up alert
            // on the UI thread.
            Activity activity = getActivity();
            if (activity != null) 
            {
                activity.runOnUiThread(new Runnable() 
                {
                    public void run() 
                    {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        return true;
    }
    
    /**
     * Same behavior as uiToastMessage, gated by the same flag.
     */
    public static boolean hostToastMessage(final String message) 
    {
        if (mbEnableShowToast) 
        {
            // Post a UI runnable to set up alert
            // on the UI thread.
            Activity activity = getActivity();
            if (activity != null) 
            {
                activity.runOnUiThread(new Runnable() 
                {
                    public void run() 
                    {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        return true;
    }
    
    /**
     * Builds the listener on the UI thread. Both callbacks record the exit kind in mExited and
     * call draw with -1 and the rotation current at that moment.
     */
    private void initHomeListen(){
        //getting home tips by listen home key
        Activity activity = getActivity();
        if (activity != null){
            activity.runOnUiThread(new Runnable() { 
                public void run() {
                    mHomeListen = new HomeListen(getActivity());
                    mHomeListen.setOnHomeBtnPressListener(new HomeListen.OnHomeBtnPressLitener() {  
                        @Override 
                        public void onHomeBtnPress() {                          
                            mExited = 1;
                            mGVSurfaceCallback.draw(-1, mLastRotation);
                            Log.d(TAG, "iris listener: nav bar HOME button clicked ");
                            hostToastMessage("User按Home键！");
                        }  
                        @Override  
                        public void onHomeBtnLongPress() { 
                            mExited = 2;
                            mGVSurfaceCallback.draw(-1, mLastRotation);
                            Log.d(TAG, "iris listener: nav bar RecentApps button clicked ");
                            hostToastMessage("User按RecentApps键！");
                        }
                    });
                    
                    mHomeListen.start();              
                }
            });  
        }
    }

    /**
     * Affects toasts requested after this call.
     */
    public static void showToast(boolean enable){
        mbEnableShowToast = enable;
    }

    /**
     * Read when installing and updating, so it changes placement only for views installed or
     * updated after this call.
     */
    public static void showMVDView(boolean enable){
        mbEnableUnderView = enable;
    }

    /**
     * Affects only surfaces created and installed after this call.
     */
    public void enableDualChannel(int layer){
        bMVDCover = true;
    }

    protected void installMVDView_1()
    {
        // Layout mode 1 requires the matched game view to be a SurfaceView; any other match makes
        // the cast below throw ClassCastException, which addEmbeddedMVDView catches.
        Log.d(TAG, "installMVDView_1");
        if( mMVDSurfaceView == null )
            return;
        Activity activity = getActivity();
        if( activity != null ) 
        {
            ViewGroup mGameRoot = gameViewGroup = (ViewGroup)activity.getWindow().getDecorView().getRootView();
            setLayoutInDisplayCutoutMode(activity);

            // search the game surface view
            SurfaceView surfaceView = null;
            final String prefix = "    ";
            showSubView(gameViewGroup, prefix); // for test
            surfaceView = (SurfaceView) searchView(mGameRoot, mGameViewName);

            // create layout for mvd surfaceview
           mvdSurfaceLayout = new LinearLayout(activity);
            ViewGroup.LayoutParams mvdLayoutParams =
                    new ViewGroup.LayoutParams(mGameRoot.getWidth(), mGameRoot.getHeight());
            mvdSurfaceLayout.setLayoutParams(mvdLayoutParams);
            mvdSurfaceLayout.addView(mMVDSurfaceView);

            // create layout for streaming surfaceview
            ViewGroup.LayoutParams videoLayoutParams = null;
            if(bMVDCover)
            {
                videoSurfaceLayout = new LinearLayout(activity);
                videoLayoutParams =  new ViewGroup.LayoutParams(mGameRoot.getWidth(), mGameRoot.getHeight());
                videoSurfaceLayout.setLayoutParams(videoLayoutParams);
                videoSurfaceLayout.addView(mVideoSurfaceView);
            }

            // -1 appends, while 0 puts the wrappers first when mIsUnityHostMode is set.
            int unity_index = -1;
            if (surfaceView != null) 
            {
                // Unlike the default mode, the wrappers go into the game view's direct parent.
                mGameRoot = (ViewGroup) surfaceView.getParent();
            }
            
            if( mIsUnityHostMode )
                unity_index = 0;

            if( surfaceView != null ) 
            {
                if(mbEnableUnderView) 
                {
                    // re-add the game surface view above the mvd layouts
                    Log.d(TAG, "mbEnableUnderView:" +  mbEnableUnderView);
                    // The game view is taken out and appended last with MATCH_PARENT (-1, -1)
                    // sizing. For example, [A, G] becomes [A, M, V, G]; with index 0 it becomes
                    // [V, M, A, G].
                    mGameRoot.removeView(surfaceView);
                    mGameRoot.addView(mvdSurfaceLayout, unity_index, 
                            new ViewGroup.LayoutParams(mvdLayoutParams.width, mvdLayoutParams.height));
                            if(videoLayoutParams != null)
                            mGameRoot.addView(videoSurfaceLayout, unity_index, 
                                    new ViewGroup.LayoutParams(videoLayoutParams.width, videoLayoutParams.height));
                    mGameRoot.addView(surfaceView, new ViewGroup.LayoutParams(-1, -1));
                    SurfaceHolder holder = surfaceView.getHolder();
                    holder.setFormat(PixelFormat.TRANSLUCENT);
                }
                else
                {
                    Log.d(TAG, "mbEnableUnderView:" +  mbEnableUnderView);
                    // The wrappers are placed directly after the game view, so [A, G] becomes [A,
                    // G, M, V].
                    int index = mGameRoot.indexOfChild(surfaceView);
                    mGameRoot.addView(mvdSurfaceLayout, 
                            index + 1, new ViewGroup.LayoutParams(mvdLayoutParams.width, mvdLayoutParams.height));
                    mMVDSurfaceView.setFocusable(false);
                    mvdSurfaceLayout.setFocusable(false);
                    
                    if(videoLayoutParams != null)
                    {
                        mGameRoot.addView(videoSurfaceLayout, 
                            index + 2, new ViewGroup.LayoutParams(videoLayoutParams.width, videoLayoutParams.height));
                        mVideoSurfaceView.setFocusable(false);
                        videoSurfaceLayout.setFocusable(false);
                    }
                     
                }
                surfaceView.setFocusable(true);
                surfaceView.setFocusableInTouchMode(true);
                showSubView(gameViewGroup, prefix); // for test
            } 
        }
    }
    
    // Overlay the streaming view on the game surface view
    protected void installMVDView_2()
    {
        // Creates the main wrapper, but only the video wrapper is attached to the window; the
        // video surface is raised on top with a translucent format over the game view's parent.
        Log.d(TAG, "installMVDView_2");
        if( mMVDSurfaceView == null )
            return;
        Activity activity = getActivity();
        if( activity != null ) 
        {
            ViewGroup mGameRoot = gameViewGroup = (ViewGroup)activity.getWindow().getDecorView().getRootView();
            setLayoutInDisplayCutoutMode(activity);
                
            // search the game view
            View surfaceView = null;
            final String prefix = "    ";
            showSubView(gameViewGroup, prefix); // for test
            surfaceView = searchView(mGameRoot, mGameViewName);

            // create layout for mvd surfaceview            
            mvdSurfaceLayout = new LinearLayout(activity);
            ViewGroup.LayoutParams mvdLayoutParams =
                    new ViewGroup.LayoutParams(mGameRoot.getWidth(), mGameRoot.getHeight());
            mvdSurfaceLayout.setLayoutParams(mvdLayoutParams);
            mvdSurfaceLayout.addView(mMVDSurfaceView);
        
            // create layout for streaming surfaceview           
            ViewGroup.LayoutParams videoLayoutParams = null;
            if(bMVDCover)
            {
                videoSurfaceLayout = new LinearLayout(activity);
                videoLayoutParams =  new ViewGroup.LayoutParams(mGameRoot.getWidth(), mGameRoot.getHeight());
                videoSurfaceLayout.setLayoutParams(videoLayoutParams);
                videoSurfaceLayout.addView(mVideoSurfaceView);
            }
            
            
            ViewGroup parent;
           if (surfaceView != null) 
            {
                parent = (ViewGroup) surfaceView.getParent();
                mGameRoot = parent;
            }
            
            if( surfaceView != null ) 
            {
                Log.d(TAG, "mbEnableUnderView:" +  mbEnableUnderView);
                // add streaming view as overlay of surface view
                 if(videoLayoutParams != null)
                {
                    // Appended last in the game view's direct parent, and only when bMVDCover
                    // supplied video params.
                    mGameRoot.addView(videoSurfaceLayout, new ViewGroup.LayoutParams(videoLayoutParams.width, videoLayoutParams.height));
                    mVideoSurfaceView.setFocusable(false);
                    videoSurfaceLayout.setFocusable(false);
                    mVideoSurfaceView.setZOrderOnTop(true);
                    mVideoSurfaceView.setZOrderMediaOverlay(true); 
                   
                    SurfaceHolder holder = mVideoSurfaceView.getHolder();
                    holder.setFormat(PixelFormat.TRANSLUCENT);
                }
                surfaceView.setFocusable(true);
                surfaceView.setFocusableInTouchMode(true);
                showSubView(gameViewGroup, prefix); // for test
            } 
        }
    }

    /**
     * Called once per new instance from getInstance.
     */
    private static native void initJNILib();

    /**
     * Called by reset before the views are removed.
     */
    private static native void uninitJNILib();
}
