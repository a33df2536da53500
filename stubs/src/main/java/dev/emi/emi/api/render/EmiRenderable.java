// Stand-in for EMI's EmiRenderable (not the real EMI): something EMI can draw (a category icon); nothing is drawn here.
package dev.emi.emi.api.render;

public interface EmiRenderable {
}
