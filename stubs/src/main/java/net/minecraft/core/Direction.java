// Stand-in for the game's Direction (not the real game): the six block faces with their step.
package net.minecraft.core;

public enum Direction {
    DOWN(1, "down", new Vec3i(0, -1, 0)),
    UP(0, "up", new Vec3i(0, 1, 0)),
    NORTH(3, "north", new Vec3i(0, 0, -1)),
    SOUTH(2, "south", new Vec3i(0, 0, 1)),
    WEST(5, "west", new Vec3i(-1, 0, 0)),
    EAST(4, "east", new Vec3i(1, 0, 0));

    private final int oppositeIndex;
    private final String name;
    private final Vec3i normal;

    Direction(int oppositeIndex, String name, Vec3i normal) {
        this.oppositeIndex = oppositeIndex;
        this.name = name;
        this.normal = normal;
    }

    public Direction getOpposite() { return values()[oppositeIndex]; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }

    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH;
        // For a zero vector every dot product is 0, so this stub returns DOWN, the first face. The
        // game's version starts from a small positive bound and returns NORTH there.
        double max = -Double.MAX_VALUE;
        for (Direction d : values()) {
            double dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
            if (dot > max) {
                max = dot;
                best = d;
            }
        }
        return best;
    }

    @Override
    public String toString() { return name; }
}
