package model;

/**
 * One app of the "more apps" lists on the home and more-apps screens.
 */
public class AppInfo {
}
