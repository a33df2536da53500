// Stand-in for JEI's IFocusGroup (not the real JEI): what the viewer is looking up; the stand-in host always passes none.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
