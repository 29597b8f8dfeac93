package model;

/**
 * One app of the "more apps" lists on the home and more-apps screens.
 */
public class AppInfo {
    /** The app's package, the id of its store page. */
    public String packageName;
}
