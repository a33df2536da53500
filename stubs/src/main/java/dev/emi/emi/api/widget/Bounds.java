// Stand-in for EMI's Bounds (not the real EMI): a widget's rectangle in recipe coordinates.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {
}
