/*
 * Stand-in for ShowCaseView (smartdevelop.ir.eram.showcaseviewlib; not served by Maven Central or
 * any registry reachable here).
 */
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Where the guide's message goes relative to its target; auto puts it below a target in the upper
 * half of the screen and above one in the lower half.
 */
public enum Gravity {
    auto
}
