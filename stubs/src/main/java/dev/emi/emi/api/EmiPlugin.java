// Stand-in for EMI's EmiPlugin (not the real EMI): a plugin EMI calls once to register its content.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
