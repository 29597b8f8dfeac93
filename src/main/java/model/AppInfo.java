package model;

/**
 * One app of the "more apps" lists on the home and more-apps screens.
 */
public class AppInfo {
    /** The app's package, the id of its store page. */
    public String packageName;
    /** The name shown under the app's tile. */
    public String name;
    /** The address of the app's icon. */
    public String icon;
}
