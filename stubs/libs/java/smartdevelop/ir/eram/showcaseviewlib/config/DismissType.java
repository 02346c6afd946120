/*
 * Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib; not served by Maven Central or
 * any registry reachable here).
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * What closes the guide; targetView: a tap on the target view.
 */
public enum DismissType {
    targetView
}
