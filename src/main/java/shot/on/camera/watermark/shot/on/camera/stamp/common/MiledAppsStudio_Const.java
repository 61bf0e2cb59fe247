package shot.on.camera.watermark.shot.on.camera.stamp.common;

/**
 * Ad settings read by HomeActivity and LogoSelectionFragment: whether interstitials are requested
 * at all, and the ad unit they are requested for.
 */
public class MiledAppsStudio_Const {
    public static boolean isActive_adMob = true;
    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
}
