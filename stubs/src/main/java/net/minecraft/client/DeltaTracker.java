// Stand-in for the game's DeltaTracker (not the real game): the partial tick handed to frame and GUI code.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DefaultValue(0f);
    DeltaTracker ONE = new DefaultValue(1f);

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** A fixed partial tick; the stand-in renders frames with one of these. */
    final class DefaultValue implements DeltaTracker {
        private final float value;

        public DefaultValue(float value) {
            this.value = value;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return value;
        }
    }
}
