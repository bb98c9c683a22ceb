// Stand-in for the flow-notification SDK (not served here): keeps the preview flag.
package com.noah.flownotify;

public class NewFlowNotification {
    public static boolean previewMode;

    public static void setPreviewMode(boolean preview) {
        previewMode = preview;
    }
}
