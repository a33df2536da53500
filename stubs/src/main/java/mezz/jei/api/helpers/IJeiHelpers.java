// Stand-in for JEI's IJeiHelpers (not the real JEI): hands plugins JEI's helpers.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
